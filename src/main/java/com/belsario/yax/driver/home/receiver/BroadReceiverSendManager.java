/*
 * Sends app-wide broadcast intents from the application context. One is a bare message action with
 * no extras. The other is a navigation action that carries an int under the key "what" and,
 * optionally, a string under "obj".
 */
package com.belsario.yax.driver.home.receiver;

import android.content.Intent;

import com.belsario.yax.driver.base.application.BaseApp;

public class BroadReceiverSendManager {
    public static String action = "com.belsario.yax.driver.message";

    //消息来源
    public static String what = "what";
    //消息字符串
    public static String obj = "obj";

    public static void sendMessage() {
        Intent intent = new Intent(action);
        BaseApp.getInstance().sendBroadcast(intent);
    }


    public static String action_navi = "com.belsario.yax.driver.message.navi";


    public static void sendNaviMessage(int whatValue) {
        Intent intent = new Intent(action_navi);
        intent.putExtra(what,whatValue);
        BaseApp.getInstance().sendBroadcast(intent);
    }
    /**
     * Receivers can tell the two navigation variants apart by whether the "obj" extra is present.
     */
    public static void sendNaviMessage(int whatValue,String infoTxt) {
        Intent intent = new Intent(action_navi);
        intent.putExtra(what,whatValue);
        intent.putExtra(obj,infoTxt);
        BaseApp.getInstance().sendBroadcast(intent);
    }
}
