/*
 * Filled only through setters and carried as the locationMsg of MsgContentInfo, so its field names
 * are the JSON keys the rider receives.
 */
package com.belsario.yax.driver.base.msg;

import java.util.List;

/**
 * Position message for the rider: locationMsgType 1 carries the route points with the running
 * fee, 2 the passed points.
 */
public class LocationMsg {
    private String orderNo;
    private String preOrderNo;
    private String orderStatus;
    /**
     * distance, time and fee are text, so they go out exactly as the caller formatted them.
     */
    private String distance;
    private String time;
    private String fee;
    private int locationMsgType;
    private List<Point> points;
    private List<PassPoint> passPoints;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPreOrderNo(String preOrderNo) {
        this.preOrderNo = preOrderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setLocationMsgType(int locationMsgType) {
        this.locationMsgType = locationMsgType;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show up in the
     * message.
     */
    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public void setPassPoints(List<PassPoint> passPoints) {
        this.passPoints = passPoints;
    }
}
