/* Stand-in for the AMap SDK's AmapRouteActivity (no device, no renderer): the navigation component's page, an
   empty activity. */
package com.amap.api.navi;

import android.app.Activity;

public class AmapRouteActivity extends Activity {
}
