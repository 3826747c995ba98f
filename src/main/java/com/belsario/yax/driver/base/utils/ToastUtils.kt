/*
 * Shows long or short toasts on the application context, replacing the caller's text with a fixed
 * network notice whenever NetworkUtils reports no connection. Null text shows nothing, and any
 * exception thrown while building or showing the toast is caught and dropped, so callers never see
 * a failure.
 */
package com.belsario.yax.driver.base.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.belsario.yax.driver.base.application.BaseApp
import com.fenvivel.utils.lib.utilcode.util.NetworkUtils

object ToastUtils {
    var mHandler: Handler? =  Handler(Looper.getMainLooper())

    fun showLongToast(text: String?) {
        text?.let {
            try {

                // Connectivity is checked on every call, so the same text may show as itself
                // online and as the notice offline.
                if (NetworkUtils.isConnected()) {
                    Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_LONG).show()
                } else {
                    Toast.makeText(BaseApp.getInstance(), "网络未连接,请检查网络", Toast.LENGTH_LONG).show()
                }
            } catch (ex: Exception) {
            }
        }
    }

    fun showShortToast(text: String?) {
        text?.let {
            try {
                // Same check as showLongToast, differing only in the toast duration.
                if (NetworkUtils.isConnected()) {
                    Toast.makeText(BaseApp.getInstance(), text, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(BaseApp.getInstance(), "网络未连接,请检查网络", Toast.LENGTH_SHORT).show()
                }
            } catch (ex: Exception) {
            }
        }
    }

    fun showTestToast(text: String){

    }
}
