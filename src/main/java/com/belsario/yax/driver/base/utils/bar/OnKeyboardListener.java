package com.belsario.yax.driver.base.utils.bar;

/**
 * 软键盘监听接口
 */
public interface OnKeyboardListener {

    /**
     * 键盘显示隐藏的监听
     * @param isPopup       是否显示
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
