/* Stand-in for the AMap SDK's BitmapDescriptor (no device, no renderer): the image a marker or line is drawn with,
   kept as given (resource id, bitmap or view). */
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;
    final View view;

    BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.view = view;
    }
}
