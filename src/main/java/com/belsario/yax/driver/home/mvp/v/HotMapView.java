/*
 * Map screen contract using AMap SDK types. addMarker returns a Marker the caller can keep, and
 * addTileOverlay adds a tile layer. Two loading indicators each have a show call and a hide call.
 */
package com.belsario.yax.driver.home.mvp.v;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.belsario.yax.driver.base.mvp.v.IBaseView;

public interface HotMapView extends IBaseView {
    Marker addMarker(MarkerOptions markerOptions);

    void showDialog();

    void dismiss();

    void showWaterLoading();

    void dismissWater();

    void addTileOverlay(TileOverlayOptions options);

}
