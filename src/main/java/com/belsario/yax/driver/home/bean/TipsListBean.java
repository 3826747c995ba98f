/*
 * Holds one tip or advertising entry: title, description, picture and link URLs, display window,
 * position, priority, pop-up count and type fields. It only stores values through getters and
 * setters and keeps every field as a String, so no parsing, defaulting or range check happens
 * here.
 */
package com.belsario.yax.driver.home.bean;

public class TipsListBean {

    private String styleType;
    private String advertisingType;
    private String title;
    private String describeText;
    /**
     * startTime and endTime are text with no format enforced; comparing them to decide whether an
     * entry applies falls to the caller.
     */
    private String startTime;
    private String endTime;
    /**
     * shareable is a String rather than a boolean, so callers must agree on the values that mean
     * yes and treat null as its own case.
     */
    private String shareable;
    /**
     * priorityOrder and popUpTimes are numbers carried as text; compared as strings, "10" comes
     * before "9", so parse them before ordering.
     */
    private String priorityOrder;
    private String showLocation;
    private String advertisingUrl;
    private String picUrl;
    /**
     * advertisingId is the only identifier field, and nothing here checks that it is present.
     */
    private String advertisingId;
    private String popUpTimes;
    private String useType;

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

    public String getShareable() {
        return shareable;
    }

    public void setShareable(String shareable) {
        this.shareable = shareable;
    }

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

    public String getPriorityOrder() {
        return priorityOrder;
    }

    public void setPriorityOrder(String priorityOrder) {
        this.priorityOrder = priorityOrder;
    }

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }
}
