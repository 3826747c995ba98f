/* Stand-in for the AMap SDK's AMapNaviStep (no device, no renderer): one step of a route, its links and all their
   points in order. */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviStep {
    private final List<AMapNaviLink> links;
    private final List<NaviLatLng> coords = new ArrayList<>();

    public AMapNaviStep(List<AMapNaviLink> links) {
        this.links = links;
        for (AMapNaviLink link : links) {
            coords.addAll(link.getCoords());
        }
    }

    public List<AMapNaviLink> getLinks() {
        return links;
    }

    public List<NaviLatLng> getCoords() {
        return coords;
    }
}
