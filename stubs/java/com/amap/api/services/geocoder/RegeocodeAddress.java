/* Stand-in for the AMap SDK's RegeocodeAddress (no device, no renderer): with no address service, the address of a
   point is its formatted coordinates, the city code names the 1-degree cell it is in and the area code (adCode)
   the 0.1-degree cell inside it (as AMapLocation does); district and township are empty. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class RegeocodeAddress {
    private final String formatAddress;
    private final String cityCode;
    private final String adCode;

    RegeocodeAddress(LatLonPoint point) {
        double lat = point.getLatitude(), lng = point.getLongitude();
        formatAddress = String.format(Locale.US, "%.5f,%.5f", lat, lng);
        cityCode = String.format(Locale.US, "%03d%03d", (int) Math.floor(lat) + 90, (int) Math.floor(lng) + 180);
        adCode = cityCode + (int) Math.floor((lat - Math.floor(lat)) * 10) + (int) Math.floor((lng - Math.floor(lng)) * 10);
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }
}
