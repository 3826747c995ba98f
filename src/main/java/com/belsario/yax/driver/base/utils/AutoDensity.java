/*
 * Rescales the application's display metrics so layouts are sized against a 375-unit screen width.
 * The first call records the original density and scaled density. It also registers a callback
 * that refreshes the scaled density after a font-scale change. Every call then recomputes density,
 * scaledDensity and densityDpi and writes all three.
 */
package com.belsario.yax.driver.base.utils;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public class AutoDensity {
    private static float nonCompatDensity;
    private static float nonCompatScaledDensity;


    public static void setCustomDensity(Application application) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics(); //获取到app的DisplayMetrics

        // The zero check makes this branch run once per process, so the callback is registered
        // only once.
        if (nonCompatDensity == 0) { //未初始化
            nonCompatDensity = appDisplayMetrics.density; //赋值
            nonCompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) { //系统配置改变时回调

                    if (configuration != null && configuration.fontScale > 0) { //如果app用户修改了系统字体配置，重新赋值
                        nonCompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() { //内存不足时回调

                }
            });
        }

        //以375宽度为设计基准
        final float targetDensity = appDisplayMetrics.widthPixels / 375f;
        // Keeps the user's font scale. With widthPixels 1080, target density is 2.88. An original
        // density of 3 and scaled density of 3.3 give a ratio of 1.1, so scaled density is 3.168
        // and densityDpi is 460 after truncating 460.8.
        final float targetScaledDensity = targetDensity * (nonCompatScaledDensity / nonCompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = application.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;

    }
}
