/* Stand-in for the AMap SDK's TileOverlay (no device, no renderer): a tile layer held in memory by AMap. */
package com.amap.api.maps.model;

import java.util.function.Consumer;

public class TileOverlay {
    private final TileOverlayOptions options;
    private final Consumer<TileOverlay> onRemove;
    private boolean removed;

    /** Made by AMap.addTileOverlay, which passes what removing does on the map. */
    public TileOverlay(TileOverlayOptions options, Consumer<TileOverlay> onRemove) {
        this.options = options;
        this.onRemove = onRemove;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.accept(this);
        }
    }
}
