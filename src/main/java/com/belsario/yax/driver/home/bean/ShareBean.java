package com.belsario.yax.driver.home.bean;

/**
 * Share content of an activity (getContentShare). shareUrl may hold the placeholders
 * {driverId}, {activityId}, {inviteCode}, {isShare} and {deviceId}.
 */
public class ShareBean {
    private String shareUrl;
    private String shareTitle;
    private String shareDescribe;
    private String sharePicUrl;
    private String shareType;           // 填入 {isShare}

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescribe() {
        return shareDescribe;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public String getShareType() {
        return shareType;
    }
}
