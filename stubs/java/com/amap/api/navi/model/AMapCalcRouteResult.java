/* Stand-in for the AMap SDK's AMapCalcRouteResult (no device, no renderer): the outcome of a route calculation,
   error code 0 on success. */
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;

    public AMapCalcRouteResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
