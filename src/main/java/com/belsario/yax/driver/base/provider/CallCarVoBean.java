/*
 * Holds one ride request's trip data: the caller, pickup and drop-off coordinates with address
 * text and city codes, vendor type, status and times. It is a plain mutable holder, filled either
 * through the all-field constructor or field by field through setters. No method checks or
 * converts any value, so callers must supply consistent data.
 */
package com.belsario.yax.driver.base.provider;

/**
 * 订单中的行程信息
 */
public class CallCarVoBean {
    /**
     * Numeric id is kept as a primitive long, so an object built with the empty constructor
     * reports 0 rather than null.
     */
    private long callid;                // id号
    private String uid;                 // 用户uid
    private String callNo;              // 叫车订单号
    private String userPhone;           // 下单电话
    /**
     * Coordinates are primitive doubles, and the empty constructor leaves all four at 0.0. Getters
     * return them unchanged, so 0 cannot be told apart from a coordinate that was never set.
     */
    private double aboardLat;           // 实际上车点纬度
    private double aboardLon;           // 实际上车点经度
    private String aboardAddress;       // 实际上车点描述
    private double destinationLat;      // 实际下车点纬度
    private double destinationLon;      // 实际下车点经度
    private String destinationAddress;  // 实际下车点描述
    /**
     * callCarType and callStatus are raw ints with no mapping or range check in this class; their
     * meaning is decided by the code that reads them.
     */
    private int callCarType;            // 叫车厂商类型
    /**
     * Times and distance are kept as text exactly as supplied; nothing here parses them, so format
     * and units depend on the producer.
     */
    private String intendingTime;       // 预约/附近订单加价时间
    private int callStatus;             // 订单叫车状态
    private String createdTime;         // 创建订单时间
    private String distance;            // 里程
    private String aboardCityCode;      // 上车点的cityCode
    private String destinationCityCode; // 下车点的cityCode

    /**
     * Arguments are positional and are copied straight into fields in declaration order, from
     * callid to destinationCityCode. Both pickup and drop-off coordinates are passed latitude
     * before longitude, so swapping them compiles but stores wrong points.
     */
    public CallCarVoBean(long callid, String uid, String callNo, String userPhone, double aboardLat, double aboardLon, String aboardAddress, double destinationLat, double destinationLon, String destinationAddress, int callCarType, String intendingTime, int callStatus, String createdTime, String distance, String aboardCityCode, String destinationCityCode) {
        this.callid = callid;
        this.uid = uid;
        this.callNo = callNo;
        this.userPhone = userPhone;
        this.aboardLat = aboardLat;
        this.aboardLon = aboardLon;
        this.aboardAddress = aboardAddress;
        this.destinationLat = destinationLat;
        this.destinationLon = destinationLon;
        this.destinationAddress = destinationAddress;
        this.callCarType = callCarType;
        this.intendingTime = intendingTime;
        this.callStatus = callStatus;
        this.createdTime = createdTime;
        this.distance = distance;
        this.aboardCityCode = aboardCityCode;
        this.destinationCityCode = destinationCityCode;
    }

    /**
     * Leaves every String null and every number 0 until setters fill them.
     */
    public CallCarVoBean() {
    }

    public long getCallid() {
        return callid;
    }

    public void setCallid(long callid) {
        this.callid = callid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCallNo() {
        return callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public double getAboardLat() {
        return aboardLat;
    }

    public void setAboardLat(double aboardLat) {
        this.aboardLat = aboardLat;
    }

    public double getAboardLon() {
        return aboardLon;
    }

    public void setAboardLon(double aboardLon) {
        this.aboardLon = aboardLon;
    }

    public String getAboardAddress() {
        return aboardAddress;
    }

    public void setAboardAddress(String aboardAddress) {
        this.aboardAddress = aboardAddress;
    }

    public double getDestinationLat() {
        return destinationLat;
    }

    public void setDestinationLat(double destinationLat) {
        this.destinationLat = destinationLat;
    }

    public double getDestinationLon() {
        return destinationLon;
    }

    public void setDestinationLon(double destinationLon) {
        this.destinationLon = destinationLon;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public int getCallCarType() {
        return callCarType;
    }

    public void setCallCarType(int callCarType) {
        this.callCarType = callCarType;
    }

    public String getIntendingTime() {
        return intendingTime;
    }

    public void setIntendingTime(String intendingTime) {
        this.intendingTime = intendingTime;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getAboardCityCode() {
        return aboardCityCode;
    }

    public void setAboardCityCode(String aboardCityCode) {
        this.aboardCityCode = aboardCityCode;
    }

    public String getDestinationCityCode() {
        return destinationCityCode;
    }

    public void setDestinationCityCode(String destinationCityCode) {
        this.destinationCityCode = destinationCityCode;
    }
}
