/*
 * Names navigation targets; most entries are fully qualified activity class names.
 */
package com.belsario.yax.driver.base.utils;

public class Constants {
    //module Main
    //登录模块
    public static final String LOGIN_ACTIVITY = "com.belsario.yax.driver.login.activity.LoginActivity";

    public static final String DRIVER_MAIN_ACTIVITY = "com.belsario.yax.driver.home.activity.HomeActivity";

    //个人中心
    public static final String WALLET_ACTIVITY = "com.belsario.yax.driver.wallet.activity.WalletActivity";

    public static final String WebViewActivity = "com.belsario.yax.driver.home.activity.WebViewActivity";
    //车牌号
    public static final String CarLpNumActivity = "com.belsario.yax.driver.home.activity.CarLpNumActivity";

    /**
     * Unlike the other entries, this is a slash-separated path rather than a class name.
     */
    public static final String ReceiverOrderDetailActivity = "/driver/ReceiverOrderDetailActivity";
}
