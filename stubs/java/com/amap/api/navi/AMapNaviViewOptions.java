/* Stand-in for the AMap SDK's AMapNaviViewOptions (no device, no renderer): how the navigation view draws, kept as
   set. */
package com.amap.api.navi;

import android.graphics.Bitmap;

import com.amap.api.navi.model.RouteOverlayOptions;

public class AMapNaviViewOptions {
    private boolean afterRouteAutoGray;
    private RouteOverlayOptions routeOverlayOptions;
    private Bitmap startPointBitmap, endPointBitmap, carBitmap, fourCornersBitmap;
    private boolean layoutVisible = true;
    private boolean autoDrawRoute = true;
    private boolean autoNaviViewNightMode;
    private boolean trafficBarEnabled = true;
    private boolean cameraBubbleShow = true;
    private boolean modeCrossDisplayShow = true;
    private boolean realCrossDisplayShow = true;
    private boolean autoLockCar = true;
    private boolean autoChangeZoom = true;
    private double pointToCenterX = 0.5, pointToCenterY = 0.5;
    private int leaderLineColor = -1;

    public boolean isAfterRouteAutoGray() {
        return afterRouteAutoGray;
    }

    public void setAfterRouteAutoGray(boolean gray) {
        afterRouteAutoGray = gray;
    }

    public RouteOverlayOptions getRouteOverlayOptions() {
        return routeOverlayOptions;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        routeOverlayOptions = options;
    }

    public Bitmap getStartPointBitmap() {
        return startPointBitmap;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startPointBitmap = bitmap;
    }

    public Bitmap getEndPointBitmap() {
        return endPointBitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endPointBitmap = bitmap;
    }

    public Bitmap getCarBitmap() {
        return carBitmap;
    }

    public void setCarBitmap(Bitmap bitmap) {
        carBitmap = bitmap;
    }

    public void setFourCornersBitmap(Bitmap bitmap) {
        fourCornersBitmap = bitmap;
    }

    public boolean isLayoutVisible() {
        return layoutVisible;
    }

    public void setLayoutVisible(boolean visible) {
        layoutVisible = visible;
    }

    public boolean isAutoDrawRoute() {
        return autoDrawRoute;
    }

    public void setAutoDrawRoute(boolean auto) {
        autoDrawRoute = auto;
    }

    public boolean isAutoNaviViewNightMode() {
        return autoNaviViewNightMode;
    }

    public void setAutoNaviViewNightMode(boolean auto) {
        autoNaviViewNightMode = auto;
    }

    public boolean isTrafficBarEnabled() {
        return trafficBarEnabled;
    }

    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    public boolean isCameraBubbleShow() {
        return cameraBubbleShow;
    }

    public void setCameraBubbleShow(boolean show) {
        cameraBubbleShow = show;
    }

    public boolean isModeCrossDisplayShow() {
        return modeCrossDisplayShow;
    }

    public void setModeCrossDisplayShow(boolean show) {
        modeCrossDisplayShow = show;
    }

    public boolean isRealCrossDisplayShow() {
        return realCrossDisplayShow;
    }

    public void setRealCrossDisplayShow(boolean show) {
        realCrossDisplayShow = show;
    }

    public boolean isAutoLockCar() {
        return autoLockCar;
    }

    public void setAutoLockCar(boolean lock) {
        autoLockCar = lock;
    }

    public boolean isAutoChangeZoom() {
        return autoChangeZoom;
    }

    public void setAutoChangeZoom(boolean auto) {
        autoChangeZoom = auto;
    }

    /** Where the car sits in the view, as fractions of its width and height. */
    public void setPointToCenter(double x, double y) {
        pointToCenterX = x;
        pointToCenterY = y;
    }

    /** Draws a line of this colour from the car to the end point. */
    public void setLeaderLineEnabled(int color) {
        // This stub only stores the colour; no line is drawn, since the view draws nothing. In
        // AMap the navigation view draws the leader line in the given colour.
        leaderLineColor = color;
    }
}
