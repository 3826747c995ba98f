/* Stand-in for the AMap SDK's AMapNaviPath (no device, no renderer): a planned route, its steps, length in metres,
   time in seconds, id, traffic lights (none known) and label (none). */
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.List;

public class AMapNaviPath {
    private final long pathid;
    private final List<AMapNaviStep> steps;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(long pathid, List<AMapNaviStep> steps, int allLength, int allTime) {
        this.pathid = pathid;
        this.steps = steps;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public long getPathid() {
        return pathid;
    }

    public List<AMapNaviStep> getSteps() {
        return steps;
    }

    public NaviLatLng getEndPoint() {
        List<NaviLatLng> last = steps.get(steps.size() - 1).getCoords();
        return last.get(last.size() - 1);
    }

    public int getAllLength() {
        return allLength;
    }

    public int getAllTime() {
        return allTime;
    }

    public List<NaviLatLng> getLightList() {
        return new ArrayList<>();
    }

    public String getLabels() {
        return "";
    }
}
