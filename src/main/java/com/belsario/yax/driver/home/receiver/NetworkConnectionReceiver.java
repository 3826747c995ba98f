/*
 * Listens for connectivity broadcasts on the application context and records an app-hit event each
 * time the network comes up or goes down. registerBroadcastReceivers must run before any events
 * arrive. The static field stops a second call from registering a second receiver.
 */
package com.belsario.yax.driver.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.service.AppHitService;

/**
 * 监听网络状态广播的接收器
 */

public class NetworkConnectionReceiver extends BroadcastReceiver {
    /**
     * The registered receiver, or null when none is registered.
     */
    private static NetworkConnectionReceiver mNetworkConnectionReceiver;

    public static void registerBroadcastReceivers() {
        if (mNetworkConnectionReceiver == null) {
            mNetworkConnectionReceiver = new NetworkConnectionReceiver();
            IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            BaseApp.getInstance().registerReceiver(mNetworkConnectionReceiver, intentFilter);
        }
    }

    /**
     * Clears the field after unregistering, so a later registerBroadcastReceivers call can
     * register again.
     */
    private static void unregisterBroadcastReceivers() {

        if (mNetworkConnectionReceiver != null) {
            BaseApp.getInstance().unregisterReceiver(mNetworkConnectionReceiver);
            mNetworkConnectionReceiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //获取广播的Action
        String action = intent.getAction();
        // Broadcasts with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 判断网络连接情况
            NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A broadcast that carries no network info records nothing.
            if (null != networkInfo) {
                //获取连接状态的枚举
                NetworkInfo.State state = networkInfo.getState();
                //获取是否连接可用
                boolean isConnected = networkInfo.isAvailable();
                // The network counts as up only when its state is CONNECTED and it is available. A
                // connected network of a type other than Wi-Fi or mobile records nothing, and
                // every other state is recorded as a disconnect.
                if (NetworkInfo.State.CONNECTED == state && isConnected) {
                    //连接上网络
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || //WIFI连接
                            networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//移动数据连接

                        Log.i("TAG", "连上");
                        AppHitService.addAppHitData(AppHitEnum.OPEN_NET.getStatus());
                    }
                } else {
                    //断开网络了
                    Log.i("TAG", "断开");
                    AppHitService.addAppHitData(AppHitEnum.COLSE_NET.getStatus());
                }
            }

        }
    }
}
