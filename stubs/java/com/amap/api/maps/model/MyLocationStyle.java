/* Stand-in for the AMap SDK's MyLocationStyle (no device, no renderer): how the map's own-location layer behaves.
   Types 1 to 4 move the camera to the device's fix (1 only to the first fix, 2 to 4 to every fix); 0 and 5 to 7
   leave the camera where it is. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Follows every fix, the dot turning with the device. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private BitmapDescriptor icon;
    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth;
    private int type = LOCATION_TYPE_LOCATION_ROTATE;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    /** Read by AMap. */
    public int getMyLocationType() {
        return type;
    }
}
