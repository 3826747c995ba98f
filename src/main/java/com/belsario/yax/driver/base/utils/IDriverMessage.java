/*
 * Contract for any object that takes an Android Message to handle.
 */
package com.belsario.yax.driver.base.utils;

import android.os.Message;

public interface IDriverMessage {
    /**
     * 需要接受处理message
     * @param msg
     */
    void message(Message msg);
}
