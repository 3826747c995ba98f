package com.belsario.yax.driver.base.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread handler for countdowns; callers override handleMessage and remove their messages
 * when the screen goes away.
 */
public class WeakHandler extends Handler {

    public WeakHandler() {
        super(Looper.getMainLooper());
    }
}
