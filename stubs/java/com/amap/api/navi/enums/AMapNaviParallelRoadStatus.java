/* Stand-in for the AMap SDK's AMapNaviParallelRoadStatus (no device, no renderer): whether a main/side road and an
   elevated road run beside the car. The stand-in routes are straight lines, so none is ever reported. */
package com.amap.api.navi.enums;

public class AMapNaviParallelRoadStatus {
    private int mElevatedRoadStatusFlag;
    private int mParallelRoadStatusFlag;

    public int getmElevatedRoadStatusFlag() {
        return mElevatedRoadStatusFlag;
    }

    public int getmParallelRoadStatusFlag() {
        return mParallelRoadStatusFlag;
    }
}
