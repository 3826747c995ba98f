/*
 * Handles JPush callbacks for the driver app. Custom messages and arrived notifications both go
 * through actionNotificationReceived, which wraps the payload under "msgContent" and hands it to
 * PushMsgController.mqttPushInfo. For notifications only, it then decides whether to cancel the
 * system notification. Opening a notification either launches navigation for an order, or routes
 * by msgJumpType through jumpActivity and marks the message read on the server. A successful
 * connection triggers HomeApplication.bindJGuang, and the remaining callbacks only log.
 */
package com.belsario.yax.driver.home.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.activity.HomeActivity;
import com.belsario.yax.driver.home.activity.MsgCenterActivity;
import com.belsario.yax.driver.home.activity.MyStrokeActivity;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;
import com.fenvivel.utils.lib.utils.Base64Util;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverReceiver extends JPushMessageReceiver {
    /**
     * 透传消息的接收
     *
     * @param context
     * @param customMessage
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        // Passing 0 as the id makes actionNotificationReceived forward the payload but skip all
        // notification handling.
        actionNotificationReceived(customMessage.message, 0);
        LogUtils.e("onMessage ");
    }

    /**
     * 通知消息点击事件
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        LogUtils.e("onNotifyMessageOpened ");

        try {
            // A parse failure stops handling at that point and is only printed; for events other
            // than "11", jumpActivity has already run before the content is decoded.
            JSONObject jsonObject = new JSONObject(notificationMessage.notificationExtras);
            String msgJumpType = jsonObject.optString("msgJumpType");
            String msgJumpUrl = jsonObject.optString("msgJumpUrl");
            String event = jsonObject.optString("pushMsgEventStatus");


            // pushMsgContent holds Base64-encoded JSON, which is decoded with Base64Util before
            // orderNo or messageId is read from it.
            String msgContentBase64 = jsonObject.optString("pushMsgContent");
            // Event "11" opens GaodeMapNaviActivity for the orderNo in the decoded content, unless
            // that screen is already the top activity.
            if ("11".equals(event)) {
                if (ActivityUtils.getTopActivity() instanceof GaodeMapNaviActivity) {
                    return;
                }
                Intent intent = new Intent(context, GaodeMapNaviActivity.class);

                Bundle bundle = new Bundle();
                // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String msgContentStr = Base64Util.getFromBase64(msgContentBase64);

                JSONObject msgContentJsonObject = new JSONObject(msgContentStr);
                bundle.putString("orderNo", msgContentJsonObject.optString("orderNo"));
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {

                jumpActivity(msgJumpType, msgJumpUrl, notificationMessage.notificationTitle);
                String msgContentStr = Base64Util.getFromBase64(msgContentBase64);
                JSONObject msgContentJsonObject = new JSONObject(msgContentStr);
                String messageId = msgContentJsonObject.optString("messageId");
                // Without a messageId, no read receipt is sent.
                if (TextUtils.isEmpty(messageId)) {
                    return;
                }

                // Reports the message as read, keyed by "messageId", with a plain
                // StringHttpCallBack handling the response.
                FenvivelHttpController.hasReadMessage("messageId", messageId, "", new StringHttpCallBack());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Routes by msgJumpType: "2" hands the title and URL to WebUtils.setPushWebData, "3" and "4"
     * open MsgCenterActivity, "5" opens MyStrokeActivity and "7" opens HomeActivity. A value of
     * "6", or any other value, does nothing. Each branch that opens a screen returns without
     * starting anything when that screen is already on top.
     */
    public static void jumpActivity(String msgJumpType, String msgJumpUrl, String notificationTitle) {
        Intent intent = new Intent();
        Application baseApp = BaseApp.getInstance();

        // NEW_TASK is needed because activities are started here from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("2".equals(msgJumpType)) {
            Bundle bundle = new Bundle();
            WebUtils.setPushWebData(baseApp, bundle, notificationTitle, msgJumpUrl, "");
        } else if ("3".equals(msgJumpType)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity != null) {
                if (topActivity instanceof MsgCenterActivity) {
                    return;
                }
            }

            intent.setClassName(baseApp.getPackageName(),
                    MsgCenterActivity.class.getName());
            // Only type "3" adds the extra "p" = 0; type "4" opens the same screen without it.
            intent.putExtra("p", 0);
            enterActivity(baseApp, intent);

        } else if ("4".equals(msgJumpType)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || !(topActivity instanceof MsgCenterActivity)) {
                intent.setClassName(baseApp.getPackageName(),
                        MsgCenterActivity.class.getName());

            } else {
                return;
            }
            enterActivity(baseApp, intent);
        } else if ("5".equals(msgJumpType)) {
            Activity topActivity = ActivityUtils.getTopActivity();
            if (topActivity == null || !(topActivity instanceof MyStrokeActivity)) {
                intent.setClassName(baseApp.getPackageName(),
                        MyStrokeActivity.class.getName());
            } else {
                return;
            }
            enterActivity(baseApp, intent);

        } else if ("6".equals(msgJumpType)) {
            // 不做处理
        } else if ("7".equals(msgJumpType)) {
            if (ActivityUtils.getTopActivity() instanceof HomeActivity) {
                return;
            }
            intent.setClassName(baseApp.getPackageName(),
                    HomeActivity.class.getName());
            // Starts the activity directly on the application rather than through enterActivity,
            // which does the same thing.
            baseApp.startActivity(intent);
        }
    }

    private static void enterActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * 通知消息到达
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        // Uses the notification extras as the payload together with the real notification id, so
        // parseNotifyContent can cancel that notification.
        actionNotificationReceived(notificationMessage.notificationExtras, notificationMessage.notificationId);
    }

    /**
     * 通知消息消失
     *
     * @param context
     * @param notificationMessage
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        LogUtils.e("onNotifyMessageDismiss ");

    }


    /**
     * 注册成功
     * @param context
     * @param registrationId
     */
    @Override
    public void onRegister(Context context, String registrationId) {
        super.onRegister(context, registrationId);
        LogUtils.e("onRegister "+registrationId);
    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        LogUtils.e("onConnected "+b);
        if (b){
            // Runs only when the connection flag is true; a disconnect is just logged.
            HomeApplication.bindJGuang();
        }
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtils.e("onCommandResult ");
    }



    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);

        LogUtils.e("onMultiActionClicked ");
    }

    /**
     * 设置tag回调
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        LogUtils.e("onTagOperatorResult ");
    }

    /**
     * 查询tag
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtils.e("onCheckTagOperatorResult ");
    }

    /**
     * 别名回调
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.e("onAliasOperatorResult ");
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtils.e("onMobileNumberOperatorResult ");
    }


    /**
     * For example, a message {"a":1} is forwarded as {"msgContent":{"a":1}}. Any exception, such
     * as one from non-JSON input, is swallowed, and in that case nothing is forwarded.
     */
    public void actionNotificationReceived(String message, int notifyID) {

        try {
            JSONObject oldJsonObject = new JSONObject(message);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("msgContent",oldJsonObject);
            String pushInfo = jsonObject.toString();
            LogUtils.e("messageArrived  极光  －－  " + pushInfo);
            PushMsgController.mqttPushInfo(pushInfo);

            // Custom messages arrive with id 0, so only notifications reach parseNotifyContent; a
            // notification whose id is 0 is skipped as well.
            if (notifyID ==0) {
                return;
            }
            parseNotifyContent(oldJsonObject, notifyID);
        } catch (Exception e) {

        }
    }

    /**
     * Decides whether the system notification stays visible. It is cancelled when showNotification
     * is "0", missing or unrecognised. With "1", msgType "2" keeps it and msgType "3" returns at
     * once. msgType "1" keeps it only for event "11" while the app is not in front, and any other
     * msgType cancels it.
     */
    private void parseNotifyContent(JSONObject notifyContent, int notificationId) throws JSONException {
        String showNotification = notifyContent.optString("showNotification");
        // When the stored "jpush_off" flag is false (it reads true when unset), the notification
        // is cancelled up front; the checks below still run and may cancel the same id again.
        if (!SPUtils.getInstance().getBoolean("jpush_off", true)) {
            cancelNotify(notificationId);
        }
        if ("0".equals(showNotification)) {
            cancelNotify(notificationId);
        } else if ("1".equals(showNotification)) {
            String msgType = notifyContent.optString("msgType");
            // msgType "3" returns before any cancel, so its notification stays unless the
            // jpush_off check above removed it.
            if (String.valueOf(3).equals(msgType)) return;
            if (String.valueOf(1).equals(msgType)) {
                String pushMsgEventStatus = notifyContent.optString("pushMsgEventStatus");
                if ("11".equals(pushMsgEventStatus)) {
                    if (HomeApplication.isFront){
                        cancelNotify(notificationId);
                    }else {
                        // In the background, the notification is kept and its id is stored in
                        // HomeApplication.hashMap under the decoded callNo, so it can later be
                        // looked up by call number.
                        String pushMsgContent = Base64Util.getFromBase64(notifyContent.optString("pushMsgContent"));
                        JSONObject pushMsgContentJson = new JSONObject(pushMsgContent);
                        String callNo = pushMsgContentJson.optString("callNo");
                        HomeApplication.hashMap.put(callNo,notificationId);
                        return;
                    }

                } else {
                    cancelNotify(notificationId);
                }
            } else if (String.valueOf(2).equals(msgType)) {
                // 保留通知
            } else {
                //其他消息，状态警告等就不推送
                cancelNotify(notificationId);
            }


        } else {
            cancelNotify(notificationId);

        }
    }

    /**
     * Cancels by id through the NotificationManager obtained from the application instance.
     */
    private void cancelNotify(int notificationId) {
        NotificationManager notificationManager = ((NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE));
        notificationManager.cancel(notificationId);
    }


}
