/*
 * Only driverId and orderNo have setters; every other field is exposed through a getter only.
 * isNow is the one value derived from the data.
 */
package com.belsario.yax.driver.base.msg;

/**
 * An order offer pushed to the driver (the call's data, as in CallCarVoBean, plus the order and
 * the distances). isIntending "1" marks a booked order; anything else is immediate.
 */
public class ServicePushMsgContent {
    private String driverId;
    private String orderNo;
    private String callNo;
    private String uid;
    private String userPhone;
    /**
     * A text flag, compared as a string in isNow.
     */
    private String isIntending;
    private String intendingTime;
    private String pushTime;
    private String aboardAddress;
    /**
     * Pickup coordinates are text and must be parsed before they are used as numbers.
     */
    private String aboardLat;
    private String aboardLon;
    private String destinationAddress;
    /**
     * estimatedDistance is an int while driverEstimatedDistance is a string, so the two are read
     * differently.
     */
    private int estimatedDistance;
    private String driverEstimatedDistance;

    public boolean isNow() {
        // The literal comes first, so a missing isIntending needs no null check: null gives true,
        // "1" gives false and "0" gives true.
        return !"1".equals(isIntending);
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCallNo() {
        return callNo;
    }

    public String getUid() {
        return uid;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getIntendingTime() {
        return intendingTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getAboardAddress() {
        return aboardAddress;
    }

    public String getAboardLat() {
        return aboardLat;
    }

    public String getAboardLon() {
        return aboardLon;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public int getEstimatedDistance() {
        return estimatedDistance;
    }

    public String getDriverEstimatedDistance() {
        return driverEstimatedDistance;
    }
}
