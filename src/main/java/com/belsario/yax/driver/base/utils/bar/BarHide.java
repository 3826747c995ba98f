package com.belsario.yax.driver.base.utils.bar;

/**
 * 隐藏状态栏和导航栏
 */
public enum BarHide {
    /**
     * Hide the status bar(隐藏状态栏)
     */
    FLAG_HIDE_STATUS_BAR,

    /**
     * Hide the navigation bar(隐藏NavigationBar)
     */
    FLAG_HIDE_NAVIGATION_BAR,

    /**
     * Hide the status bar and navigation bar(隐藏状态和导航栏)
     */
    FLAG_HIDE_BAR,

    /**
     * Show the status bar and navigation bar(恢复显示状态栏和导航栏)
     */
    FLAG_SHOW_BAR

}
