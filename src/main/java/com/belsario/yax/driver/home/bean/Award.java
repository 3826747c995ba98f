/*
 * Carries one award record in public fields; every field is a String except the boolean isOwnner.
 */
package com.belsario.yax.driver.home.bean;

/**
 * 奖励信息
 */
public class Award {

    public String id;
    public String operater;
    public String awardDesc;
    public String awardName;
    public String awardPic;
    public String isDelete;
    public String createTime;
    public String updateTime;
    public boolean isOwnner;
}
