/*
 * Briefly turns the screen on when it is off, using a bright wake lock that forces a wakeup.
 */
package com.belsario.yax.driver.home.utils;

import android.content.Context;
import android.os.PowerManager;

import com.belsario.yax.driver.base.application.BaseApp;

public class PowerManagerUtils {
    public static void wakeScreen() {
        try {
            PowerManager powMg = (PowerManager) BaseApp.getInstance().getSystemService(
                    Context.POWER_SERVICE);
            if (!powMg.isScreenOn()) {
                PowerManager.WakeLock wakeLock = powMg.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                // The lock is acquired with a one-second timeout and released right away; any
                // failure is swallowed.
                wakeLock.acquire(1000);
                wakeLock.release();
        }
        }catch (Exception e) {}
    }
}
