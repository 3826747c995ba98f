/* Stand-in for the AMap SDK's CameraUpdateFactory (no device, no renderer): camera changes worked out on a
   256-pixel Web Mercator world, zoom 3 to 20. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((current, w, h) -> new CameraPosition(target, clamp(zoom)));
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate((current, w, h) -> new CameraPosition(current.target, clamp(current.zoom - 1)));
    }

    /**
     * Centres the bounds and takes the largest zoom at which they fit in the map less the padding.
     * Empty bounds, or a map not laid out yet, keep the current zoom.
     */
    public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int paddingLeft, int paddingRight,
                                                   int paddingTop, int paddingBottom) {
        return new CameraUpdate((current, w, h) -> {
            if (bounds.southwest == null) {
                return current;
            }
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            int width = w - paddingLeft - paddingRight;
            int height = h - paddingTop - paddingBottom;
            double spanX = 256 * (ne.longitude - sw.longitude) / 360;
            double spanY = 256 * (mercatorY(ne.latitude) - mercatorY(sw.latitude)) / (2 * Math.PI);
            if (width <= 0 || height <= 0) {
                return new CameraPosition(centre, current.zoom);
            }
            double zoom = MAX_ZOOM;
            if (spanX > 0) zoom = Math.min(zoom, log2(width / spanX));
            if (spanY > 0) zoom = Math.min(zoom, log2(height / spanY));
            return new CameraPosition(centre, clamp((float) zoom));
        });
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clamp(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
