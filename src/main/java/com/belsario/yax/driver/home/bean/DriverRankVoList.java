/*
 * Holds one ranked driver's id, display name and profile photo address as strings, exposed only
 * through getters.
 */
package com.belsario.yax.driver.home.bean;

/**
 * One driver in the ranking list of RankingDto.
 */
public class DriverRankVoList {
    private String driverId;
    private String driverName;
    private String driverProfilePhoto;

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverProfilePhoto() {
        return driverProfilePhoto;
    }
}
