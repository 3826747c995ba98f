/*
 * Keeps one app-wide instance that plays two looping alert sounds and routes location and MQTT
 * work through a Handler message queue. Request methods such as mqttConnect, publishMqtt,
 * mqttInfo, loadLatLngOrder and startLocation wrap their arguments in a Message and post it.
 * onThreadMessage then dispatches on msg.what to the MQTT helper, the info parse helper or the
 * location helper. The location and parse helpers are static, so the static entry points
 * restartLocation, mqttPushInfo and loadLatLngHasOrder share them with the instance paths but call
 * them directly instead of through the queue. A self-rescheduling DRIVER_TIMER message checks
 * every 60 seconds whether location has been lost, and restarts it when the driver is in front and
 * taking orders.
 */
package com.belsario.yax.driver.home.push;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.location.LocationHelper;
import com.belsario.yax.driver.home.receiver.LatLngInsertDButils;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.util.HashMap;
import java.util.Map;

/**
 * 新的服务 管理定位及推送
 */
public class PushService {
    /**
     * Built eagerly when the class is loaded, so the constructor's setup, location start and MQTT
     * connect all run on first access to PushService.
     */
    public static PushService service = new PushService();
    private HandlerThread mHandlerThread;
    private Handler mThreadHandler;
    private MediaPlayer mMediaPlayer;

    private MqttAndroidHelper mMqttAndroidHelper;

    private MediaPlayer mMediaPlayerArm;

    /**
     * Order matters here: initService creates the handler that startLocation posts to, and it
     * already runs initLocation through iniThreadStart. The second initLocation call therefore
     * finds the helper set and does nothing. Location is started here only when the helper reports
     * it lost and HomeApplication.isFront is true.
     */
    private PushService() {
        initService();
        initLocation();

        if (mLocationHelper.isLostLocation() && HomeApplication.isFront) {
            startLocation();
        }
        PushMsgController.mqttConnect(CommonDBService.getPhone());
    }

    public void onDestroy() {
        LogUtils.e("PushServiceonDestroy");
        // Stops both players, but each one is released only if it is currently playing.
        stopPlay();
        stopArmPlay();
    }

    /**
     * Reuses the existing ringtone player and starts it only when it is not already playing, so
     * repeated calls never restart the sound from the beginning; the first call creates a looping
     * player from R.raw.ringtone.
     */
    public void startArmPlay() {
        if (mMediaPlayerArm != null) {
            if (!mMediaPlayerArm.isPlaying()){
                mMediaPlayerArm.start();
            }
        }else {
            mMediaPlayerArm = MediaPlayer.create(BaseApp.getInstance(), R.raw.ringtone);
            mMediaPlayerArm.setLooping(true);//循环
            mMediaPlayerArm.start();
        }
    }
    public void stopArmPlay() {
        try {
            // A player that exists but is not playing is kept, not released, so a later
            // startArmPlay resumes it; any exception from stop or release is swallowed.
            if (mMediaPlayerArm != null
                    && mMediaPlayerArm.isPlaying()) {
                mMediaPlayerArm.stop();
                mMediaPlayerArm.release();
                mMediaPlayerArm = null;
            }
        } catch (Exception e) {
        }
    }


    /**
     * Same create-or-resume pattern as startArmPlay, but for the fenvivel_driver sound, held in
     * its own player separate from the ringtone player.
     */
    public void startPlay() {
        if (mMediaPlayer != null){
            if(!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
            }
           }else {
            mMediaPlayer = MediaPlayer.create(BaseApp.getInstance(), R.raw.fenvivel_driver);
            mMediaPlayer.setLooping(true);//循环
            mMediaPlayer.start();
        }
    }

    public void stopPlay() {
        try {
            // As in stopArmPlay, only a playing player is stopped, released and cleared, and
            // exceptions are swallowed.
            if (mMediaPlayer != null
                    && mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Exception e) {
        }


    }

    /**
     * Each piece is created only when its field is null, so repeated calls keep the same thread
     * and handler, but iniThreadStart still runs on every call.
     */
    public void initService() {

        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("push_HandlerThread") {
                @Override
                protected void onLooperPrepared() {
                    super.onLooperPrepared();
                }

                @Override
                public void run() {
                    try {
                        super.run();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mHandlerThread.start();
        }
        // The handler is bound to the calling thread's looper, or to the main looper when that
        // thread has none, so onThreadMessage runs on that thread.
        Looper mLooper = Looper.myLooper();
        if (mLooper == null) {
            mLooper = Looper.getMainLooper();
        }
        if (mThreadHandler == null) {
            mThreadHandler = new Handler(mLooper) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    onThreadMessage(msg);
                }
            };
            // Starts the 60-second DRIVER_TIMER check. It is scheduled only when the handler is first
            // created, so repeated initService calls do not stack timers.
            mThreadHandler.sendEmptyMessageDelayed(HandlerConstants.DRIVER_TIMER, 60 * 1000);
        }
        iniThreadStart();

    }


    /**
     * Each helper is created at most once, while PushMsgController.startLocation runs again on
     * every call from initService.
     */
    public void iniThreadStart() {
        if (mMqttAndroidHelper == null) {
            mMqttAndroidHelper = new MqttAndroidHelper();
        }
        initLocation();
        initMqttParse();
        LogUtils.e("LocationHelper","iniThreadStart");
        PushMsgController.startLocation();

    }

    /**
     * Queues DRIVER_LOCATION_CHANGE so the lat/lng database insert runs on the handler's looper.
     */
    public void onLocationChanged() {
        if (mThreadHandler != null || mHandlerThread != null) {
            mThreadHandler.sendEmptyMessage(HandlerConstants.DRIVER_LOCATION_CHANGE);
        } else {
            initService();
        }
    }

    /**
     * Static and shared with the static restartLocation, so the instance paths and the static path
     * act on the same helper.
     */
    private static LocationHelper mLocationHelper;

    /**
     * Synchronized so two concurrent callers cannot both see null and create two helpers; the
     * helper's own initLocation runs here only when the helper is first created.
     */
    public synchronized void initLocation() {
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper();
            mLocationHelper.initLocation();
        }
    }

    /**
     * Static so that mqttPushInfo and loadLatLngHasOrder can use it without going through the
     * instance.
     */
    private static MqttInfoParseHelper mMqttInfoParseHelper;

    public void initMqttParse() {
        if (mMqttInfoParseHelper == null) {
            mMqttInfoParseHelper = new MqttInfoParseHelper();
        }
    }

    public void startLocation() {
        if (mThreadHandler != null || mHandlerThread != null) {
            Message msg = Message.obtain();
            msg.what = HandlerConstants.STRATR_LOCATION;
            LogUtils.e("LocationHelper","startLocation");
            mThreadHandler.sendMessage(msg);
        } else {
            initService();
        }
    }

    public void stopLocation() {
        if (mLocationHelper != null) {
            mLocationHelper.stopLocation();
        }
    }

    /**
     * Dispatches on msg.what, and each branch creates the helper it needs if that helper is still
     * null; unmatched what values are ignored.
     */
    public void onThreadMessage(Message message) {
        if (message.what == HandlerConstants.MQTT_ORDER_INFO) {
            initMqttParse();
            // arg1 is 0 for messages from mqttInfo, because Message.obtain returns a cleared
            // message and arg1 is never set there; the static mqttPushInfo passes 1 directly
            // instead.
            mMqttInfoParseHelper.accept((String) message.obj, message.arg1);
        } else if (message.what == HandlerConstants.MQTT_ORDER_CONNECT) {
            String phone = (String) message.obj;
            if (mMqttAndroidHelper == null) {
                mMqttAndroidHelper = new MqttAndroidHelper();
            }
            mMqttAndroidHelper.initMqtt(phone);
            mMqttAndroidHelper.connect();
        } else if (message.what == HandlerConstants.MQTT_ORDER_PUBLISH) {
            // The map is built by publishMqtt with the keys "content" and "phone".
            Map<String, String> map = (Map<String, String>) message.obj;

            if (mMqttAndroidHelper == null) {
                mMqttAndroidHelper = new MqttAndroidHelper();
            }
            mMqttAndroidHelper.publish(map.get("content"), map.get("phone"));
        } else if (message.what == HandlerConstants.STRATR_LOCATION) {
            // initLocation initialises only a newly created helper, so the helper's initLocation
            // is called again here to restart an existing one.
            initLocation();
            mLocationHelper.initLocation();
        } else if (message.what == HandlerConstants.UPLOAD_LAT_LNG_HAVE_ORDER) {
            initMqttParse();
            mMqttInfoParseHelper.getOrderDetail((String) message.obj, "");
        } else if (message.what == HandlerConstants.DRIVER_TIMER) {
            // Rescheduled before any check, so the 60-second cycle keeps going even when this
            // branch returns early below.
            mThreadHandler.sendEmptyMessageDelayed(HandlerConstants.DRIVER_TIMER, 60 * 1000);
            //在这里判断是否需要启动定位
            if (mLocationHelper.isLostLocation()){
                    // When location is lost and HttpConfig.isStartLoction is false, location stays
                    // stopped until the next tick.
                    if (!HttpConfig.isStartLoction){
                        return;
                    }
                reStartLoction();
            }

        } else if (message.what == HandlerConstants.DRIVER_LOCATION_CHANGE) {
            LatLngInsertDButils.getInstance().latLngInsertDB();
        }
    }

    /**
     * Parses directly on the caller's thread without the queue, passing 1 as the second argument
     * to accept.
     */
    public static void mqttPushInfo(String content) {
        if (mMqttInfoParseHelper == null) {
            mMqttInfoParseHelper = new MqttInfoParseHelper();
        }
        mMqttInfoParseHelper.accept(content, 1);
    }

    /**
     * Posts the content as MQTT_ORDER_INFO, leaving arg1 at 0.
     */
    public void mqttInfo(String content) {
        if (mThreadHandler != null) {
            Message message = Message.obtain();
            message.what = HandlerConstants.MQTT_ORDER_INFO;
            message.obj = content;
            mThreadHandler.sendMessage(message);
        } else {
            initService();
        }
    }

    public void disConnect() {
        if (mMqttAndroidHelper != null) {
            mMqttAndroidHelper.disConnect();
        }
    }

    /**
     * A null or empty phone number is ignored and nothing is posted.
     */
    public void mqttConnect(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (mThreadHandler != null) {
            Message message = Message.obtain();
            message.what = HandlerConstants.MQTT_ORDER_CONNECT;
            message.obj = phone;
            mThreadHandler.sendMessage(message);
        } else {
            initService();
        }
    }

    /**
     * 定位丢失时重新定位
     */
    public static void restartLocation() {
        // 若司机为退出应用 则不作定位
        if (!HomeApplication.isFront){
            return;
        }

        // Unlike initLocation, a helper created here is initialised only if it reports location as
        // lost.
        if (mLocationHelper == null) {
            mLocationHelper = new LocationHelper();
        }
        if (mLocationHelper.isLostLocation()) {
            mLocationHelper.initLocation();
        }
    }

    /**
     * This returns early when HomeApplication.isFront is false, when no user info is stored, or
     * when the driver has paused receiving orders. Only past those checks does it record a
     * statistics event, post STRATR_LOCATION, show a test toast and report "restart_location" to
     * the self-inspection endpoint.
     */
    public void reStartLoction() {
        //如果接单接受改为休息了  则不定位
        //若司机为退出应用 则不作定位
        if (!HomeApplication.isFront){
            return;
        }
        initLocation();
        if (mLocationHelper.isLostLocation()) {
            Userinfo userInfo = DriverUserInfoDBService.getUserinfo();
            if (userInfo == null) {
                return;
            }
            if (userInfo.pauseReceiving()){
                //不接单的司机 不需要重新开启定位
                return;
            }

            // The event text is the driver id, then " time= ", then the formatted current time.
            StatisticsUtils.onEvent(StatisticsUtils.order_driver_reStartLoction
                    , userInfo.getDriverId() + " time= " + FormatUtil.getFullTime(System.currentTimeMillis()));
            startLocation();
            ToastUtils.INSTANCE.showTestToast("您当前账号可能掉线，请检查手机设备");

            //上报自检接口
          Map<String,Object> map = new HashMap<String,Object>();
            map.put("aMapLocation","restart_location");
           //调用上报接口
            FenvivelHttpController.selfInspection("",map , new DriverHttpCallBack<String>());
        }
    }

    /**
     * Packs both strings into one map because a Message carries a single obj.
     */
    public void publishMqtt(String content, String phone) {
        if (mThreadHandler != null) {

            Message message = Message.obtain();
            message.what = HandlerConstants.MQTT_ORDER_PUBLISH;
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("phone", phone);
            message.obj = map;
            mThreadHandler.sendMessage(message);
        } else {
            initService();
        }
    }

    /**
     * Runs getOrderDetail directly on the caller's thread with an empty second argument;
     * loadLatLngOrder makes the same call through the handler.
     */
    public static void loadLatLngHasOrder(String orderNo) {
        if (mMqttInfoParseHelper == null) {
            mMqttInfoParseHelper = new MqttInfoParseHelper();
        }
        mMqttInfoParseHelper.getOrderDetail(orderNo, "");
    }

    public void loadLatLngOrder(String orderNo) {
        if (mThreadHandler != null) {
            Message message = Message.obtain();
            message.what = HandlerConstants.UPLOAD_LAT_LNG_HAVE_ORDER;
            message.obj = orderNo;
            mThreadHandler.sendMessage(message);
        } else {
            initService();
        }
    }
}
