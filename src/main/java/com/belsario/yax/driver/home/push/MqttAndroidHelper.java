package com.belsario.yax.driver.home.push;

import android.text.TextUtils;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.home.R;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;

/**
 * MQTT client of the driver. Every party's topic is its phone number: the driver subscribes to
 * its own phone, where the server puts offers, cancels and chat as {receivedId, msgContent}, and
 * publishes to a rider's phone. Arrived messages go to PushService.mqttInfo. The broker is the
 * app's setting setting_mqtt_server.
 */
public class MqttAndroidHelper {
    private static final String TAG = "MqttAndroidHelper";
    private static final int QOS = 1;

    private MqttAsyncClient mClient;
    private String mPhone;

    /**
     * Keeps the client while the phone is the same, so repeated connects reuse one session; a
     * new phone closes the old client first.
     */
    public void initMqtt(String phone) {
        if (mClient != null && TextUtils.equals(phone, mPhone)) {
            return;
        }
        disConnect();
        mPhone = phone;
        try {
            String server = BaseApp.getInstance().getString(R.string.setting_mqtt_server);
            MqttAsyncClient client = new MqttAsyncClient(server, phone, new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // The session is clean, so every (re)connect subscribes again.
                    try {
                        client.subscribe(phone, QOS);
                    } catch (MqttException e) {
                        LogUtils.e(TAG, "subscribe " + e);
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    LogUtils.e(TAG, "connectionLost " + cause);
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    PushService.service.mqttInfo(new String(message.getPayload(), StandardCharsets.UTF_8));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            mClient = client;
        } catch (MqttException e) {
            LogUtils.e(TAG, "initMqtt " + e);
            mClient = null;
        }
    }

    /**
     * Does nothing while connected or connecting. After the first connect, a lost connection is
     * made again by the client itself; a failed first connect waits for the next call.
     */
    public void connect() {
        if (mClient == null || mClient.isConnected()) {
            return;
        }
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setConnectionTimeout(10);
        options.setKeepAliveInterval(60);
        try {
            mClient.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    LogUtils.e(TAG, "connected " + mPhone);
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    LogUtils.e(TAG, "connect failed " + exception);
                }
            });
        } catch (MqttException e) {
            // Also thrown when a connect is already under way.
            LogUtils.e(TAG, "connect " + e);
        }
    }

    /**
     * Puts content on the topic of the given phone; dropped when not connected.
     */
    public void publish(String content, String phone) {
        if (mClient == null || !mClient.isConnected() || TextUtils.isEmpty(phone) || content == null) {
            return;
        }
        try {
            mClient.publish(phone, content.getBytes(StandardCharsets.UTF_8), QOS, false);
        } catch (MqttException e) {
            LogUtils.e(TAG, "publish " + e);
        }
    }

    public void disConnect() {
        if (mClient == null) {
            return;
        }
        MqttAsyncClient client = mClient;
        mClient = null;
        mPhone = null;
        try {
            // Also ends a connect under way, which close alone refuses.
            client.disconnectForcibly(0, 1000);
        } catch (MqttException ignored) {
        }
        try {
            client.close();
        } catch (MqttException e) {
            LogUtils.e(TAG, "disConnect " + e);
        }
    }
}
