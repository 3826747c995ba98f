/*
 * Data holder for one city's fare rule for one service type: distance, time, waiting and
 * cancellation charges. Every value is stored as a String behind plain accessors, and no fare is
 * calculated here.
 */
package com.belsario.yax.driver.home.bean;

public class FeeRule {
    private String cityCode; //城市编码
    private String serviceType; //服务类型 1:快车 2:专车 3:实时单（免费顺风） 4:实时单（收费顺风） 5:预约单（免费顺风） 6:预约单（收费顺风）
    private String perKmFee; // 每公里收费
    private String initDistance; //起步公里
    private String initFee; //起步价
    private String perMinsFee; //	每分钟收费
    private String longDistance; //指定公里-切换新规则
    private String freeWaitTime; //免费等候时间
    private String perWaitFee; //每分钟等候费
    private String cancelFreeTime; //指定取消费的免费时间
    private String cancelFee; //指定时间后取消费的费用
	
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * The code comes back as text, so it must be compared with string values such as "1", not with
     * integers.
     */
    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    /**
     * Fee values come back as raw text and null when unset, so they must be converted before any
     * fare arithmetic.
     */
    public String getPerKmFee() {
        return perKmFee;
    }

    public void setPerKmFee(String perKmFee) {
        this.perKmFee = perKmFee;
    }

    /**
     * The starting distance is text and carries no unit of its own.
     */
    public String getInitDistance() {
        return initDistance;
    }

    public void setInitDistance(String initDistance) {
        this.initDistance = initDistance;
    }

    public String getInitFee() {
        return initFee;
    }

    public void setInitFee(String initFee) {
        this.initFee = initFee;
    }

    public String getPerMinsFee() {
        return perMinsFee;
    }

    public void setPerMinsFee(String perMinsFee) {
        this.perMinsFee = perMinsFee;
    }

    /**
     * The threshold is text, and nothing here compares it with initDistance.
     */
    public String getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(String longDistance) {
        this.longDistance = longDistance;
    }

    /**
     * The free waiting time is text, with no unit conversion done here.
     */
    public String getFreeWaitTime() {
        return freeWaitTime;
    }

    public void setFreeWaitTime(String freeWaitTime) {
        this.freeWaitTime = freeWaitTime;
    }

    public String getPerWaitFee() {
        return perWaitFee;
    }

    public void setPerWaitFee(String perWaitFee) {
        this.perWaitFee = perWaitFee;
    }

    /**
     * The free cancellation window is text, and nothing here relates it to cancelFee.
     */
    public String getCancelFreeTime() {
        return cancelFreeTime;
    }

    public void setCancelFreeTime(String cancelFreeTime) {
        this.cancelFreeTime = cancelFreeTime;
    }

    public String getCancelFee() {
        return cancelFee;
    }

    public void setCancelFee(String cancelFee) {
        this.cancelFee = cancelFee;
    }
}
