/*
 * A plain holder for one car draft: a 47-argument constructor sets every column in field order,
 * the empty one leaves them unset, and each field has a getter and a setter that return and store
 * the value as given. Almost every value is a String, dates and counts included, so parsing and
 * validation happen outside this class. The two helpers split brand-like text around its first 牌
 * and work on their argument, not on the brand field.
 */
package com.belsario.yax.driver.base.provider;

import android.text.TextUtils;

/**
 * Draft of the car part of a driver registration, one row per driver and vehicleBelongs
 * (REGISTER_CAR_INFO). isPersonCar tells the personal car apart from join cars.
 */
public class RegisterCarInfo {
    /**
     * A boxed Long, so it can be null until a value is set.
     */
    private Long id;
    /**
     * carid is separate from the local id; setting one does not touch the other.
     */
    private String carid;
    /**
     * A primitive boolean, so a row built with the empty constructor starts as not personal
     * (false).
     */
    private boolean isPersonCar;
    /**
     * driverId, driverName and driverPhone repeat the driver's data on the car row; nothing here
     * keeps them in step with another record.
     */
    private String driverId;
    private String driverName;
    private String driverPhone;
    /**
     * cityCode and cityname are stored side by side; nothing here keeps them in step.
     */
    private String cityCode;
    private String cityname;
    private String serviceType;
    private String joinType;
    /**
     * companyId and companyName, further down, are set independently; nothing here checks that
     * they belong together.
     */
    private String companyId;
    private String lpNum;
    /**
     * carLicenseFace and carLicenseBack hold the image values of the two sides as text, stored as
     * given.
     */
    private String carLicenseFace;
    private String carLicenseBack;
    /**
     * carType and brand are separate fields; getBranch and getSubCarType only split the text they
     * are given.
     */
    private String carType;
    private String ownerName;
    private String brand;
    private String engineId;
    /**
     * vin and engineId are plain text; their length and characters are not checked here.
     */
    private String vin;
    /**
     * certifyDateA and certifyDateB are two independent date strings; no format is checked here.
     */
    private String certifyDateA;
    /**
     * The seat count is kept as text, so callers parse it before doing arithmetic.
     */
    private String seatNumStr;
    private String plateColor;
    private String transImage;
    private String transAgency;
    private String transArea;
    /**
     * transDateStart and transDateStop are plain strings; this class does not compare them.
     */
    private String transDateStart;
    private String transDateStop;
    private String certifyDateB;
    private String registerDate;
    /**
     * fixState and checkState are text codes; their values are not limited here.
     */
    private String fixState;
    private String checkState;
    private String groupPic;
    private String carInsuranceImage;
    private String leaseContractPic;
    /**
     * fuelType, carColor, discharge, carModel and vehicleType are all free text with no check
     * against allowed values here.
     */
    private String fuelType;
    private String carColor;
    /**
     * isRegister, isSelfEmployed and isAssign are Strings despite the is prefix, unlike
     * isPersonCar, so they are compared as text.
     */
    private String isRegister;
    private String discharge;
    private String carModel;
    private String vehicleType;
    private String isSelfEmployed;
    /**
     * vehicleBelongs is free text here; the class places no limit on its values.
     */
    private String vehicleBelongs;
    private String operationCarLicense;
    private String isAssign;
    private String companyName;
    /**
     * state and authStatus are separate fields and are set independently.
     */
    private String state;
    private String authStatus;

    /**
     * The arguments follow the field order exactly; most are Strings, so a swapped pair still
     * compiles and stores values in the wrong columns.
     */
    public RegisterCarInfo(Long id, String carid, boolean isPersonCar, String driverId, String driverName, String driverPhone, String cityCode, String cityname, String serviceType, String joinType, String companyId, String lpNum, String carLicenseFace, String carLicenseBack, String carType, String ownerName, String brand, String engineId, String vin, String certifyDateA, String seatNumStr, String plateColor, String transImage, String transAgency, String transArea, String transDateStart, String transDateStop, String certifyDateB, String registerDate, String fixState, String checkState, String groupPic, String carInsuranceImage, String leaseContractPic, String fuelType, String carColor, String isRegister, String discharge, String carModel, String vehicleType, String isSelfEmployed, String vehicleBelongs, String operationCarLicense, String isAssign, String companyName, String state, String authStatus) {
        this.id = id;
        this.carid = carid;
        this.isPersonCar = isPersonCar;
        this.driverId = driverId;
        this.driverName = driverName;
        this.driverPhone = driverPhone;
        this.cityCode = cityCode;
        this.cityname = cityname;
        this.serviceType = serviceType;
        this.joinType = joinType;
        this.companyId = companyId;
        this.lpNum = lpNum;
        this.carLicenseFace = carLicenseFace;
        this.carLicenseBack = carLicenseBack;
        this.carType = carType;
        this.ownerName = ownerName;
        this.brand = brand;
        this.engineId = engineId;
        this.vin = vin;
        this.certifyDateA = certifyDateA;
        this.seatNumStr = seatNumStr;
        this.plateColor = plateColor;
        this.transImage = transImage;
        this.transAgency = transAgency;
        this.transArea = transArea;
        this.transDateStart = transDateStart;
        this.transDateStop = transDateStop;
        this.certifyDateB = certifyDateB;
        this.registerDate = registerDate;
        this.fixState = fixState;
        this.checkState = checkState;
        this.groupPic = groupPic;
        this.carInsuranceImage = carInsuranceImage;
        this.leaseContractPic = leaseContractPic;
        this.fuelType = fuelType;
        this.carColor = carColor;
        this.isRegister = isRegister;
        this.discharge = discharge;
        this.carModel = carModel;
        this.vehicleType = vehicleType;
        this.isSelfEmployed = isSelfEmployed;
        this.vehicleBelongs = vehicleBelongs;
        this.operationCarLicense = operationCarLicense;
        this.isAssign = isAssign;
        this.companyName = companyName;
        this.state = state;
        this.authStatus = authStatus;
    }

    /**
     * Leaves every String and id null, and isPersonCar false.
     */
    public RegisterCarInfo() {
    }

    /**
     * Every getter here returns the stored field as it is, or null when it was never set.
     */
    public Long getId() {
        return id;
    }

    /**
     * Every setter here stores the value without checks; null and empty text are accepted.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    /**
     * Named getIsPersonCar after the field rather than isPersonCar.
     */
    public boolean getIsPersonCar() {
        return isPersonCar;
    }

    /**
     * Pairs with getIsPersonCar; both use the field name with its is prefix.
     */
    public void setIsPersonCar(boolean isPersonCar) {
        this.isPersonCar = isPersonCar;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getLpNum() {
        return lpNum;
    }

    public void setLpNum(String lpNum) {
        this.lpNum = lpNum;
    }

    public String getCarLicenseFace() {
        return carLicenseFace;
    }

    public void setCarLicenseFace(String carLicenseFace) {
        this.carLicenseFace = carLicenseFace;
    }

    public String getCarLicenseBack() {
        return carLicenseBack;
    }

    public void setCarLicenseBack(String carLicenseBack) {
        this.carLicenseBack = carLicenseBack;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getBrand() {
        return brand;
    }

    /**
     * Stores the brand whole; splitting it is left to getBranch and getSubCarType.
     */
    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getEngineId() {
        return engineId;
    }

    public void setEngineId(String engineId) {
        this.engineId = engineId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getCertifyDateA() {
        return certifyDateA;
    }

    public void setCertifyDateA(String certifyDateA) {
        this.certifyDateA = certifyDateA;
    }

    /**
     * Returns the seat count as text; a non-numeric value is not caught here.
     */
    public String getSeatNumStr() {
        return seatNumStr;
    }

    public void setSeatNumStr(String seatNumStr) {
        this.seatNumStr = seatNumStr;
    }

    public String getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(String plateColor) {
        this.plateColor = plateColor;
    }

    public String getTransImage() {
        return transImage;
    }

    public void setTransImage(String transImage) {
        this.transImage = transImage;
    }

    public String getTransAgency() {
        return transAgency;
    }

    public void setTransAgency(String transAgency) {
        this.transAgency = transAgency;
    }

    public String getTransArea() {
        return transArea;
    }

    public void setTransArea(String transArea) {
        this.transArea = transArea;
    }

    public String getTransDateStart() {
        return transDateStart;
    }

    public void setTransDateStart(String transDateStart) {
        this.transDateStart = transDateStart;
    }

    public String getTransDateStop() {
        return transDateStop;
    }

    public void setTransDateStop(String transDateStop) {
        this.transDateStop = transDateStop;
    }

    public String getCertifyDateB() {
        return certifyDateB;
    }

    public void setCertifyDateB(String certifyDateB) {
        this.certifyDateB = certifyDateB;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getFixState() {
        return fixState;
    }

    public void setFixState(String fixState) {
        this.fixState = fixState;
    }

    public String getCheckState() {
        return checkState;
    }

    public void setCheckState(String checkState) {
        this.checkState = checkState;
    }

    public String getGroupPic() {
        return groupPic;
    }

    public void setGroupPic(String groupPic) {
        this.groupPic = groupPic;
    }

    public String getCarInsuranceImage() {
        return carInsuranceImage;
    }

    public void setCarInsuranceImage(String carInsuranceImage) {
        this.carInsuranceImage = carInsuranceImage;
    }

    public String getLeaseContractPic() {
        return leaseContractPic;
    }

    public void setLeaseContractPic(String leaseContractPic) {
        this.leaseContractPic = leaseContractPic;
    }

    public String getFuelType() {
        return fuelType;
    }

    public void setFuelType(String fuelType) {
        this.fuelType = fuelType;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    /**
     * Returns text, so compare it with equals, not as a boolean.
     */
    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    public String getDischarge() {
        return discharge;
    }

    public void setDischarge(String discharge) {
        this.discharge = discharge;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getIsSelfEmployed() {
        return isSelfEmployed;
    }

    public void setIsSelfEmployed(String isSelfEmployed) {
        this.isSelfEmployed = isSelfEmployed;
    }

    /**
     * Returns the stored vehicleBelongs as given; no default is applied when it is null.
     */
    public String getVehicleBelongs() {
        return vehicleBelongs;
    }

    public void setVehicleBelongs(String vehicleBelongs) {
        this.vehicleBelongs = vehicleBelongs;
    }

    public String getOperationCarLicense() {
        return operationCarLicense;
    }

    public void setOperationCarLicense(String operationCarLicense) {
        this.operationCarLicense = operationCarLicense;
    }

    public String getIsAssign() {
        return isAssign;
    }

    public void setIsAssign(String isAssign) {
        this.isAssign = isAssign;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns authStatus as given; it is independent of state and checkState.
     */
    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    /**
     * Text after the first "牌" in the typed brand, e.g. "X牌Y123" gives "Y123". Without "牌" the
     * brand is returned whole.
     */
    public String getSubCarType(String brand) {
        // TextUtils.isEmpty guards against null and empty input, which are returned unchanged.
        // indexOf finds only the first 牌, so "A牌B牌C" gives "B牌C", and "X牌" gives an empty string.
        if (!TextUtils.isEmpty(brand) && brand.contains("牌")) {
            // indexOf + 1 skips the 牌 itself: in "X牌Y123" the 牌 sits at index 1, so substring(2)
            // is "Y123".
            return brand.substring(brand.indexOf("牌") + 1);
        }
        return brand;
    }

    /**
     * Text up to and including the first "牌" in the typed brand, e.g. "X牌Y123" gives "X牌".
     * Without "牌" the brand is returned whole.
     */
    public String getBranch(String brand) {
        // Uses the same guard as getSubCarType: null and empty input come back unchanged, and
        // "A牌B牌C" gives "A牌" because only the first 牌 counts.
        if (!TextUtils.isEmpty(brand) && brand.contains("牌")) {
            // The end index indexOf + 1 keeps the 牌, so for any brand containing 牌, getBranch(b) +
            // getSubCarType(b) rebuilds b exactly.
            return brand.substring(0, brand.indexOf("牌") + 1);
        }
        return brand;
    }
}
