/*
 * Holds billing fields shared by order details: driver, cost and fee text, travel time and
 * distance, and the previous and last base location points with their times. It is a plain mutable
 * holder set through the full constructor or setters, with no validation or conversion.
 */
package com.belsario.yax.driver.base.provider;

/**
 * 订单详情中的共有字段
 */
public class OrderComm {
    /**
     * Primitive long, so it reads 0 when unset.
     */
    private long id;                    // id
    private String driverId;            // 司机vip码
    /**
     * Money, duration and distance are stored as text exactly as supplied; nothing here parses
     * them, so units and format come from the producer.
     */
    private String cost;                // 费用
    private String joinPaymentFee;      // 司机参与手动分成
    private String travelTime;          // 行驶时长
    private String travelDis;           // 计费里程
    /**
     * The previous point's time is a long while lastTime is a string, so the two times cannot be
     * compared without converting one of them.
     */
    private double basePointLat;        // 基础定位点上一条的纬度
    private double basePointLng;        // 基础定位点上一条的经度
    private long time;                  // 基础定价点上一条时间
    private double lastLongitude;       // 最后一条基础定位点的经度
    private double lastLatitude;        // 最后一条基础定位点的纬度
    private String lastTime;            // 最后一条定位点的时间


    /**
     * Watch the coordinate order: the base point is passed latitude then longitude, but the last
     * point is passed longitude then latitude, matching the field declarations. Swapping either
     * pair compiles but stores a wrong point.
     */
    public OrderComm(long id, String driverId, String cost, String joinPaymentFee, String travelTime, String travelDis, double basePointLat, double basePointLng, long time, double lastLongitude, double lastLatitude, String lastTime) {
        this.id = id;
        this.driverId = driverId;
        this.cost = cost;
        this.joinPaymentFee = joinPaymentFee;
        this.travelTime = travelTime;
        this.travelDis = travelDis;
        this.basePointLat = basePointLat;
        this.basePointLng = basePointLng;
        this.time = time;
        this.lastLongitude = lastLongitude;
        this.lastLatitude = lastLatitude;
        this.lastTime = lastTime;
    }

    /**
     * Leaves strings null and numbers 0 until setters fill them.
     */
    public OrderComm() {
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

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getJoinPaymentFee() {
        return joinPaymentFee;
    }

    public void setJoinPaymentFee(String joinPaymentFee) {
        this.joinPaymentFee = joinPaymentFee;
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

    public double getBasePointLat() {
        return basePointLat;
    }

    public void setBasePointLat(double basePointLat) {
        this.basePointLat = basePointLat;
    }

    public double getBasePointLng() {
        return basePointLng;
    }

    public void setBasePointLng(double basePointLng) {
        this.basePointLng = basePointLng;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getLastLongitude() {
        return lastLongitude;
    }

    public void setLastLongitude(double lastLongitude) {
        this.lastLongitude = lastLongitude;
    }

    public double getLastLatitude() {
        return lastLatitude;
    }

    public void setLastLatitude(double lastLatitude) {
        this.lastLatitude = lastLatitude;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
