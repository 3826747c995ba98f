/* Stand-in for the AMap SDK's ParallelRoadListener (no device, no renderer): told when a parallel or elevated road
   is beside the car; the stand-in's straight routes have none. */
package com.amap.api.navi;

import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;

public interface ParallelRoadListener {
    void notifyParallelRoad(AMapNaviParallelRoadStatus status);
}
