/* Stand-in for the AMap SDK's heat map Gradient (no device, no renderer): colours at rising heat levels (0..1). */
package com.amap.api.maps.model;

public class Gradient {
    private final int[] colors;
    private final float[] startPoints;

    Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
