/* Stand-in for the AMap SDK's AMapLocationListener (no device, no renderer): receives the client's fixes. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
