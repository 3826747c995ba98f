package com.belsario.yax.driver.home.bean;

/**
 * The driver's place in yesterday's city ranking and the award it earned.
 */
public class YesOrderAmount {
    private String ranking;
    private String awardAmount;

    public String getRanking() {
        return ranking;
    }

    public String getAwardAmount() {
        return awardAmount;
    }
}
