/*
 * Keeps vehicle registration drafts for the current driver in the RegisterCarInfo table, one row
 * for each vehicleBelongs value "1", "2" and "3", with only "1" flagged as a personal car. getInfo
 * serves "1" from the personCarInfo cache and any other value from the carInfo cache. If the cache
 * does not match, it falls back to the first matching stored row, or to a new unsaved record built
 * by creatCarinfo. Each save method fills one group of fields on the object getInfo returns and
 * writes it with insert. The upload checks report whether that group's fields are all non-empty.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.RegisterCarInfo;
import com.belsario.yax.driver.db.dao.RegisterCarInfoDao;

import java.util.List;

public class RegisterCarInfoService {

    /**
     * 个人车辆信息
     */
    static RegisterCarInfo personCarInfo;

    /***
     * 非个人车辆信息
     */
    static RegisterCarInfo carInfo;


    /**
     * When rows exist, the city is set on every row of the driver, each written in its own
     * insertOrReplaceInTx call. personCarInfo and carInfo are not refreshed here.
     */
    public static void saveCityCode(String cityCode, String cityName) {
        String phone = CommonDBService.getDriverId();
        List<RegisterCarInfo> data = DBManager.getDBManager()
                .getDaoSession()
                .queryBuilder(RegisterCarInfo.class)
                .where(RegisterCarInfoDao.Properties.DriverId.eq(phone))
                .build().list();
        if (data != null && data.size() > 0) {
            //已经有缓存的数据
            for (int i = 0; i < data.size(); i++) {
                RegisterCarInfo registerCarInfo = data.get(i);
                registerCarInfo.setCityCode(cityCode);
                registerCarInfo.setCityname(cityName);
                DBManager.getDBManager()
                        .getDaoSession()
                        .getRegisterCarInfoDao().insertOrReplaceInTx(
                        registerCarInfo);
            }
        } else {
            RegisterCarInfo registerCarInfo;
            // Seeds the three rows "1", "2" and "3". Only "1" is marked personal, matching
            // getInfo, which looks up the other values with IsPersonCar false.
            registerCarInfo = creatCarinfo(phone, "1");
            registerCarInfo.setCityCode(cityCode);
            registerCarInfo.setCityname(cityName);
            registerCarInfo.setIsPersonCar(true);
            insert(registerCarInfo);
            registerCarInfo = creatCarinfo(phone, "2");
            registerCarInfo.setCityCode(cityCode);
            registerCarInfo.setCityname(cityName);
            registerCarInfo.setIsPersonCar(false);
            insert(registerCarInfo);
            registerCarInfo = creatCarinfo(phone, "3");
            registerCarInfo.setCityCode(cityCode);
            registerCarInfo.setCityname(cityName);
            registerCarInfo.setIsPersonCar(false);
            insert(registerCarInfo);
            //没有缓存的数据
        }
    }

    /**
     * Reads straight from the table, bypassing both caches, and lets query failures reach the
     * caller.
     */
    public static List<RegisterCarInfo> getAllInfo() {
        String phone = CommonDBService.getDriverId();
        List<RegisterCarInfo> data = DBManager.getDBManager()
                .getDaoSession()
                .queryBuilder(RegisterCarInfo.class)
                .where(RegisterCarInfoDao.Properties.DriverId.eq(phone))
                .build().list();
        return data;
    }

    public static RegisterCarInfo getInfo(String vehicleBelongs) {
        String phone = CommonDBService.getDriverId();
        if ("1".equals(vehicleBelongs)) {//个人车
            if (null != personCarInfo && personCarInfo.getDriverId().equals(phone) && personCarInfo.getVehicleBelongs().equals(vehicleBelongs)) {
                return personCarInfo;
            } else {
                try {
                    List<RegisterCarInfo> carInfos = DBManager.getDBManager().getDaoSession().queryBuilder(RegisterCarInfo.class)
                            .where(RegisterCarInfoDao.Properties.DriverId.eq(phone),
                                    RegisterCarInfoDao.Properties.VehicleBelongs.eq(vehicleBelongs))
                            .build().list();
                    // With several matching rows, the first one in list order is cached.
                    if (carInfos.size() > 0) {
                        personCarInfo = carInfos.get(0);
                    } else {
                        personCarInfo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A record created here is not stored until a save method or insert writes it.
                if (null == personCarInfo) {
                    personCarInfo = creatCarinfo(phone, vehicleBelongs);
                }
                // The flag is forced to true on every return from this branch, even for a loaded
                // row. It changes only the object in memory until the record is saved.
                personCarInfo.setIsPersonCar(true);
                return personCarInfo;
            }
        } else {
            // Any value other than "1" matches the cache by driver id, the non-personal flag and
            // vehicleBelongs. The query also filters on IsPersonCar false and vehicleBelongs, so
            // rows "2" and "3" are kept apart.
            if (null != carInfo && carInfo.getDriverId().equals(phone) && !carInfo.getIsPersonCar()
                    && TextUtils.equals(carInfo.getVehicleBelongs(), vehicleBelongs)) {
                return carInfo;
            } else {
                try {
                    List<RegisterCarInfo> carInfos = DBManager.getDBManager().getDaoSession().queryBuilder(RegisterCarInfo.class)
                            .where(RegisterCarInfoDao.Properties.DriverId.eq(phone),
                                    RegisterCarInfoDao.Properties.IsPersonCar.eq(false),
                                    RegisterCarInfoDao.Properties.VehicleBelongs.eq(vehicleBelongs))
                            .build().list();
                    if (carInfos.size() > 0) {
                        carInfo = carInfos.get(0);
                    } else {
                        carInfo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // As in the personal branch, a new record exists only in memory until it is saved.
                if (null == carInfo) {
                    carInfo = creatCarinfo(phone, vehicleBelongs);
                }
                carInfo.setIsPersonCar(false);
                return carInfo;
            }
        }
    }

    /**
     * Fills the identity fields from CommonDBService without touching the database.
     */
    private static RegisterCarInfo creatCarinfo(String phone, String vehicleBelongs) {
        RegisterCarInfo registerCarInfo = new RegisterCarInfo();
        registerCarInfo.setDriverId(phone);
        registerCarInfo.setVehicleBelongs(vehicleBelongs);
        registerCarInfo.setDriverPhone(CommonDBService.getPhone());
        registerCarInfo.setDriverName(CommonDBService.getName());
        return registerCarInfo;
    }

    /**
     * Does not update either cache. The save methods still stay in step with the caches because
     * they write the very object getInfo returned.
     */
    public static void insert(RegisterCarInfo newpinCarinfoCarInfo) {
        DBManager.getDBManager()
                .getDaoSession()
                .getRegisterCarInfoDao()
                .insertOrReplace(newpinCarinfoCarInfo);
    }


    /**
     * 注册车辆信息
     *
     * @param vehicleBelongs
     * @param lpNum             车牌号码
     * @param carLicenseFace    行驶证正面
     * @param carLicenseBack    行驶证反面
     * @param vehicleType       车辆类型
     * @param ownerName         所有人姓名
     * @param brand             品牌型号
     * @param engineId
     * @param vin
     * @param certifyDateA
     * @param SeatNumStr        核定载人数
     */
    public static void saveCarLicence(String vehicleBelongs, String lpNum, String carLicenseFace, String carLicenseBack, String vehicleType,
                                      String ownerName, String brand, String engineId, String vin, String certifyDateA, String SeatNumStr) {
        // Edits the record that getInfo returns, which may be the cached one, and then stores it.
        RegisterCarInfo info = getInfo(vehicleBelongs);
        info.setLpNum(lpNum);
        info.setCarLicenseFace(carLicenseFace);
        info.setCarLicenseBack(carLicenseBack);
        info.setVehicleType(vehicleType);
        info.setOwnerName(ownerName);
        info.setBrand(brand);
        info.setEngineId(engineId);
        info.setVin(vin);
        info.setCertifyDateA(certifyDateA);
        info.setSeatNumStr(SeatNumStr);
        // The first save for a vehicleBelongs value creates its row, since getInfo may have
        // returned a new unsaved record.
        insert(info);
    }

    /**
     * 注册运输服务证
     *
     * @param vehicleBelongs
     * @param transImage      服务证影像
     * @param transAgency     归属
     * @param transArea      运营范围
     * @param transDateStart 有效期开始
     * @param transDateStop  有效期结束
     * @param certifyDateB   初次领证日期
     * @param registerDate   首次注册日期
     */
    public static void saveTransPort(String vehicleBelongs, String transImage, String transAgency, String transArea, String transDateStart, String transDateStop, String certifyDateB, String registerDate, String fixState, String checkState) {
        RegisterCarInfo info = getInfo(vehicleBelongs);
        info.setTransImage(transImage);
        info.setTransAgency(transAgency);
        info.setTransArea(transArea);
        info.setTransDateStart(transDateStart);
        info.setTransDateStop(transDateStop);
        info.setCertifyDateB(certifyDateB);
        info.setRegisterDate(registerDate);
        info.setFixState(fixState);
        info.setCheckState(checkState);
        // transArea is stored, but isUploadCarStransport does not require it.
        insert(info);
    }

    public static boolean isCarLicenceUpload(String vehicleBelongs) {
        RegisterCarInfo info = getInfo(vehicleBelongs);
        // True only when all ten licence fields saved by saveCarLicence are non-empty. With no
        // stored row, getInfo's new record makes this false.
        if (TextUtils.isEmpty(info.getLpNum())
                || TextUtils.isEmpty(info.getCarLicenseFace())
                || TextUtils.isEmpty(info.getCarLicenseBack())
                || TextUtils.isEmpty(info.getVehicleType())
                || TextUtils.isEmpty(info.getOwnerName())
                || TextUtils.isEmpty(info.getBrand())
                || TextUtils.isEmpty(info.getEngineId())
                || TextUtils.isEmpty(info.getVin())
                || TextUtils.isEmpty(info.getCertifyDateA())
                || TextUtils.isEmpty(info.getSeatNumStr())
                ) {
            return false;
        }
        return true;
    }

    public static boolean isUploadCarStransport(String vehicleBelongs) {
        RegisterCarInfo info = getInfo(vehicleBelongs);
        // Needs eight fields. transArea is not among them.
        if (TextUtils.isEmpty(info.getTransImage())
                || TextUtils.isEmpty(info.getTransAgency())
                || TextUtils.isEmpty(info.getTransDateStart())
                || TextUtils.isEmpty(info.getTransDateStop())
                || TextUtils.isEmpty(info.getCertifyDateB())
                || TextUtils.isEmpty(info.getRegisterDate())
                || TextUtils.isEmpty(info.getFixState())
                || TextUtils.isEmpty(info.getCheckState())
                ) {
            return false;
        }
        return true;
    }

    public static boolean isUploadPersonCarPic(String vehicleBelongs) {
        // "1" reads the personal record; any other value reads the cached non-personal one.
        if (TextUtils.isEmpty(getInfo(vehicleBelongs).getGroupPic())) {
            return false;
        }
        return true;
    }

    public static boolean isUploalease(String vehicleBelongs) {
        if (TextUtils.isEmpty(getInfo(vehicleBelongs).getLeaseContractPic())) {
            return false;
        }
        return true;
    }

    public static boolean isUploadinsurancePic(String vehicleBelongs) {
        if (TextUtils.isEmpty(getInfo(vehicleBelongs).getCarInsuranceImage())) {
            return false;
        }
        return true;
    }

}
