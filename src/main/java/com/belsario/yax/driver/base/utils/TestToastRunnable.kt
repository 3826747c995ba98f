/*
 * Runnable that shows its stored text through ToastUtils.showLongToast each time it runs.
 */
package com.belsario.yax.driver.base.utils

class TestToastRunnable(private val text: String):Runnable{
    override fun run() {
        ToastUtils.showLongToast(text)
    }

}
