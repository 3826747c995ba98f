/*
 * Holds one order or trip record as plain fields: identifiers, driver and passenger phones,
 * vehicle details, amounts, timestamps, evaluation ids and addresses, each reached through a
 * getter and setter. Two methods add logic beyond storage. getJoinPaymentFee replaces a null or
 * empty value with "0.00" and keeps it. compareTo gives a natural order that looks only at status,
 * so a sorted list puts items with status 2 to 7 first, highest status ahead, and every other item
 * after them.
 */
package com.belsario.yax.driver.home.bean;

import android.text.TextUtils;

/**
 * The natural ordering from compareTo ignores every field but status. Two different orders with
 * the same status compare as 0, as do any two items whose statuses both lie outside 2 to 7.
 */
public class StrokeItem implements Comparable<StrokeItem> {

    private String id;
    private String orderNo;
    private String uid;
    private String driverId;
    private String driverPhone;
    private String userPhone;
    private String deviceNum;
    private String plateNum;
    private String color;
    private String brand;
    private String iconUrl;
    private String realTimeFareId;
    private String intendingTime;
    private int orderType;
    private int isIntending;
    private double orderAmount; //订单金额
    private double tripAmount; //行程金额
    private double payAmount; //实付金额
    /**
     * Kept as a String, unlike the double amounts above; read it through getJoinPaymentFee to get
     * the "0.00" default instead of null.
     */
    private String joinPaymentFee; //低速额外加收金额
    /**
     * Only values 2 to 7 inclusive take part in compareTo's descending order; any other value
     * makes the item sort after those.
     */
    private int status;
    private int cancelStatus;
    private String createdTime;
    private String updateTime;
    private String uidEvaluationId;
    private String driverEvaluationId;
    private String callNo;
    private String tripNo;

    private double distance; //行程信息中距离
    private double tripTime; //行程信息中行程耗时
    private String aboardAddress;
    private String destinationAddress;
    private int isPressMoney; //0未按 1已按

    /**
     * advanceStatus and advanceDes are plain Strings with no defaults, so their getters can return
     * null.
     */
    private String advanceStatus;
    private String advanceDes;

    public String getAdvanceStatus() {
        return advanceStatus;
    }

    public void setAdvanceStatus(String advanceStatus) {
        this.advanceStatus = advanceStatus;
    }

    public String getAdvanceDes() {
        return advanceDes;
    }

    public void setAdvanceDes(String advanceDes) {
        this.advanceDes = advanceDes;
    }

    public void setJoinPaymentFee(String joinPaymentFee) {
        this.joinPaymentFee = joinPaymentFee;
    }

    public String getJoinPaymentFee(){
        // TextUtils.isEmpty treats both null and "" as empty, so either becomes "0.00". The
        // default is written back into the field, so the getter changes the object on its first
        // call. If setJoinPaymentFee later stores null or "", the default returns only on the next
        // read.
        if (TextUtils.isEmpty(joinPaymentFee)){
            joinPaymentFee = "0.00";
        }
        return joinPaymentFee;
    }

    public String getIntendingTime() {
        return intendingTime;
    }

    public void setIntendingTime(String intendingTime) {
        this.intendingTime = intendingTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRealTimeFareId() {
        return realTimeFareId;
    }

    public void setRealTimeFareId(String realTimeFareId) {
        this.realTimeFareId = realTimeFareId;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getIsIntending() {
        return isIntending;
    }

    public void setIsIntending(int isIntending) {
        this.isIntending = isIntending;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getTripAmount() {
        return tripAmount;
    }

    public void setTripAmount(double tripAmount) {
        this.tripAmount = tripAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(int cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUidEvaluationId() {
        return uidEvaluationId;
    }

    public void setUidEvaluationId(String uidEvaluationId) {
        this.uidEvaluationId = uidEvaluationId;
    }

    public String getDriverEvaluationId() {
        return driverEvaluationId;
    }

    public void setDriverEvaluationId(String driverEvaluationId) {
        this.driverEvaluationId = driverEvaluationId;
    }

    public String getCallNo() {
        return callNo;
    }

    public void setCallNo(String callNo) {
        this.callNo = callNo;
    }

    public String getTripNo() {
        return tripNo;
    }

    public void setTripNo(String tripNo) {
        this.tripNo = tripNo;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getTripTime() {
        return tripTime;
    }

    public void setTripTime(double tripTime) {
        this.tripTime = tripTime;
    }

    public String getAboardAddress() {
        return aboardAddress;
    }

    public void setAboardAddress(String aboardAddress) {
        this.aboardAddress = aboardAddress;
    }

    public String getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(String destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public int getIsPressMoney() {
        return isPressMoney;
    }

    public void setIsPressMoney(int isPressMoney) {
        this.isPressMoney = isPressMoney;
    }

    /**
     * Sorts by status in descending order, but only when this item's status is between 2 and 7
     * inclusive. For example, this.status 3 and o.status 5 give 2, so this item sorts after o. Any
     * item whose status is outside that range sorts after items inside it, and two such items compare
     * equal.
     */
    @Override
    public int compareTo(StrokeItem o) {
        // This item is in range, so its order depends on whether o is in range too.
        if (status >= 2 && status <= 7) {
            // A null o makes the o.status read throw NullPointerException, which the catch turns
            // into 0, so null compares equal to an in-range item here.
            try {
                int temp1 = o.status;
                // o is out of range, so this in-range item sorts before it.
                if (temp1 < 2 || temp1 > 7) {
                    return -1;
                }
                int dis;
                // Both statuses are 2 to 7, so the difference lies in -5..5 and cannot overflow.
                // Subtracting this status from o's gives descending order: this 7 and o 2 give -5,
                // so this sorts first; equal statuses give 0.
                dis = temp1 - status;
                return dis;
            } catch (Exception e) {
                return 0;
            }
        } else {
            // This item is out of range. It sorts after an in-range o (1) and compares equal to a
            // null or out-of-range o (0), which mirrors the -1 above so the two directions agree.
            return (o != null && o.status >= 2 && o.status <= 7) ? 1 : 0;
        }
    }
}
