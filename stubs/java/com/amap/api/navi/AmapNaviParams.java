/* Stand-in for the AMap SDK's AmapNaviParams (no device, no renderer): start, way points, end and settings for the
   navigation component, kept as set. */
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    final Poi start;
    private final List<Poi> ways;
    final Poi end;
    private final AmapNaviType naviType;
    private final AmapPageType pageType;
    private boolean multipleRouteNaviMode;
    private boolean showExitNaviDialog;
    private boolean needCalculateRouteWhenPresent;
    private int routeStrategy;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        this.start = start;
        this.ways = ways;
        this.end = end;
        this.naviType = naviType;
        this.pageType = pageType;
    }

    public boolean isMultipleRouteNaviMode() {
        return multipleRouteNaviMode;
    }

    public void setMultipleRouteNaviMode(boolean mode) {
        multipleRouteNaviMode = mode;
    }

    public boolean isShowExitNaviDialog() {
        return showExitNaviDialog;
    }

    public void setShowExitNaviDialog(boolean show) {
        showExitNaviDialog = show;
    }

    public boolean isNeedCalculateRouteWhenPresent() {
        return needCalculateRouteWhenPresent;
    }

    public void setNeedCalculateRouteWhenPresent(boolean need) {
        needCalculateRouteWhenPresent = need;
    }

    public int getRouteStrategy() {
        return routeStrategy;
    }

    public void setRouteStrategy(int strategy) {
        routeStrategy = strategy;
    }
}
