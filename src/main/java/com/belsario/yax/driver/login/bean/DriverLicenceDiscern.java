/*
 * Carries values recognised from a driving-licence photo. It has no setters, constructor or logic,
 * and each getter returns its field as stored, null when unset.
 */
package com.belsario.yax.driver.login.bean;

/**
 * Fields read from a photo of a driving licence (recognition type "2").
 */
public class DriverLicenceDiscern {
    private String vehicleType;         // 准驾车型
    private String addr;
    /**
     * startDate and endDate stay as the strings received; no date parsing is done here.
     */
    private String startDate;
    private String endDate;
    private String getDriverLicenseDate;// 初次领证日期
    private String archiveNo;           // 档案编号

    public String getVehicleType() {
        return vehicleType;
    }

    public String getAddr() {
        return addr;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getGetDriverLicenseDate() {
        return getDriverLicenseDate;
    }

    public String getArchiveNo() {
        return archiveNo;
    }
}
