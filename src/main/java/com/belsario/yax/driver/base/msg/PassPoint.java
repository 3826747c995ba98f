/*
 * Setters fill every field except timestamp; only lat and lon can be read back through getters.
 */
package com.belsario.yax.driver.base.msg;

/**
 * A position the car passed, sent to the rider during the trip.
 */
public class PassPoint {
    private double lat;
    private double lon;
    private double speed;
    private int ang;
    private boolean isMatchNaviPath;
    /**
     * Public with no setter, so callers assign it directly.
     */
    public String timestamp;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setAng(int ang) {
        this.ang = ang;
    }

    /**
     * Keeps the field's is prefix in its name, as setIsMatchNaviPath.
     */
    public void setIsMatchNaviPath(boolean isMatchNaviPath) {
        this.isMatchNaviPath = isMatchNaviPath;
    }
}
