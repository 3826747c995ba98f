package com.belsario.yax.driver.base.msg;

/**
 * A point of the planned route sent to the rider, with its link's traffic status.
 */
public class Point {
    private double lat;
    private double lon;
    private int ts;

    public Point(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getTs() {
        return ts;
    }

    public void setTs(int ts) {
        this.ts = ts;
    }
}
