package com.belsario.yax.driver.home.bean;

/**
 * One activity of assist/driver/listActivityMessage. Its page url is the configured html with
 * {activityId} replaced by id.
 */
public class ActivityBean {
    private String id;
    private String pictureUrl;          // 图片
    private String content;             // 内容
    private String createdTime;         // 创建时间(按原文显示)

    public String getId() {
        return id;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedTime() {
        return createdTime;
    }
}
