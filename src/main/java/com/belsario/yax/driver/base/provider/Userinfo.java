/*
 * Carries one driver's profile, vehicle, company and order-window fields as a mutable bean, filled
 * either through setters or all at once through the 26-argument constructor. Three checks compare
 * the status string with the codes "10", "11" and "12". Because status holds one value at a time,
 * at most one check is true, and none is when status is null or any other code. No method
 * validates or links fields, so whoever fills the object is responsible for keeping them
 * consistent.
 */
package com.belsario.yax.driver.base.provider;

/**
 * 对应的实体类
 */
public class Userinfo  {

/**
 * Primitive, so it defaults to 0 rather than null on an object built with the no-argument
 * constructor.
 */
private long id;
    private String driverId;
    private String realName;
    private String certNum;
    private String licenseId;
    private String profilePhoto;
    private String mobile;
    private String deviceNum;
    private String serviceType;
    private String plateNum;
    /**
     * An int, unlike status and the other codes, which are kept as strings; a fresh object holds 0
     * here.
     */
    private int authStatus;
    private String status;
    private String registerTime;
    private String cityCode;
    private String creditScore;
    private String cityName;
    private String bingingCarStatus;
    private String orderTakeType;
    /**
     * Boxed Long, so this and orderEndTime can be null; unboxing their getter results into a long
     * throws NullPointerException when they are unset.
     */
    private Long orderStartTime;
    private Long orderEndTime;
    private String signType;
    private String randomFaceAuth;
    private String carCompanyName;
    private String carCompanyId;
    private String joinType;
    private String isSelfEmployed;


    /**
     * Calls equals on the literal, so a null status returns false instead of throwing; true only
     * for the exact string "10", with no trimming.
     */
    public boolean canReceivingOrders() {
        return "10".equals(status);
    }

    /**
     * True only for status "12", so it never overlaps with the other two checks.
     */
    public boolean receiving() {
        return "12".equals(status);
    }

    /**
     * Matches "11"; a status such as "13" makes all three checks false.
     */
    public boolean pauseReceiving() {
        return "11".equals(status);
    }


    /**
     * Arguments are positional and mostly Strings, so swapping two of them still compiles; each is
     * stored as given, with no checks.
     */
    public Userinfo(long id, String driverId, String realName, String certNum, String licenseId, String profilePhoto,
                    String mobile, String deviceNum, String serviceType, String plateNum, int authStatus, String status,
                    String registerTime, String cityCode, String credit_score, String cityName, String bingingCarStatus,
                    String orderTakeType, Long orderStartTime, Long orderEndTime, String signType, String randomFaceAuth,
                    String carCompanyName, String carCompanyId, String joinType, String isSelfEmployed
    ) {
        this.id = id;
        this.driverId = driverId;
        this.realName = realName;
        this.certNum = certNum;
        this.licenseId = licenseId;
        this.profilePhoto = profilePhoto;
        this.mobile = mobile;
        this.deviceNum = deviceNum;
        this.serviceType = serviceType;
        this.plateNum = plateNum;
        this.authStatus = authStatus;
        this.status = status;
        this.registerTime = registerTime;
        this.cityCode = cityCode;
        // The parameter is named credit_score but is stored in creditScore, which getCreditScore
        // returns.
        this.creditScore = credit_score;
        this.cityName = cityName;
        this.bingingCarStatus = bingingCarStatus;
        this.orderTakeType = orderTakeType;
        this.orderStartTime = orderStartTime;
        this.orderEndTime = orderEndTime;
        this.signType = signType;
        this.randomFaceAuth = randomFaceAuth;
        this.carCompanyName = carCompanyName;
        this.carCompanyId = carCompanyId;
        this.joinType = joinType;
        this.isSelfEmployed = isSelfEmployed;
    }

    /**
     * Leaves every reference field null and id and authStatus at 0, so all three status checks
     * return false until setStatus is called.
     */
    public Userinfo() {

    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCertNum() {
        return certNum;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Changing status is the only way to change what canReceivingOrders, receiving and
     * pauseReceiving report.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBingingCarStatus() {
        return bingingCarStatus;
    }

    public void setBingingCarStatus(String bingingCarStatus) {
        this.bingingCarStatus = bingingCarStatus;
    }

    public String getOrderTakeType() {
        return orderTakeType;
    }

    public void setOrderTakeType(String orderTakeType) {
        this.orderTakeType = orderTakeType;
    }

    /**
     * May return null if the value was never set.
     */
    public Long getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(Long orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public Long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(Long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getRandomFaceAuth() {
        return randomFaceAuth;
    }

    public void setRandomFaceAuth(String randomFaceAuth) {
        this.randomFaceAuth = randomFaceAuth;
    }

    public String getCarCompanyName() {
        return carCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        this.carCompanyName = carCompanyName;
    }

    public String getCarCompanyId() {
        return carCompanyId;
    }

    public void setCarCompanyId(String carCompanyId) {
        this.carCompanyId = carCompanyId;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    /**
     * Returns the raw string, not a boolean, so callers compare it against the code they expect.
     */
    public String getIsSelfEmployed() {
        return isSelfEmployed;
    }

    public void setIsSelfEmployed(String isSelfEmployed) {
        this.isSelfEmployed = isSelfEmployed;
    }
}
