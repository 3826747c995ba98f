/* Stand-in for the AMap SDK's HeatMapLayerOptions (no device, no renderer): the default heat colours. */
package com.amap.api.maps.model;

import android.graphics.Color;

public class HeatMapLayerOptions {
    /** Blue where few points lie, through yellow, to red where most do. */
    public static final Gradient DEFAULT_GRADIENT = new Gradient(
            new int[]{Color.rgb(0, 0, 255), Color.rgb(255, 255, 0), Color.rgb(255, 0, 0)},
            new float[]{0.2f, 0.6f, 1f});
}
