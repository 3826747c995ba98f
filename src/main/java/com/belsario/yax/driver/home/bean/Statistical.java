/*
 * Holds one driver's daily statistics: order count and amounts, time out and back, online time and
 * creation time. Several getters turn a null or empty value into default text. For example, an
 * unset dayAmount reads as "0.00", and unset counts or work time read as "0". The rest of the
 * class is plain get and set methods.
 */
package com.belsario.yax.driver.home.bean;

import android.text.TextUtils;

public class Statistical {
	private Long id; //主键
	private String driverId; //司机统一id
	private int orderNum;// 订单数量
	private String dayAmount;// 订单金额
	private String outTime;//出车时间
	private String backTime;//收车时间
	private String dayWorkTime;//当天在线时长在岗时长
    private String orderStatistialNum;
    private String createdTime;
    /**
     * Starts as an empty string, so it reads as "" rather than null until a setter changes it.
     */
    private String finishOrderAmount = "";//实际订单金额

    public String getFinishOrderAmount() {
        return finishOrderAmount;
    }

    public void setFinishOrderAmount(String finishOrderAmount) {
        this.finishOrderAmount = finishOrderAmount;
    }

    public String getOrderStatistialNum() {
        // A null or empty value yields "0", so a record without this field still shows a count.
        return TextUtils.isEmpty(orderStatistialNum) ? "0" : orderStatistialNum;
    }

    public void setOrderStatistialNum(String orderStatistialNum) {
        this.orderStatistialNum = orderStatistialNum;
    }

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

    /**
     * A primitive int, so an unset count reads as 0.
     */
    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public String getDayAmount() {
        // A null or empty amount yields "0.00", which matches a two-decimal money display.
        return TextUtils.isEmpty(dayAmount) ? "0.00" : dayAmount;
    }

    public void setDayAmount(String dayAmount) {
        this.dayAmount = dayAmount;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    /**
     * Declared to return Object even though the field is a String, so callers have to cast it or
     * call toString.
     */
    public Object getBackTime() {
        return backTime;
    }

    public void setBackTime(String backTime) {
        this.backTime = backTime;
    }

    public String getDayWorkTime() {
        // Missing online time yields "0" in the same way as the order count.
        return TextUtils.isEmpty(dayWorkTime) ? "0" : dayWorkTime;
    }

    public void setDayWorkTime(String dayWorkTime) {
        this.dayWorkTime = dayWorkTime;
    }

    /**
     * Also returns Object for a String field, in the same way as getBackTime.
     */
    public Object getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
