/*
 * Wraps the map library's route activity so that app-wide handler messages can close it. It
 * registers with the DriverUIHandler singleton in onCreate and removes itself in onDestroy, so it
 * only receives messages while it exists. message() finishes the screen on either of two message
 * codes.
 */
package com.belsario.yax.driver.home.activity;

import android.os.Bundle;
import android.os.Message;

import com.amap.api.navi.AmapRouteActivity;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.IDriverMessage;

/**
 * 高德导航
 */
public class AmapNaviActivity extends AmapRouteActivity implements IDriverMessage {
    final String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        DriverUIHandler.getInstence().registerCallBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DriverUIHandler.getInstence().removeCallBack(this);
    }

    @Override
    public void message(Message msg) {
        // Closes navigation on either DRIVER_GO_HOME or DRIVER_FINISH_ALL_ANVI_VIEW.
        if (HandlerConstants.DRIVER_GO_HOME == msg.what || HandlerConstants.DRIVER_FINISH_ALL_ANVI_VIEW == msg.what) {
            finish();
        }
    }
}
