/*
 * Wraps android.util.Log behind one compile-time switch, so each method writes only when DEBUG is
 * true; the single-argument overloads use this object's simple class name as the tag.
 */
package com.belsario.yax.driver.base.utils

import android.util.Log

object LogUtils {
    //内部 log 开关
    private val DEBUG = false

    private val TAG = LogUtils::class.java.simpleName

    @JvmStatic
    fun e(TAG: String, msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }

    @JvmStatic
    fun e(msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }


    @JvmStatic
    fun d(TAG: String, msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }

    @JvmStatic
    fun d(msg: String) {
        if (DEBUG) {
            Log.e(TAG, msg)
        }
    }
}
