/* Stand-in for the AMap SDK's AmapNaviType (no device, no renderer): the kind of travel. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
