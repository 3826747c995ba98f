/*
 * Serializable data holder for one in-app activity or advertisement entry: ids, title, link, text,
 * picture, share flag, type and style, time window, priority, display location, pop-up behaviour
 * and extra conditions. Every field is a String with plain accessors. Because it implements
 * Serializable, an instance can be put into an Android Intent or Bundle as a serializable extra.
 */
package com.belsario.yax.driver.home.bean;

import java.io.Serializable;

/**
 * Carries every field of ScreenAd plus activityId, shareId, popUpTimes and conditionMore, but
 * ScreenAd itself is not Serializable.
 */
public class InnerListBean  implements Serializable{

    private String activityId;
    /**
     * 分享id
     */
    private String shareId;

    private String advertisingId;
    /**
     * 标题
     */
    private String title;
    private String advertisingUrl;
    private String  describeText;
    private String picUrl;
    /**
     * 是否可以分享
     */
    private String shareable;
    /**
     * 广告类型(briefintro---简介; pic-----图片; h5-----html数据 ; title-----标题)
     */
    private String advertisingType;
    /**
     * 样式类型
     */
    private String styleType;
    private String startTime;
    private String endTime;
    private String priorityOrder;
    /**
     * 展示位置(app-活动页； order-订单完成页；wallet-穷钱包)
     */
    private String showLocation;
    /**
     * 使用类型(0-不自动弹出,自动消失；1-自动弹出5s之后消失 2-自动弹出10s之后消失,3-只弹出不消失)
     */
    private String useType;

    private String popUpTimes;

    /**
     * Extra conditions are kept as one opaque string and are not parsed here.
     */
    private String conditionMore;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getConditionMore() {
        return conditionMore;
    }

    public void setConditionMore(String conditionMore) {
        this.conditionMore = conditionMore;
    }

    /**
     * The pop-up count is text like the other numbers here, so it needs parsing before being
     * compared with a count.
     */
    public String getPopUpTimes() {
        return popUpTimes;
    }

    public void setPopUpTimes(String popUpTimes) {
        this.popUpTimes = popUpTimes;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdvertisingUrl() {
        return advertisingUrl;
    }

    public void setAdvertisingUrl(String advertisingUrl) {
        this.advertisingUrl = advertisingUrl;
    }

    public String getDescribeText() {
        return describeText;
    }

    public void setDescribeText(String describeText) {
        this.describeText = describeText;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The share flag is text, not a boolean, so it must be checked by string comparison.
     */
    public String getShareable() {
        return shareable;
    }

    public void setShareable(String shareable) {
        this.shareable = shareable;
    }

    /**
     * Returns whatever type string was set; nothing here checks it against the listed types.
     */
    public String getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(String advertisingType) {
        this.advertisingType = advertisingType;
    }

    public String getStyleType() {
        return styleType;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    /**
     * Start and end times are raw text, and nothing here checks that start comes before end.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Priority is text; compared as Strings, "10" sorts before "9", so it should be parsed before
     * ordering.
     */
    public String getPriorityOrder() {
        return priorityOrder;
    }

    public void setPriorityOrder(String priorityOrder) {
        this.priorityOrder = priorityOrder;
    }

    /**
     * The display location is not validated against the listed values.
     */
    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    /**
     * The pop-up behaviour code is a String; it needs parsing before any integer comparison.
     */
    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
