package com.belsario.yax.driver.home.push;

/**
 * The app's entry to PushService (location, MQTT, alarm). mPushService is set by init(); until
 * then, and while PushService.service is still being built (its constructor calls back in here),
 * calls are dropped, except a connect, which init() then sends.
 */
public class PushMsgController {
    public static PushService mPushService;
    private static String mConnectPhone;

    public static void init() {
        if (mPushService != null) {
            return;
        }
        mPushService = PushService.service;
        if (mPushService != null && mConnectPhone != null) {
            String phone = mConnectPhone;
            mConnectPhone = null;
            mPushService.mqttConnect(phone);
        }
    }

    public static void mqttConnect(String phone) {
        if (mPushService == null) {
            mConnectPhone = phone;
            return;
        }
        mPushService.mqttConnect(phone);
    }

    public static void mqttDisConnect() {
        mConnectPhone = null;
        if (mPushService != null) {
            mPushService.disConnect();
        }
    }

    /**
     * A message that came by JPush; parsed at once on the caller's thread.
     */
    public static void mqttPushInfo(String content) {
        PushService.mqttPushInfo(content);
    }

    public static void publishMqttMsg(String content, String phone) {
        if (mPushService != null) {
            mPushService.publishMqtt(content, phone);
        }
    }

    public static void loadLatLngOrder(String orderNo) {
        if (mPushService != null) {
            mPushService.loadLatLngOrder(orderNo);
        }
    }

    public static void onLocationChanged() {
        if (mPushService != null) {
            mPushService.onLocationChanged();
        }
    }

    public static void startLocation() {
        if (mPushService != null) {
            mPushService.startLocation();
        }
    }

    public static void stopLocation() {
        if (mPushService != null) {
            mPushService.stopLocation();
        }
    }

    public static void reStartLoction() {
        if (mPushService != null) {
            mPushService.reStartLoction();
        }
    }

    public static void startArmPlay() {
        if (mPushService != null) {
            mPushService.startArmPlay();
        }
    }

    public static void stopArmPlay() {
        if (mPushService != null) {
            mPushService.stopArmPlay();
        }
    }
}
