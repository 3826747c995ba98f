package com.belsario.yax.driver.base.utils;

public class LocationDistanceUtils {
    /**
     * Equatorial radius in kilometres, so s below is in kilometres until the final scaling.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * 根据两点间经纬度坐标（double值），计算两点间距离，单位为米
     * @param lat1 当前定位 纬度
     * @param lng1 当前定位 经度
     * @param lat2 目标点 纬度
     * @param lng2 目标点 经度
     * @return
     */
    public static double getDistance(double lat1, double lng1, double lat2,
                                       double lng2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2)
                * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal kilometres (0.1 m) before converting to metres. For example,
        // 1.23456 km becomes 1.2346 km, returned as 1234.6.
        s = Math.round(s * 10000) / 10000.0;
        return s*1000;
    }
    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }
}
