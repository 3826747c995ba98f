/*
 * Converts a WGS-84 latitude/longitude pair into the AMap coordinate system by adding an offset
 * built from polynomial and sine terms. The input is first checked against a rough bounding box,
 * and points outside it come back unchanged. transform is the only public entry point and returns
 * a new array of latitude then longitude; the three private helpers are pure functions of their
 * arguments.
 */
package com.belsario.yax.driver.home.location;

public class GPSTransToAMap {
    static double semiMajorAxis = 6378245.0;
    static double eccentricitySquared = 0.00669342162296594323;
    static double pi = 3.14159265358979324;
    /**
     * 由GPS坐标系（84）到高德坐标系的转换，中国范围外的坐标原样返回
     */
    public static double[] transform(double wgLat, double wgLon) {
        double[] pp = new double[2];
        if (outOfChina(wgLat, wgLon)) {
            pp[0] = wgLat;
            pp[1] = wgLon;
            return pp;
        }
        // Offsets are computed relative to longitude 105 and latitude 35; for example, the point
        // (35, 105) gives x = y = 0, so every sine term vanishes and transformLat returns -100
        // while transformLon returns 300.
        double dLat = transformLat(wgLon - 105.0, wgLat - 35.0);
        double dLon = transformLon(wgLon - 105.0, wgLat - 35.0);
        double radLat = wgLat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Turns the raw offsets into degrees by dividing latitude by the meridian radius of
        // curvature a(1-e²)/(1-e²sin²φ)^1.5 and longitude by the parallel radius
        // a·cosφ/√(1-e²sin²φ).
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * pi);

        pp[0] = wgLat + dLat;
        pp[1] = wgLon + dLon;
        return pp;
    }

    /**
     * A point counts as outside when longitude is not within [72.004, 137.8347] or latitude is not
     * within [0.8293, 55.8271]; boundary values count as inside.
     */
    private static Boolean outOfChina(double lat, double lon) {
        Boolean temp;
        temp = true;
        if (lon < 72.004 || lon > 137.8347) {
            temp = true;
        } else if (lat < 0.8293 || lat > 55.8271)
            temp = true;
        else
            temp = false;
        return temp;
    }

    private static double transformLat(double x, double y) {

        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
}
