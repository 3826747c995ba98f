/*
 * Holds one driver's registration details as a mutable bean: an optional Long id plus thirty-six
 * string fields covering invitation, join type, company, city, contact, identity documents,
 * licences and dates. Values arrive either all at once through the full constructor or one by one
 * through the setters after the empty constructor, and each getter returns exactly what was last
 * stored. No field is checked, parsed or converted, so dates and codes keep whatever text the
 * caller supplied, and any of them may be null.
 */
package com.belsario.yax.driver.base.provider;

/**
 * Draft of the driver part of a registration, one row per driver (REGISTSER_DRIVER_INFO).
 */
public class RegistserDriverInfo {
    /**
     * Boxed Long, so an instance can carry null here; the class sets it only from the constructor
     * or setId and never generates a value itself.
     */
    private Long id;
    /**
     * Separate from id: id is a Long while driverId is a string, and nothing in this class ties
     * the two together or checks that either is set.
     */
    private String driverId;
    private String serviceType;
    private String inviteCode;
    private String inviteMobile;
    private String joinType;
    private String licenseId;
    private String carCompanyId;
    private String carCompanyName;
    /**
     * registerTime here and registerDate at the end are independent strings; neither is derived
     * from the other, so a caller that reads both must set both.
     */
    private String registerTime;
    private String faceAuth;
    private String cityCode;
    private String cityName;
    private String mobile;
    private String profilePhoto;
    /**
     * Each document's front and back images are separate fields (certImage and certImageBack here,
     * netResLicenseImage and netResLicenseImageBack below), and nothing requires both of a pair to
     * be set.
     */
    private String certImage;
    private String certImageBack;
    private String realName;
    private String sex;
    /**
     * Kept as text rather than a number, so any leading zeros survive; nothing checks its length
     * or format.
     */
    private String certNum;
    private String driverLicenseImage;
    private String vehicleType;
    /**
     * startDate and endDate are stored exactly as given, with no check that either is a valid date
     * or that the start comes before the end.
     */
    private String startDate;
    private String endDate;
    /**
     * Because the field name itself starts with get, its accessors become getGetDriverLicenseDate
     * and setGetDriverLicenseDate; keep the field and accessor names in step when renaming.
     */
    private String getDriverLicenseDate;
    private String addr;
    private String archiveNo;
    private String num;
    private String netResLicenseImage;
    private String netResLicenseImageBack;
    private String certificateNo;
    private String networkCarIssueOrganization;
    private String networkCarIssueDate;
    private String getNetworkCarProofDate;
    /**
     * networkCarProofOn and networkCarProofOff form a pair like startDate and endDate, and they
     * are likewise stored without any format or ordering check.
     */
    private String networkCarProofOn;
    private String networkCarProofOff;
    private String registerDate;

    /**
     * Assigns all thirty-seven values strictly by position, in field declaration order; because
     * thirty-six of them are String, swapping two arguments still compiles and silently stores
     * each value in the other's field. Adding a field means adding a parameter in the matching
     * slot and updating every caller.
     */
    public RegistserDriverInfo(Long id, String driverId, String serviceType, String inviteCode, String inviteMobile, String joinType, String licenseId, String carCompanyId, String carCompanyName, String registerTime, String faceAuth, String cityCode, String cityName, String mobile, String profilePhoto, String certImage, String certImageBack, String realName, String sex, String certNum, String driverLicenseImage, String vehicleType, String startDate, String endDate, String getDriverLicenseDate, String addr, String archiveNo, String num, String netResLicenseImage, String netResLicenseImageBack, String certificateNo, String networkCarIssueOrganization, String networkCarIssueDate, String getNetworkCarProofDate, String networkCarProofOn, String networkCarProofOff, String registerDate) {
        this.id = id;
        this.driverId = driverId;
        this.serviceType = serviceType;
        this.inviteCode = inviteCode;
        this.inviteMobile = inviteMobile;
        this.joinType = joinType;
        this.licenseId = licenseId;
        this.carCompanyId = carCompanyId;
        this.carCompanyName = carCompanyName;
        this.registerTime = registerTime;
        this.faceAuth = faceAuth;
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.mobile = mobile;
        this.profilePhoto = profilePhoto;
        this.certImage = certImage;
        this.certImageBack = certImageBack;
        this.realName = realName;
        this.sex = sex;
        this.certNum = certNum;
        this.driverLicenseImage = driverLicenseImage;
        this.vehicleType = vehicleType;
        this.startDate = startDate;
        this.endDate = endDate;
        this.getDriverLicenseDate = getDriverLicenseDate;
        this.addr = addr;
        this.archiveNo = archiveNo;
        this.num = num;
        this.netResLicenseImage = netResLicenseImage;
        this.netResLicenseImageBack = netResLicenseImageBack;
        this.certificateNo = certificateNo;
        this.networkCarIssueOrganization = networkCarIssueOrganization;
        this.networkCarIssueDate = networkCarIssueDate;
        this.getNetworkCarProofDate = getNetworkCarProofDate;
        this.networkCarProofOn = networkCarProofOn;
        this.networkCarProofOff = networkCarProofOff;
        this.registerDate = registerDate;
    }

    /**
     * Leaves every field null, id included, so the object can be filled step by step through the
     * setters; a getter called before its setter returns null, not an empty string.
     */
    public RegistserDriverInfo() {
    }

    /**
     * Returns null until an id has been assigned, so a caller that unboxes it to a long must check
     * for null first.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getInviteMobile() {
        return inviteMobile;
    }

    public void setInviteMobile(String inviteMobile) {
        this.inviteMobile = inviteMobile;
    }

    public String getJoinType() {
        return joinType;
    }

    public void setJoinType(String joinType) {
        this.joinType = joinType;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getCarCompanyId() {
        return carCompanyId;
    }

    public void setCarCompanyId(String carCompanyId) {
        this.carCompanyId = carCompanyId;
    }

    public String getCarCompanyName() {
        return carCompanyName;
    }

    public void setCarCompanyName(String carCompanyName) {
        this.carCompanyName = carCompanyName;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getFaceAuth() {
        return faceAuth;
    }

    public void setFaceAuth(String faceAuth) {
        this.faceAuth = faceAuth;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProfilePhoto() {
        return profilePhoto;
    }

    public void setProfilePhoto(String profilePhoto) {
        this.profilePhoto = profilePhoto;
    }

    public String getCertImage() {
        return certImage;
    }

    public void setCertImage(String certImage) {
        this.certImage = certImage;
    }

    public String getCertImageBack() {
        return certImageBack;
    }

    public void setCertImageBack(String certImageBack) {
        this.certImageBack = certImageBack;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCertNum() {
        return certNum;
    }

    public void setCertNum(String certNum) {
        this.certNum = certNum;
    }

    public String getDriverLicenseImage() {
        return driverLicenseImage;
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Accessor for the getDriverLicenseDate field, hence the doubled get prefix.
     */
    public String getGetDriverLicenseDate() {
        return getDriverLicenseDate;
    }

    public void setGetDriverLicenseDate(String getDriverLicenseDate) {
        this.getDriverLicenseDate = getDriverLicenseDate;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getArchiveNo() {
        return archiveNo;
    }

    public void setArchiveNo(String archiveNo) {
        this.archiveNo = archiveNo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getNetResLicenseImage() {
        return netResLicenseImage;
    }

    public void setNetResLicenseImage(String netResLicenseImage) {
        this.netResLicenseImage = netResLicenseImage;
    }

    public String getNetResLicenseImageBack() {
        return netResLicenseImageBack;
    }

    public void setNetResLicenseImageBack(String netResLicenseImageBack) {
        this.netResLicenseImageBack = netResLicenseImageBack;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getNetworkCarIssueOrganization() {
        return networkCarIssueOrganization;
    }

    public void setNetworkCarIssueOrganization(String networkCarIssueOrganization) {
        this.networkCarIssueOrganization = networkCarIssueOrganization;
    }

    public String getNetworkCarIssueDate() {
        return networkCarIssueDate;
    }

    public void setNetworkCarIssueDate(String networkCarIssueDate) {
        this.networkCarIssueDate = networkCarIssueDate;
    }

    /**
     * Accessor for the getNetworkCarProofDate field; the doubled prefix comes from the field name,
     * as with getGetDriverLicenseDate.
     */
    public String getGetNetworkCarProofDate() {
        return getNetworkCarProofDate;
    }

    public void setGetNetworkCarProofDate(String getNetworkCarProofDate) {
        this.getNetworkCarProofDate = getNetworkCarProofDate;
    }

    public String getNetworkCarProofOn() {
        return networkCarProofOn;
    }

    public void setNetworkCarProofOn(String networkCarProofOn) {
        this.networkCarProofOn = networkCarProofOn;
    }

    public String getNetworkCarProofOff() {
        return networkCarProofOff;
    }

    public void setNetworkCarProofOff(String networkCarProofOff) {
        this.networkCarProofOff = networkCarProofOff;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    /**
     * Like every setter here, stores the reference as passed, including null or an empty string,
     * without trimming; the class overrides neither equals nor hashCode, so two instances holding
     * the same values still compare unequal.
     */
    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }
}
