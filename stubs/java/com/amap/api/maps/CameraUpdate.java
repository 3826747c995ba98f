/* Stand-in for the AMap SDK's CameraUpdate (no device, no renderer): a change of camera, applied by AMap. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    interface Change {
        /** The new position from the current one and the map's size in pixels. */
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
