/* Stand-in for the AMap SDK's AMapNaviViewListener (no device, no renderer): the navigation view's events. The
   stand-in view draws no controls, so the driver can never cancel from it. */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviCancel();
}
