/* Stand-in for the AMap SDK's AMapLaneInfo (no device, no renderer): a type in AMapNaviListener; the stand-in navigation
   never reports one. */
package com.amap.api.navi.model;

public class AMapLaneInfo {
}
