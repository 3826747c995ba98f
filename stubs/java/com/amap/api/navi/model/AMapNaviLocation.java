/* Stand-in for the AMap SDK's AMapNaviLocation (no device, no renderer): the car's place in navigation, on the route
   when matched to it, with the step/link/point indices of the route stretch it is on, speed (m/s), bearing and
   accuracy. */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private final NaviLatLng coord;
    private final int curStepIndex, curLinkIndex, curPointIndex;
    private final boolean matchNaviPath;
    private final double speed;
    private final float bearing;
    private final float accuracy;

    public AMapNaviLocation(NaviLatLng coord, int curStepIndex, int curLinkIndex, int curPointIndex,
                            boolean matchNaviPath, double speed, float bearing, float accuracy) {
        this.coord = coord;
        this.curStepIndex = curStepIndex;
        this.curLinkIndex = curLinkIndex;
        this.curPointIndex = curPointIndex;
        this.matchNaviPath = matchNaviPath;
        this.speed = speed;
        this.bearing = bearing;
        this.accuracy = accuracy;
    }

    public NaviLatLng getCoord() {
        return coord;
    }

    public int getCurStepIndex() {
        return curStepIndex;
    }

    public int getCurLinkIndex() {
        return curLinkIndex;
    }

    public int getCurPointIndex() {
        return curPointIndex;
    }

    public boolean isMatchNaviPath() {
        return matchNaviPath;
    }

    public double getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public float getAccuracy() {
        return accuracy;
    }
}
