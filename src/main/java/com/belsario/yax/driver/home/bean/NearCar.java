package com.belsario.yax.driver.home.bean;

/**
 * A driver near the given point (ride/driver/getGeoDriversLocation).
 */
public class NearCar {
    private double driverLatitude;
    private double driverLongitude;

    public double getDriverLatitude() {
        return driverLatitude;
    }

    public double getDriverLongitude() {
        return driverLongitude;
    }
}
