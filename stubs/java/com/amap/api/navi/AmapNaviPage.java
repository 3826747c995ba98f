/* Stand-in for the AMap SDK's AmapNaviPage (no device, no renderer): opens the navigation component's page, the
   activity class the app gives (a subclass of AmapRouteActivity), with the route's start and end. */
package com.amap.api.navi;

import android.content.Context;
import android.content.Intent;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    /** The callback (the app passes none) would hear the page's events. */
    public void showRouteActivity(Context context, AmapNaviParams params, Object callback,
                                  Class<? extends AmapRouteActivity> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AmapRouteActivity.ROUTE, point(params.start) + " → " + point(params.end));
        context.startActivity(intent);
    }

    private static String point(com.amap.api.maps.model.Poi poi) {
        return poi == null ? "" : String.format(java.util.Locale.ROOT, "%.5f,%.5f", poi.getCoordinate().latitude, poi.getCoordinate().longitude);
    }
}
