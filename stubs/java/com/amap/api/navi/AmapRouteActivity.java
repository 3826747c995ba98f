/* Stand-in for the AMap SDK's AmapRouteActivity (no device, no renderer): the navigation component's page, which
   shows the route it was opened with (start → end). */
package com.amap.api.navi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AmapRouteActivity extends Activity {
    static final String ROUTE = "route";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView route = new TextView(this);
        route.setText(getIntent().getStringExtra(ROUTE));
        setContentView(route);
    }
}
