/*
 * Static wrappers that pass a Context, and for sign also the data string, to native methods of
 * driver_lib, which loads once at class initialization.
 */
package com.belsario.yax.driver.jniutils;

import android.content.Context;

public final class DriverJniUtils {

    public static String walkey(Context context) {

        return jniwalkey(context);

    }

    public static String sign(Context context, String signData) {

        return jniSign(context, signData);

    }

    private static native String jniwalkey(Context context);

    private static native String jniSign(Context context, String signData);

    static {
        System.loadLibrary("driver_lib");
    }
}
