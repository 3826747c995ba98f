/* Stand-in for the AMap SDK's RouteOverlayOptions (no device, no renderer): how the route is drawn, kept as set. */
package com.amap.api.navi.model;

import android.graphics.Rect;

public class RouteOverlayOptions {
    private int lineWidth;
    private int arrowColor;
    private Rect rect;

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setArrowColor(int color) {
        arrowColor = color;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
