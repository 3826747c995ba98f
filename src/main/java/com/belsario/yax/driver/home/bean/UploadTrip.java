/*
 * Bundles an order number with its last recorded point, a string map of unfinished orders, and
 * fee, duration and distance values held as text. Getters and setters store each value as given,
 * with no defaults.
 */
package com.belsario.yax.driver.home.bean;

import java.util.Map;

public class UploadTrip {

    private LastPoint lastPoint;
    private String orderNo;
    /**
     * The map is stored by reference, so changes the caller makes after setUnFinishOrderMap are
     * seen through getUnFinishOrderMap.
     */
    private Map<String, String> unFinishOrderMap;
    private String joinPaymentFee;

    //刷卡金额
    private String cost;

    //时长
    private String travelTime;
    //公里
    private String travelDis;

    public LastPoint getLastPoint() {
        return lastPoint;
    }

    public void setLastPoint(LastPoint lastPoint) {
        this.lastPoint = lastPoint;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Map<String, String> getUnFinishOrderMap() {
        return unFinishOrderMap;
    }

    public void setUnFinishOrderMap(Map<String, String> unFinishOrderMap) {
        this.unFinishOrderMap = unFinishOrderMap;
    }

    public String getJoinPaymentFee() {
        return joinPaymentFee;
    }

    public void setJoinPaymentFee(String joinPaymentFee) {
        this.joinPaymentFee = joinPaymentFee;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getTravelDis() {
        return travelDis;
    }

    public void setTravelDis(String travelDis) {
        this.travelDis = travelDis;
    }

    /**
     * A static nested type, so it can be created without an UploadTrip. Its fields are public with
     * no accessors, and timestamp is text rather than a number.
     */
    public static class LastPoint {

        public double latitude;
        public double longitude;
        public String timestamp;
    }
}
