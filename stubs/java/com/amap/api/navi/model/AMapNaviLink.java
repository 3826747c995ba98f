/* Stand-in for the AMap SDK's AMapNaviLink (no device, no renderer): a stretch of road in a step, its points and its
   traffic status (0: no traffic data). */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviLink {
    private final List<NaviLatLng> coords;
    private final int trafficStatus;

    public AMapNaviLink(List<NaviLatLng> coords, int trafficStatus) {
        this.coords = coords;
        this.trafficStatus = trafficStatus;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }

    public int getTrafficStatus() {
        return trafficStatus;
    }
}
