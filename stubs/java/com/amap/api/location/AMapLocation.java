/* Stand-in for the AMap SDK's AMapLocation (no device, no renderer): an Android fix plus the AMap fields. With no
   address service, the address is the formatted coordinates, the city code names the 1-degree cell the point is
   in and the area code (adCode) the 0.1-degree cell inside it (the reverse geocoder gives the same codes); there
   are no place names. Error code 0 is a good fix, 12 means no location permission. */
package com.amap.api.location;

import android.location.Location;

import java.util.Locale;

public class AMapLocation extends Location {
    private final int errorCode;
    private String address = "";
    private String cityCode = "";
    private String adCode = "";

    AMapLocation(Location fix, boolean needAddress) {
        super(fix);
        errorCode = 0;
        if (needAddress) {
            double lat = fix.getLatitude(), lng = fix.getLongitude();
            address = String.format(Locale.US, "%.5f,%.5f", lat, lng);
            cityCode = String.format(Locale.US, "%03d%03d", (int) Math.floor(lat) + 90, (int) Math.floor(lng) + 180);
            adCode = cityCode + (int) Math.floor((lat - Math.floor(lat)) * 10) + (int) Math.floor((lng - Math.floor(lng)) * 10);
        }
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }
}
