/* Stand-in for the AMap SDK's Marker (no device, no renderer): a point on the map held in memory by AMap. Showing
   its info window hands it to the map, which asks the app's InfoWindowAdapter for the view. */
package com.amap.api.maps.model;

import com.amap.api.maps.model.animation.Animation;

import java.util.function.Consumer;

public class Marker {
    private final MarkerOptions options;
    private final Consumer<Marker> showInfoWindow;
    private final Consumer<Marker> onRemove;
    private boolean removed;
    private boolean infoWindowEnable = true;
    private Object object;
    private Animation animation;

    /** Made by AMap.addMarker, which passes what showing the info window and removing do on the map. */
    public Marker(MarkerOptions options, Consumer<Marker> showInfoWindow, Consumer<Marker> onRemove) {
        this.options = options == null ? new MarkerOptions() : options;
        this.showInfoWindow = showInfoWindow;
        this.onRemove = onRemove;
    }

    public void remove() {
        if (!removed) {
            removed = true;
            onRemove.accept(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }

    public void showInfoWindow() {
        if (!removed && infoWindowEnable) {
            showInfoWindow.accept(this);
        }
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so the marker is at once as the animation ends. */
    public void startAnimation() {
    }
}
