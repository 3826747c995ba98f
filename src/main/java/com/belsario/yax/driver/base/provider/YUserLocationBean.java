/*
 * Shares the latest device location through static volatile fields that any thread can read or
 * overwrite; numbers start at 0 and strings start empty.
 */
package com.belsario.yax.driver.base.provider;

import com.amap.api.maps.model.LatLng;

public class YUserLocationBean {
    public static volatile double lat = 0;
    public static volatile double lng = 0;
    public static volatile String city = "";
    public static volatile String address = "";
    public static volatile String locationType = "";
    public static volatile String locationDetail = "";
    public static volatile double centerLat = 0;
    public static volatile double centerLng = 0;
    public static volatile String province = "";
    public static volatile String cityCode = "";
    public static volatile String adcode = "";
    public static volatile float accuracy = 0;

    /**
     * Treats a lat of exactly 0 as no fix yet and returns null; otherwise builds a new LatLng from
     * lat and lng.
     */
    public static LatLng latLng() {
        if (lat == 0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

}
