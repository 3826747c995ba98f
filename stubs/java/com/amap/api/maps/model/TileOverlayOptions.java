/* Stand-in for the AMap SDK's TileOverlayOptions (no device, no renderer): the tile source of an overlay. */
package com.amap.api.maps.model;

public class TileOverlayOptions {
    HeatmapTileProvider tileProvider;

    public TileOverlayOptions tileProvider(HeatmapTileProvider provider) {
        tileProvider = provider;
        return this;
    }
}
