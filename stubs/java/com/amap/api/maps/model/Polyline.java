/* Stand-in for the AMap SDK's Polyline (no device, no renderer): a line held in memory by AMap. */
package com.amap.api.maps.model;

public class Polyline {
    private final PolylineOptions options;

    /** Made by AMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
