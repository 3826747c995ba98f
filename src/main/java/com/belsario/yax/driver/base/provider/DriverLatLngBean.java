/*
 * Has three constructors: the full one sets every column including id, the three-argument one sets
 * only position and order, and the empty one sets nothing. latitude and longitude are public and
 * also have accessors, so both paths touch the same values.
 */
package com.belsario.yax.driver.base.provider;

/**
 * One track point of the current order (DRIVER_LAT_LNG_BEAN). The stored points are uploaded as
 * the JSON "coordinates" list, so the field names are also the names on the wire.
 */
public class DriverLatLngBean {
    /**
     * A boxed Long, so it can be null; the three-argument constructor leaves it null.
     */
    private Long id;
    public double latitude;
    public double longitude;
    private String orderNo;
    /**
     * timestamp, horizontalAccuracy, course and speed are text, so their format and units are
     * whatever the caller stores.
     */
    private String timestamp;
    private String horizontalAccuracy;
    private String course;
    private String speed;

    public DriverLatLngBean(Long id, double latitude, double longitude, String orderNo, String timestamp, String horizontalAccuracy, String course, String speed) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderNo = orderNo;
        this.timestamp = timestamp;
        this.horizontalAccuracy = horizontalAccuracy;
        this.course = course;
        this.speed = speed;
    }

    /**
     * Leaves id, timestamp, horizontalAccuracy, course and speed null; set them through the
     * setters when they are needed.
     */
    public DriverLatLngBean(double latitude, double longitude, String orderNo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.orderNo = orderNo;
    }

    /**
     * The doubles start at 0.0 and every object field at null.
     */
    public DriverLatLngBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public void setHorizontalAccuracy(String horizontalAccuracy) {
        this.horizontalAccuracy = horizontalAccuracy;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
