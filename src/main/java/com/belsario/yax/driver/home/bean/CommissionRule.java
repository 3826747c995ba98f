/*
 * Data holder for one commission rule: order type, city code and ids as Strings, with rates, fees
 * and award limits as doubles. rateCoupon is the one rate kept as a String. Only plain accessors
 * are present, and no commission is computed here.
 */
package com.belsario.yax.driver.home.bean;

/**
 * 老板抽取规则
 */

public class CommissionRule {

    /**
     * The identifier is held as text.
     */
    private String id;
    /**
     * 订单类型（0 预约单 1 即时单）
     */
    private String carType;
    /**
     * 城市编码
     */
    private String cityCode;
    /**
     * 老板抽取佣金比率
     */
    private double rate;
    /**
     * Creation time is kept as raw text and is not parsed.
     */
    private String createTime;
    /**
     * Company id is kept as text; nothing here links it to cityCode or carType.
     */
    private String companyId;
    /**
     * 老板抽取优惠佣金比率【(实收金额-优惠券)*比率】
     */
    private String rateCoupon;
    /**
     * 抽取平台费用
     */
    private double platformFee;
    /**
     * 奖励金
     */
    private double awardAmount;
    /**
     * 老板抽取取消费系数（实收-平台费）*系数
     */
    private double cancelRate;
    /**
     * 老板抽取取消费系数（(实收-平台费）*0.15）*(取消费金额)*系数
     */
    private double cancelFee;
    /**
     * 老板抽取奖励金系数（奖励金*系数）
     */
    private double businessAmountLimit;
    /**
     * 超出奖励金部分占比
     */
    private double awardAmountMax;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * The field is a primitive double, so a value that was never set reads as 0.0, not null.
     */
    public double getRate() {
        return rate;
    }

    /**
     * No range check is made, so any double, even a negative one, is stored as given.
     */
    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    /**
     * Unlike rate, this value comes back as a String and must be converted before any arithmetic.
     */
    public String getRateCoupon() {
        return rateCoupon;
    }

    public void setRateCoupon(String rateCoupon) {
        this.rateCoupon = rateCoupon;
    }

    public double getPlatformFee() {
        return platformFee;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setPlatformFee(double platformFee) {
        this.platformFee = platformFee;
    }

    public double getAwardAmount() {
        return awardAmount;
    }

    public void setAwardAmount(double awardAmount) {
        this.awardAmount = awardAmount;
    }

    public double getCancelRate() {
        return cancelRate;
    }

    public void setCancelRate(double cancelRate) {
        this.cancelRate = cancelRate;
    }

    public double getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(double cancelFee) {
        this.cancelFee = cancelFee;
    }

    /**
     * A primitive double, so an unset value reads as 0.0.
     */
    public double getAwardAmountMax() {
        return awardAmountMax;
    }

    public void setAwardAmountMax(double awardAmountMax) {
        this.awardAmountMax = awardAmountMax;
    }

    /**
     * A primitive double, so an unset value reads as 0.0.
     */
    public double getBusinessAmountLimit() {
        return businessAmountLimit;
    }

    public void setBusinessAmountLimit(double businessAmountLimit) {
        this.businessAmountLimit = businessAmountLimit;
    }
}
