/* Stand-in for the AMap SDK's AmapPageType (no device, no renderer): which page the navigation component opens on. */
package com.amap.api.navi;

public enum AmapPageType {
    NAVI
}
