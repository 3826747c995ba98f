/*
 * Public-field record of one advertisement: id, title, link, text, picture, share flag, type and
 * style, time window, priority, location and use type, all Strings.
 */
package com.belsario.yax.driver.home.bean;

public class ScreenAd {

    public String advertisingId;
    public String title;
    public String advertisingUrl;
    public String describeText;
    public String picUrl;
    public String shareable;
    public String advertisingType;
    public String styleType;
    public String startTime;
    public String endTime;
    public String priorityOrder;
    public String showLocation;
    public String useType;
}
