/*
 * Data holder for one order-sprint activity entry for a driver: completion conditions, order
 * count, award, time scope, period, activity id, order type and rule. Every field is a String
 * behind plain get and set methods, and no checks are made here.
 */
package com.belsario.yax.driver.home.bean;

public class DriverSprintOrdersDto {
    /**完成条件*/
    private String conditions;
    /**司机id*/
    private String driverId;
    /**订单数量*/
    private String orderNums;
    /**奖励金*/
    private String awardAmount;
    /**达成时间(0 为当天 1 为循环周期)*/
    private String date;
    /**时间段 （具体完单时间段）*/
    private String periodOfTime;
    /**活动id*/
    private String activityId;
    /**订单类型 (0预约 1实时 3 顺风单)*/
    private String reqSource;
    /**冲单规则*/
    private String rule;

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    /**
     * Driver id comes back as raw text and is null if it was never set.
     */
    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    /**
     * The count is returned as text, so it has to be parsed before it can be compared with a
     * number of finished orders.
     */
    public String getOrderNums() {
        return orderNums;
    }

    public void setOrderNums(String orderNums) {
        this.orderNums = orderNums;
    }

    /**
     * The award amount is also text, with no numeric format enforced.
     */
    public String getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(String awardAmount) {
        this.awardAmount = awardAmount;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * The period is kept as raw text and is not split into start and end times here.
     */
    public String getPeriodOfTime() {
        return periodOfTime;
    }

    public void setPeriodOfTime(String periodOfTime) {
        this.periodOfTime = periodOfTime;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * The order type code is a String, so compare it with "0" or "1", not with integers.
     */
    public String getReqSource() {
        return reqSource;
    }

    public void setReqSource(String reqSource) {
        this.reqSource = reqSource;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }
}
