/*
 * Logs the action of each broadcast it receives and does nothing else.
 */
package com.belsario.yax.driver.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belsario.yax.driver.base.utils.LogUtils;

public class ProcessRecever  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e(intent.getAction());
    }
}
