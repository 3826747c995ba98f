/*
 * Holds the driver's registration draft, covering ID card, face check, driving licence and
 * ride-hailing permit, as one RegistserDriverInfo record per driver id, cached in a static field.
 * getInfo returns the cache, the first stored row or a new object, and on every call sets the
 * current driver id and service type "1" on it. Each save method fills one group of fields on that
 * object and passes it to insert, which stores it and makes it the cache. The upload checks report
 * whether all fields of a group are non-empty.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.RegistserDriverInfo;
import com.belsario.yax.driver.db.dao.RegistserDriverInfoDao;

import java.util.List;

/**
 * 注册的时候，个人信息，缓存到本地数据库
 */
public class RegistserDriverInfoDBService {
    /**
     * Shared cache. getInfo hands out this same instance, so a caller's edits change the cache
     * before they are stored; deleteAll clears it.
     */
    static RegistserDriverInfo info;

    public static RegistserDriverInfo getInfo() {
        String phone = CommonDBService.getDriverId();
        try {
            if (null != info && info.getDriverId().equals(phone)) {
                return info;
            } else {
                List<RegistserDriverInfo> data = DBManager.getDBManager()
                        .getDaoSession()
                        .queryBuilder(RegistserDriverInfo.class)
                        .where(RegistserDriverInfoDao.Properties.DriverId.eq(phone))
                        .build().list();
                // With several rows for the driver, the first one in list order is used.
                if (data.size() > 0) {
                    info = data.get(0);
                } else {
                    info = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == info) {
            info = new RegistserDriverInfo();
        }
        // These are set even on a cache hit. They stay in memory only until insert stores the
        // record.
        info.setDriverId(phone);
        info.setServiceType("1");
        return info;
    }

    public static void insert(RegistserDriverInfo info) {
        DBManager.getDBManager()
                .getDaoSession()
                .getRegistserDriverInfoDao()
                .insertOrReplace(info);
        // The class name is needed because the parameter hides the static field.
        RegistserDriverInfoDBService.info = info;
    }

    public static void deleteAll() {
        // Removes the drafts of every driver, not only the current one.
        DBManager.getDBManager().getDaoSession().getRegistserDriverInfoDao().deleteAll();
        info = null;
    }

    /**
     * 是否上传了身份证
     */
    public static boolean isUploadIdcard() {
        RegistserDriverInfo info = getInfo();
        // Requires all five ID card fields written by saveIdCardInfo.
        if (TextUtils.isEmpty(info.getCertNum())
                || TextUtils.isEmpty(info.getCertImage())
                || TextUtils.isEmpty(info.getCertImageBack())
                || TextUtils.isEmpty(info.getSex())
                || TextUtils.isEmpty(info.getRealName())) {
            return false;
        }
        return true;
    }

    public static boolean isFaceAuth() {
        RegistserDriverInfo info = getInfo();
        // Only the faceAuth field is checked.
        if (TextUtils.isEmpty(info.getFaceAuth())
                ) {
            return false;
        }
        return true;
    }

    /**
     * 是否上传了驾驶证
     */
    public static boolean isUploadDriverLicence() {
        RegistserDriverInfo info = getInfo();
        // Requires the seven fields written by saveDriverLicenceInfo, with Archive stored as
        // ArchiveNo.
        if (TextUtils.isEmpty(info.getDriverLicenseImage())
                || TextUtils.isEmpty(info.getVehicleType())
                || TextUtils.isEmpty(info.getStartDate())
                || TextUtils.isEmpty(info.getEndDate())
                || TextUtils.isEmpty(info.getGetDriverLicenseDate())
                || TextUtils.isEmpty(info.getAddr())
                || TextUtils.isEmpty(info.getArchiveNo())) {
            return false;
        }
        return true;
    }

    /**
     * 是否上传了网络约租车许可
     */
    public static boolean isTransportUpload() {
        RegistserDriverInfo info = getInfo();
        // Requires all nine fields written by saveTransportInfo, including registerDate.
        if (TextUtils.isEmpty(info.getNetResLicenseImage())
                || TextUtils.isEmpty(info.getNetResLicenseImageBack())
                || TextUtils.isEmpty(info.getCertificateNo())
                || TextUtils.isEmpty(info.getNetworkCarIssueOrganization())
                || TextUtils.isEmpty(info.getNetworkCarIssueDate())
                || TextUtils.isEmpty(info.getGetNetworkCarProofDate())
                || TextUtils.isEmpty(info.getNetworkCarProofOn())
                || TextUtils.isEmpty(info.getNetworkCarProofOff())
                || TextUtils.isEmpty(info.getRegisterDate())) {
            return false;
        }
        return true;
    }

    public static void saveIdCardInfo(String certImage, String certImageBack,
                                                String realName, String sex, String CertNum) {

        // Because getInfo may return a new unsaved object, the first save of any group creates the
        // row.
        RegistserDriverInfo driverInfo = getInfo();
        driverInfo.setCertImage(certImage);
        driverInfo.setCertImageBack(certImageBack);
        driverInfo.setRealName(realName);
        driverInfo.setSex(sex);
        driverInfo.setCertNum(CertNum);
        RegistserDriverInfoDBService.insert(driverInfo);
    }


    /**
     * 保存驾驶证
     *
     * @param DriverLicenseImage
     * @param VehicleType
     * @param StartDate
     * @param EndDate
     * @param GetDriverLicenseDate
     * @param Addr
     * @param Archive
     */
    public static void saveDriverLicenceInfo(String DriverLicenseImage,
                                             String VehicleType, String StartDate, String EndDate,
                                             String GetDriverLicenseDate, String Addr,
                                             String Archive) {
        RegistserDriverInfo driverInfo = getInfo();
        driverInfo.setDriverLicenseImage(DriverLicenseImage);
        driverInfo.setVehicleType(VehicleType);
        driverInfo.setStartDate(StartDate);
        driverInfo.setEndDate(EndDate);
        driverInfo.setGetDriverLicenseDate(GetDriverLicenseDate);
        driverInfo.setAddr(Addr);
        driverInfo.setArchiveNo(Archive);
        RegistserDriverInfoDBService.insert(driverInfo);
    }


    /**
     * 网络约租车许可
     *
     * @param NetResLicenseImage            网络约租车证正面
     * @param NetResLicenseImageBack        网络约租车证反面
     * @param CertificateNo
     * @param NetworkCarIssueOrganization   网络约租车证发证机关
     * @param NetworkCarIssueDate
     * @param GetNetworkCarProofDate
     * @param NetworkCarProofOn             网络约租车证有效期自
     * @param NetworkCarProofOff            网络约租车证有效期至
     * @param checkRegisterDate             首次注册日期
     */
    public static void saveTransportInfo(String NetResLicenseImage, String NetResLicenseImageBack,
                                         String CertificateNo, String NetworkCarIssueOrganization, String NetworkCarIssueDate,
                                         String GetNetworkCarProofDate, String NetworkCarProofOn, String NetworkCarProofOff, String checkRegisterDate) {
        RegistserDriverInfo driverInfo = getInfo();
        driverInfo.setNetResLicenseImage(NetResLicenseImage);
        driverInfo.setNetResLicenseImageBack(NetResLicenseImageBack);
        driverInfo.setCertificateNo(CertificateNo);
        driverInfo.setNetworkCarIssueOrganization(NetworkCarIssueOrganization);
        driverInfo.setNetworkCarIssueDate(NetworkCarIssueDate);
        driverInfo.setGetNetworkCarProofDate(GetNetworkCarProofDate);
        driverInfo.setNetworkCarProofOn(NetworkCarProofOn);
        driverInfo.setNetworkCarProofOff(NetworkCarProofOff);
        // The checkRegisterDate argument is stored as RegisterDate, which isTransportUpload
        // requires.
        driverInfo.setRegisterDate(checkRegisterDate);
        RegistserDriverInfoDBService.insert(driverInfo);
    }


}
