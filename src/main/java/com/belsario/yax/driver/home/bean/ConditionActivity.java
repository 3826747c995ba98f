package com.belsario.yax.driver.home.bean;

/**
 * An activity whose display depends on a condition. It is shown when status is "2" and showStatus
 * is "1", for drivers whose service type rideServiceType contains.
 */
public class ConditionActivity {
    private String activityId;
    private String name;                // 活动名称
    private String status;              // "2" = 进行中
    private String showStatus;          // "1" = 展示
    private String conditionMore;       // 条件类型, "8" = 邀请司机
    private String rideServiceType;     // 适用的服务类型
    private String shareId;
    private String shareable;           // "2" = 可分享
    private String bannerImage;
    private String activityHtml;        // 活动页地址

    public String getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getShowStatus() {
        return showStatus;
    }

    public String getConditionMore() {
        return conditionMore;
    }

    public String getRideServiceType() {
        return rideServiceType;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareable() {
        return shareable;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getActivityHtml() {
        return activityHtml;
    }
}
