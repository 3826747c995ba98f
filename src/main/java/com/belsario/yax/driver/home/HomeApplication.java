/*
 * Sets up the driver app: initModel registers foreground tracking, network receivers and a
 * location observer, and builds a handler whose APPLICATION_TIMER message re-posts itself every
 * 5000 ms to reconnect push, store pending locations and restart location. onlyOneInit starts the
 * push, crash, face and voice libraries once and sends the first timer message, so initModel must
 * have created the handler before it runs. onFront and onBack keep isFront current for the timer,
 * clear stored notifications on return to the front, and record each switch through AppHitService.
 */
package com.belsario.yax.driver.home;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.AppFrontBackHelper;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.faceverify.httptask.VerifyService;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.home.receiver.LatLngInsertDButils;
import com.belsario.yax.driver.home.receiver.NetworkConnectionReceiver;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.home.service.LocationChangeService;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.voice.BaiduVoicePlay;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import com.belsario.yax.driver.base.utils.HandlerConstants;

public class HomeApplication extends BaseApp implements AppFrontBackHelper.OnAppStatusListener {
    /**
     * Maps keys to notification ids; onFront cancels each id and then empties the map.
     */
    public static Map<String, Integer> hashMap = new HashMap<>();
    /**
     * Set by onFront and onBack; the timer reconnects push and restarts location only while it is
     * true.
     */
    public static boolean isFront = false;
    Application mApplication;

    @Override
    public void initModel(Application application) {
        this.mApplication = application;
        this.registerActivityLifecycle(application);
        NetworkConnectionReceiver.registerBroadcastReceivers();
        LocationChangeService.getInstance().registerContentObserver();
        // A Handler built without a Looper binds to the calling thread's looper, so initModel must
        // run on a thread that has one.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == HandlerConstants.APPLICATION_TIMER) {
                    // Scheduling the next tick first keeps the loop going; after the first message
                    // from onlyOneInit, nothing else sends this message.
                    sendEmptyMessageDelayed(HandlerConstants.APPLICATION_TIMER, time);
                    // 推送服务断开则重新连接
                    if (PushMsgController.mPushService == null && HomeApplication.isFront) {
                        PushMsgController.init();
                    }

                    //对未完成的定位入库
                    LatLngInsertDButils.getInstance().latLngInsertDB();
                    if (HttpConfig.isStartLoction && isFront) {
                        PushMsgController.reStartLoction();
                    }
                }
            }
        };
    }

    /**
     * Null until initModel runs; onlyOneInit calls it without a check.
     */
    static Handler handler = null;
    /**
     * Delay before the first tick and between every later tick.
     */
    static long time = 5000;//ms
    /**
     * Set only after every step of onlyOneInit has run, so later calls return at once.
     */
    private static boolean onlyOne = false;

    public static void onlyOneInit() {
        if (onlyOne) {
            return;
        }
        PushMsgController.init();
        //jG推送绑定
        bindJGuang();
        // 腾讯 bugly 统计
        CrashReport.initCrashReport(BaseApp.getInstance(), "YOUR_BUGLY_APP_ID", false);
        //人脸识别
        VerifyService.init(BaseApp.getInstance());
        // 极光推送初始化
        JPushInterface.init(BaseApp.getInstance());
        //百度初始化
        BaiduVoicePlay.mInstance().init(BaseApp.getInstance());

        handler.sendEmptyMessageDelayed(HandlerConstants.APPLICATION_TIMER, time);
        onlyOne = true;
    }

    /**
     * 创建保活服务
     */
    public synchronized static void bindService(Application application) {
        PushMsgController.init();
    }

    /**
     * 极光推送绑定
     */
    public synchronized static void bindJGuang() {
        String phone = CommonDBService.getPhone();
        BaseApp baseApp = BaseApp.getInstance();
        // Binding happens only once a phone number is stored; with none, push is left as it was.
        if (!TextUtils.isEmpty(phone)) {//登录成功
            /**
             * 恢复推送服务
             */
            JPushInterface.resumePush(baseApp);
            /**
             * 设置别名(用于指定手机)和标签
             */
            Set<String> tagsTest = new LinkedHashSet<>();
            tagsTest.add("0");
            // The alias is the phone number so pushes can target this device, and the tag set
            // holds just "0"; the ints 1001, 1002 here and 3, 4 in unbind are sequence numbers
            // JPush passes back in its result callbacks.
            JPushInterface.setAlias(baseApp, 1001, phone);
            JPushInterface.setTags(baseApp, 1002, tagsTest);
        }
    }

    /**
     * 极光推送解绑
     */
    public static void unbindJGuang() {
        BaseApp baseApp = BaseApp.getInstance();
        // All teardown is skipped when push is already stopped, so a repeated unbind does nothing.
        if (!JPushInterface.isPushStopped(baseApp)) {
            /**
             * 停止推送服务
             */
            JPushInterface.stopPush(baseApp);
            /**
             * 删除别名(用于指定手机)
             */
            JPushInterface.deleteAlias(baseApp, 3);
            /**
             * 清除用户标签
             */
            JPushInterface.cleanTags(baseApp, 4);
            /**
             * 清除所有通知
             */
            JPushInterface.clearAllNotifications(baseApp);
        }
    }

    /**
     * app是否在前台监听
     *
     * @param application app
     */
    public void registerActivityLifecycle(Application application) {
        // Registering this object as the listener is what makes onFront and onBack fire.
        AppFrontBackHelper helper = new AppFrontBackHelper();
        helper.unRegister(application);
        helper.register(application, this);
    }

    /**
     * 前台
     */
    @Override
    public void onFront() {
        isFront = true;
        // For example, with {"a": 7} notification id 7 is cancelled, then the map is emptied.
        if (!hashMap.isEmpty()) {
            for (String s : hashMap.keySet()) {
                Integer count = hashMap.get(s);
                NotificationManager mNotificationManager = (NotificationManager) BaseApp.getInstance()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(count);
            }
        }
        hashMap.clear();

        AppHitService.addAppHitData(AppHitEnum.FRONT_CHANGE.getStatus());
    }

    /**
     * 后台
     */
    @Override
    public void onBack() {
        isFront = false;
        AppHitService.addAppHitData(AppHitEnum.BACK_CHANGE.getStatus());
    }

}
