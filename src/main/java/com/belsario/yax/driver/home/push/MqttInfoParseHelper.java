/*
 * Turns each incoming push payload, a JSON string, into driver-app actions. accept parses the
 * outer object for receivedId and the nested msgContent, then branches on ncMsgType, and for type
 * 3 also on pushMsgEventStatus, to update local databases, post messages to DriverUIHandler, speak
 * text and show toasts or dialogs. Order offers go through pushQueue into the bounded snipeList,
 * and showOrderDialog pops the newest one into mServicePushMsgContentSnip and shows an
 * OrderDialog. Dismissing that dialog calls showOrderDialog again, so queued offers appear one at
 * a time. mUserinfo is reloaded at the start of accept and getOrderDetail, and the HTTP callbacks
 * read whatever the field holds when they run.
 */
package com.belsario.yax.driver.home.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.R;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.ChatMsg;
import com.belsario.yax.driver.base.msg.ServicePushMsgContent;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.base.utils.OrderManager;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.bean.CancelInfo;
import com.belsario.yax.driver.home.fragment.OrderDialog;
import com.belsario.yax.driver.home.recording.RecordingService;
import com.belsario.yax.driver.home.utils.PowerManagerUtils;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.voice.BaiduVoicePlay;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;
import com.fenvivel.utils.lib.utilcode.util.ThreadUtils;
import com.fenvivel.utils.lib.utils.Base64Util;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONObject;

public class MqttInfoParseHelper {
    /**
     * Keeps the status-16 hint dialog from stacking: it is set when the dialog opens and cleared
     * only by its OK button.
     */
    private boolean mHintdialogOne;
    /**
     * Overwritten by every accept call; the chat and type-4 branches show nothing unless it equals
     * the user's mobile number.
     */
    private String receivedId;
    /**
     * The offer dialog currently on screen, or null; the dismiss listener in enterOrderActivity
     * clears it before the next offer is shown.
     */
    private OrderDialog mOrderDialog;
    private Userinfo mUserinfo;
    private String TAG = getClass().getSimpleName();
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes; the same limit applies to pushTime, the type-8
     * timestamp, the cancel updateTime and the server-time recheck.
     */
    private long EXPIRETIME = 10 * 60 * 1000L;
    /**
     * Static, so it is shared by every instance; type "100" sets it to true and nothing in this
     * class sets it back.
     */
    public static boolean isCheck;
    /**
     * Pending offers waiting for the dialog. pushQueue caps it at 10 by removing index 0, and
     * showOrderDialog takes from the end, so the newest offer is shown first.
     */
    private ArrayList<ServicePushMsgContent> snipeList = new ArrayList<>();
    /**
     * The offer last taken for display. It is only replaced, never cleared, so isSameShowOrder
     * keeps rejecting repeats of the last shown offer even after its dialog closes.
     */
    private ServicePushMsgContent mServicePushMsgContentSnip = null;

    /**
     * Does nothing when no user info is stored; otherwise every message is handled synchronously
     * here, except for network calls handed to callbacks or the cached pool.
     */
    public void accept(String payload, int mNotificationId) {
        mUserinfo = DriverUserInfoDBService.getUserinfo();
        if (mUserinfo == null)
            return;
        // These start empty, so branches for types that never fill them get "" rather than null.
        String pushContent = "";
        String pushMsgEventStatus = "";
        String pushMsgEventDescribe = "";
        String tts = "";
        String ncMsgType = "";
        //解析整个消息体
        JSONObject jsonObjectContent = null;
        // A parse failure is swallowed and leaves ncMsgType empty, so none of the type branches
        // below match.
        try {
            jsonObjectContent = new JSONObject(payload);
            receivedId = jsonObjectContent.optString("receivedId");
            String msgContent = jsonObjectContent.optString("msgContent");
            // msgContent is itself a JSON string inside the outer object, so it is parsed a second
            // time; from here on jsonObjectContent refers to that inner object.
            jsonObjectContent = new JSONObject(msgContent);
            ncMsgType = jsonObjectContent.optString("ncMsgType");
        } catch (Exception e) {
        }

        // Types 3 and 6 share the event fields, so the status, the description and the Base64
        // pushMsgContent are decoded once before dispatch.
        if ("6".equals(ncMsgType) || "3".equals(ncMsgType)) {
            pushMsgEventStatus = jsonObjectContent.optString("pushMsgEventStatus");
            pushMsgEventDescribe = jsonObjectContent.optString("pushMsgEventDescribe");
            // Example: "abc123****xyz" splits into "abc123" and "xyz"; the last three characters
            // of the first part are dropped, giving "abcxyz". Any split count other than two
            // leaves the text unchanged.
            if (pushMsgEventDescribe.contains("****")) {
                String[] pushMsgEventDescribes = pushMsgEventDescribe.split("\\*\\*\\*\\*");
                if (pushMsgEventDescribes.length == 2) {
                    String status = pushMsgEventDescribes[0];
                    String statusu = status.substring(0, status.length() - 3) + pushMsgEventDescribes[1];
                    pushMsgEventDescribe = statusu;
                }
            }
            // The spoken text is made from the edited description through ToolUtills.toBig, while
            // the toasts show the description itself.
            tts = ToolUtills.toBig(pushMsgEventDescribe);
            try {
                // If decoding fails, a statistics event records the message and driver id, and
                // pushContent becomes "", so the fromJson calls below get empty input.
                pushContent = jsonObjectContent.optString("pushMsgContent");
                pushContent = Base64Util.getFromBase64(pushContent);
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsUtils.onEvent(StatisticsUtils.order_driver_push_parse_Exception, e.getMessage() + mUserinfo.getDriverId());
                pushContent = "";
            }
        }
        // Every type, "100" included, must pass MsgAcountUtils.isFirstReceive on the inner object;
        // a false result drops the message entirely.
        if (!MsgAcountUtils.isFirstReceive(jsonObjectContent))
            return;
        if ("100".equals(ncMsgType)) {
            isCheck = true;
            return;
        }
        // The HttpConfig.stopMqttJG flag silences the whole type-3 branch, as it does the chat
        // branch below.
        if ("3".equals(ncMsgType)) {//msgType 3
            if (HttpConfig.stopMqttJG) {
                return;
            }
            // Offer path. Checks run in this order: receiving paused, unparsable content, another
            // driver's offer, a repeated callNo for isNow offers, then age. Only an offer that
            // passes them all reaches pushQueue.
            if ("11".equals(pushMsgEventStatus)) {
                if (mUserinfo.pauseReceiving()) {
                    return;
                }
                ServicePushMsgContent servicePushMsgContent = GsonUtils.fromJson(pushContent, ServicePushMsgContent.class);
                if (servicePushMsgContent == null) {
                    return;
                }
                if (!mUserinfo.getDriverId().equals(servicePushMsgContent.getDriverId())) {
                    return;
                }
                if (servicePushMsgContent.isNow()) {
                    if (!MsgAcountUtils.isFirstOrder(servicePushMsgContent.getCallNo())) {
                        return;
                    }
                }
                String pushTime = servicePushMsgContent.getPushTime();
                // Example: pushTime 12:00:00 with the device clock at 12:10:01 gives 601,000 >
                // 600,000, so the offer is not queued here but rechecked against server time. An
                // empty pushTime skips the age check.
                if (!TextUtils.isEmpty(pushTime) && System.currentTimeMillis() - FormatUtil.paseTime(pushTime) > EXPIRETIME) {
                    StatisticsUtils.onEvent(StatisticsUtils.push_parse_expireTime, mUserinfo.getDriverId());
                    // getNetworkTime opens a network connection, so it runs on the cached thread
                    // pool and later posts any requeue back to the UI handler.
                    ThreadUtils.getCachedPool().execute(() -> getNetworkTime(servicePushMsgContent));
                    return;
                }
                // Exceptions are caught here so that a malformed offer cannot break out of accept.
                try {
                    pushQueue(servicePushMsgContent, pushContent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("12".equals(pushMsgEventStatus)) {
                // Refreshes trips and home info, speaks and toasts, but only when the parsed order
                // belongs to the logged-in driver.
                OrderDetail orderDetail = GsonUtils.fromJson(pushContent, OrderDetail.class);
                //消息-订单信息状态通知
                if (mUserinfo != null && orderDetail != null && mUserinfo.getDriverId().equals(orderDetail.getDriverId())) {
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.REFRESH_MY_STROKEN);
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                    tts(tts);
                    ToastUtils.INSTANCE.showShortToast(pushMsgEventDescribe);
                }
            } else if ("13".equals(pushMsgEventStatus)) {
                // Status 13 uses the same cancel handling as message type 6.
                cancelOrder(TAG, pushContent, tts, pushMsgEventDescribe);
            } else if ("14".equals(pushMsgEventStatus)) {
            } else if ("15".equals(pushMsgEventStatus)) {
                // Passes the order number to INTENTDING_ORDER_START and shows a long toast, only
                // for this driver's order.
                OrderDetail mOrderDetail = GsonUtils.fromJson(pushContent, OrderDetail.class);
                if (mOrderDetail != null && mUserinfo.getDriverId().equals(mOrderDetail.getDriverId())) {
                    tts(tts);
                    DriverUIHandler.getInstence().sendMessage(HandlerConstants.INTENTDING_ORDER_START, mOrderDetail.getOrderNo());
                    ToastUtils.INSTANCE.showLongToast(pushMsgEventDescribe);
                }
            } else if ("16".equals(pushMsgEventStatus)) {
                // Reload and speech happen even when no activity is on top; only the dialog needs
                // one.
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                tts(tts);
                if (ActivityUtils.getTopActivity() == null) {
                    return;
                }
                // While a hint dialog is open, later status-16 messages still reload and speak but
                // show no second dialog.
                if (!mHintdialogOne) {
                    mHintdialogOne = true;
                    new DialogComm().showDialog(ActivityUtils.getTopActivity())
                            .setTitle("")
                            .setHintInfo(pushMsgEventDescribe)
                            .setCancelViewVisible(View.GONE)
                            .setOkViewText(BaseApp.getInstance().getString(R.string.driver_bind_car_know1))
                            .setOnOkClickListener(v -> mHintdialogOne = false);
                }
            } else if ("17".equals(pushMsgEventStatus)) {
                //消息：他端重新登录(踢下线)
                try {
                    // Logs an event with the pushed driver id, then logs out only when that id is
                    // non-empty, equals the current driver, and the pushed deviceId differs from
                    // this device's ToolUtills.getUniquePsuedoID. Otherwise nothing else happens.
                    JSONObject mPushContentObj = new JSONObject(pushContent);
                    String deviceId = mPushContentObj.optString("deviceId");
                    String driverId = mPushContentObj.optString("driverId");
                    String uniquePsuedoID = ToolUtills.getUniquePsuedoID();
                    String currentDriverId = mUserinfo.getDriverId();
                    StatisticsUtils.onEvent(StatisticsUtils.driver_toLogin, driverId + " " + FormatUtil.getFullTime(System.currentTimeMillis()));
                    if (TextUtils.isEmpty(driverId) || !driverId.equals("" + currentDriverId) || deviceId.equals(uniquePsuedoID)) {
                    } else {
                        // The phone number for the unbind request is read before
                        // CommonDBService.delete runs. Local data is then cleared, the login
                        // screen opened, and the MQTT and push bindings dropped.
                        FenvivelHttpController.unBindJPush(TAG, CommonDBService.getPhone(), new StringHttpCallBack() {
                        });
                        ToolUtills.logOutdeleteAll(false);
                        CommonDBService.delete();
                        ToolUtills.toLogin("");
                        PushMsgController.mqttDisConnect();
                        HomeApplication.unbindJGuang();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("18".equals(pushMsgEventStatus)) {
                //消息：修改目的地
                OrderDetail mOrderDetail = GsonUtils.fromJson(pushContent, OrderDetail.class);
                // Sends the order number to DRIVER_CHANGE_DESTINATION and speaks, only for this
                // driver's order.
                if (mOrderDetail != null && mUserinfo.getDriverId().equals(mOrderDetail.getDriverId())) {
                    DriverUIHandler.getInstence().sendMessage(HandlerConstants.DRIVER_CHANGE_DESTINATION, mOrderDetail.getOrderNo());
                    tts(tts);
                }

            } else if ("22".equals(pushMsgEventStatus)) {
                // Sets the news flag and reloads home info, with no speech or toast.
                CommonDBService.hasNewsMsg(true);
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
            }

        } else if ("8".equals(ncMsgType)) {
            //来单推送
            if (HttpConfig.stopMqtt8) {
                return;
            }
            try {
                // The timestamp is read as epoch milliseconds. Example: 700,000 ms behind the
                // device clock means more than 600,000, so the message is dropped. A non-numeric
                // value is ignored and processing goes on.
                String serviceTime = jsonObjectContent.optString("timestamp");
                if (!TextUtils.isEmpty(serviceTime)) {
                    try {
                        Long aLong = Long.parseLong(serviceTime);
                        if (System.currentTimeMillis() - aLong > EXPIRETIME) {
                            return;
                        }
                    } catch (Exception e) {
                    }
                }
                // A push for another driver id returns here. The outer catch only prints, so an
                // exception in these checks lets processing continue.
                String driverId = jsonObjectContent.optString("driverId");
                if (!String.valueOf(mUserinfo.getDriverId()).equals(driverId)) {
                    return;
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            String callNo = jsonObjectContent.optString("callNo");
            String orderNo = jsonObjectContent.optString("orderNo");
            // Example: a driver who can receive orders always fetches. A driver who is receiving
            // and has stored order N1 fetches for a push about N2, ignores a push about N1, and
            // ignores any push if no current order is stored.
            if (mUserinfo.canReceivingOrders()) {
                getOrderDetail(orderNo, callNo);
            } else if (mUserinfo.receiving()) {
                OrderDetail todayFirstOrder = OrderDetailDbService.getCurrentOrder();
                if (todayFirstOrder != null && !TextUtils.isEmpty(todayFirstOrder.getOrderNo()) && !todayFirstOrder.getOrderNo().equals(orderNo)) {
                    getOrderDetail(orderNo, callNo);
                }
            }
        } else if ("1".equals(ncMsgType)) {
            //聊天消息
            if (HttpConfig.stopMqttJG) {
                return;
            }
            //是否开启了聊天界面
            boolean openChat = SPUtils.getInstance().getBoolean("openChat");
            if (!openChat) {
                return;
            }
            if (mUserinfo == null || TextUtils.isEmpty(receivedId) || !receivedId.equals(mUserinfo.getMobile())) {
                return;
            }
            String chatMsg = jsonObjectContent.optString("chatMsg");
            String sendPhone = jsonObjectContent.optString("sendPhone");
            try {
                // Any JSON or database failure in this block is caught below, so one bad chat
                // message is dropped and does not stop accept.
                ChatMsg chatMsgEntity = new Gson().fromJson(chatMsg, ChatMsg.class);
                chatMsgEntity.setDriverid(CommonDBService.getDriverId());
                // Read status 2 marks messages as read. Example: msgId "a,,b" splits into "a", ""
                // and "b"; a and b are updated for sendPhone, and one CHAT_NEW_MSG is sent after
                // the loop.
                if (chatMsgEntity.getReadStatus() == 2) { //已读
                    String msgId = chatMsgEntity.getMsgId();
                    if (msgId.contains(",")) {
                        String[] split = msgId.split(",");
                        if (split.length > 0) {
                            for (int i = 0; i < split.length; i++) {
                                if (!TextUtils.isEmpty(split[i])) {
                                    DriverMsgDBService.updateReadStutas(sendPhone, split[i]);
                                }
                            }
                            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.CHAT_NEW_MSG);
                        }
                    } else {
                        //设置已读.
                        ChatMsg msgBy = DriverMsgDBService.getMsgBy(chatMsgEntity.getMsgId());
                        // Only a message already stored locally is marked read and written back;
                        // an unknown id changes nothing and sends no UI message.
                        if (msgBy != null) {
                            msgBy.setReadStatus(2);
                            DriverMsgDBService.insertMsg(msgBy);
                            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.CHAT_NEW_MSG);
                        }
                    }
                } else if (chatMsgEntity.getReadStatus() == 1) { //未读消息
                    // The new message is stored and the UI notified before msgJsonData is parsed,
                    // so a msgType of "1" returns after storage but skips the voice and the toast.
                    chatMsgEntity.setPhone(sendPhone);
                    chatMsgEntity.setReadStatus(1);
                    DriverMsgDBService.insertMsg(chatMsgEntity);
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.CHAT_NEW_MSG);
                    JSONObject msgJson = new JSONObject(chatMsgEntity.getMsgJsonData());
                    String msgType = msgJson.optString("msgType");
                    if ("1".equals(msgType)) {
                        return;
                    }
                    if (CommonDBService.getMsgAutoplay()) {
                        //播放语音消息.
                        OrderDetail next = OrderManager.mOrderManager.getNextOrder();
                        // When the next order is already accepted, the spoken text gets a prefix
                        // saying the message is from the next order's passenger; otherwise the
                        // message text is spoken alone.
                        if (next != null && next.isAccept()) {
                            String next_ts_message = "收到下一笔订单乘客的信息：" + chatMsgEntity.getMsgText();
                            tts(ToolUtills.toBig(next_ts_message));
                        } else {
                            String ts = ToolUtills.toBig(chatMsgEntity.getMsgText());
                            tts(ts);
                        }
                    }
                    ToastUtils.INSTANCE.showShortToast(chatMsgEntity.getMsgText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("4".equals(ncMsgType)) {
            // Uses the same receivedId check as chat, then passes the order number to
            // PASSENGER_GET_PATH.
            if (mUserinfo == null || TextUtils.isEmpty(receivedId) || !receivedId.equals(mUserinfo.getMobile())) {
                return;
            }
            String orderNo = jsonObjectContent.optString("orderNo");
            DriverUIHandler.getInstence().sendMessage(HandlerConstants.PASSENGER_GET_PATH, orderNo);
        } else if ("6".equals(ncMsgType)) {
            //主动取消订单
            cancelOrder(TAG, pushContent, tts, pushMsgEventDescribe);
        } else if ("9".equals(ncMsgType)) {
            // Forwards the whole inner JSON as a string to DRIVER_RIDER_TO_LOCATION.
            DriverUIHandler.getInstence().sendMessage(HandlerConstants.DRIVER_RIDER_TO_LOCATION, jsonObjectContent.toString());
            return;
        }
    }

    /**
     * 结构化播报音
     */
    private void structureNowTts() {
        // Builds and speaks the prompt for the offer held in mServicePushMsgContentSnip;
        // showOrderDialog calls it only for isNow offers.
        StringBuilder cmdStr = new StringBuilder();
        cmdStr.setLength(0);
        // Needs the shown offer to have a userPhone of at least 4 characters; a shorter or null
        // phone speaks no prompt. A phone ending in 1234 contributes "1234" to the spoken text,
        // along with the friendly distance.
        String userPhone = mServicePushMsgContentSnip.getUserPhone();
        if (userPhone == null || userPhone.length() < 4) {
            CommonDBService.hasNewsMsg(true);
            return;
        }
        // The resource string is formatted with two values in order: the spoken last four digits
        // of the phone, then the friendly distance.
        String now_order_tts_text = String.format(BaseApp.getInstance().getString(com.belsario.yax.driver.home.R.string.driver_now_order_tts_text),
                ToolUtills.toBig(mServicePushMsgContentSnip.getUserPhone().substring(mServicePushMsgContentSnip.getUserPhone().length() - 4)),
                FormatUtil.getFriendlyLength(mServicePushMsgContentSnip.getEstimatedDistance()));
        cmdStr.append(now_order_tts_text);

        // With armOff set, the prompt goes through BaiduVoicePlay with a completion callback that
        // starts PushMsgController.startArmPlay; otherwise it is spoken plainly. On this path and
        // the short-phone path the news flag is set.
        if (CommonDBService.getCommonData().getArmOff()) {
            BaiduVoicePlay.mInstance().speak(cmdStr.toString(), () -> PushMsgController.startArmPlay());
        } else {
            tts(cmdStr.toString());
            cmdStr.setLength(0);
        }
        CommonDBService.hasNewsMsg(true);
    }

    /**
     * 判断是否需要入队
     *
     * @param servicePushMsgContent
     */
    private void pushQueue(ServicePushMsgContent servicePushMsgContent, String pushContent) {
        // An isNow offer whose order number starts with "AORDER" is not queued while the current
        // order is processing or in gopay. getUnCancelTime handles it instead, using the raw
        // pushContent.
        OrderDetail currentOrder = OrderDetailDbService.getCurrentOrder();
        if (currentOrder != null && (currentOrder.isProcessing() || currentOrder.isGopay()) && servicePushMsgContent.isNow() && servicePushMsgContent.getOrderNo().startsWith("AORDER")) {
            getUnCancelTime(pushContent);
            return;
        }
        // Duplicates are rejected first; the list is then capped at 10 by dropping the oldest entry.
        if (hasSameOrder(servicePushMsgContent) || isSameShowOrder(servicePushMsgContent)) {
            LogUtils.e(TAG, "hasSameOrder");
            return;
        }
        if (snipeList.size() >= 10) {
            snipeList.remove(0);
        }
        snipeList.add(servicePushMsgContent);
        // The screen is woken before showOrderDialog, which returns at once while a dialog is
        // open; the new offer then waits in snipeList until that dialog is dismissed.
        wakeScreen();
        showOrderDialog();
    }

    private void getUnCancelTime(String pushContent) {
        // The request sends the user's service type and DriverUserLocationBean.adcode; onFinish
        // also posts RELOAD_HOME_USERINFO.
        FenvivelHttpController.driverCanCelOrderTimes(TAG, mUserinfo.getServiceType(), DriverUserLocationBean.adcode, new DriverHttpCallBack<CancelInfo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
            }

            @Override
            public void onSuccessHandler(CancelInfo cancelInfo) {
                super.onSuccessHandler(cancelInfo);
                if (cancelInfo != null) {
                    tts("接到新订单");
                    //来单成功后,请求一下订单接口:
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);

                    String exemAdvanceDispatchTime = cancelInfo.exemAdvanceDispatchTime;
                    // The timer is set only from a numeric exemAdvanceDispatchTime while
                    // CURRENT_NEW_ORDER_TIMER_TIME <= 0, so a running value is not replaced.
                    // Example: "30" sets it to 30 and posts NEW_ORDER_MSG.
                    if (!TextUtils.isEmpty(exemAdvanceDispatchTime) && ToolUtills.isNumber(exemAdvanceDispatchTime)) {
                        try {
                            if (DriverContants.CURRENT_NEW_ORDER_TIMER_TIME <= 0) {
                                // With pushContent present, an order that is intending leaves the
                                // timer untouched. Empty pushContent, as from the getOrderDetail
                                // and getNetworkTime paths, sets it with no such check.
                                if (!TextUtils.isEmpty(pushContent)) {
                                    OrderDetail orderDetail = GsonUtils.fromJson(pushContent, OrderDetail.class);
                                    if (orderDetail.orderIsIntending()) {
                                        return;
                                    }
                                    DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = Long.parseLong(exemAdvanceDispatchTime);
                                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.NEW_ORDER_MSG);
                                } else {
                                    DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = Long.parseLong(exemAdvanceDispatchTime);
                                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.NEW_ORDER_MSG);
                                }
                            }

                        } catch (Exception ignored) {
                        }
                    }
                }
            }

            // showToast returns false here, as it does in getOrderDetail's callback.
            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    private void createOrder() {
        // Sends the callNo and uid of the offer being shown. It is called only for isNow offers
        // from showOrderDialog, and the callback only calls super.onFinish.
        FenvivelHttpController.createDispatchOrder(TAG, mServicePushMsgContentSnip.getCallNo(), mServicePushMsgContentSnip.getUid(), new DriverHttpCallBack<OrderDetail>() {
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 是否与正在显示的是同一个单
     *
     * @param mServicePushMsgContent
     */
    public boolean isSameShowOrder(ServicePushMsgContent mServicePushMsgContent) {
        // Same rule as hasSameOrder, but against the offer last taken for display. Identical
        // references, two nulls included, count as the same. Otherwise callNo is compared when
        // both are non-empty, and orderNo only when a callNo is missing.
        if (mServicePushMsgContent == mServicePushMsgContentSnip) {
            return true;
        }
        if (mServicePushMsgContent != null && mServicePushMsgContentSnip != null
                && !TextUtils.isEmpty(mServicePushMsgContent.getCallNo()) && !TextUtils.isEmpty(mServicePushMsgContentSnip.getCallNo())) {
            // Example: callNos "C1" and "C2" give false at once, even if the order numbers match,
            // because the orderNo branch is an else.
            if (mServicePushMsgContent.getCallNo().equals(mServicePushMsgContentSnip.getCallNo())) {
                return true;
            }
        } else if (mServicePushMsgContent != null && mServicePushMsgContentSnip != null
                && !TextUtils.isEmpty(mServicePushMsgContent.getOrderNo()) && !TextUtils.isEmpty(mServicePushMsgContentSnip.getOrderNo())) {
            if (mServicePushMsgContent.getOrderNo().equals(mServicePushMsgContentSnip.getOrderNo())) {
                return true;
            }
        }
        return false;

    }


    /**
     * 判断单号是否与队列中的有重复
     *
     * @param mServicePushMsgContent
     */
    public boolean hasSameOrder(ServicePushMsgContent mServicePushMsgContent) {
        // An empty list means no duplicate. Each entry is compared by callNo when both callNos are
        // non-empty, and otherwise by orderNo when both are non-empty.
        if (mServicePushMsgContent == null || snipeList == null || snipeList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < snipeList.size(); i++) {
            ServicePushMsgContent servicePushMsgContent = snipeList.get(i);
            if (servicePushMsgContent != null
                    && !TextUtils.isEmpty(mServicePushMsgContent.getCallNo()) && !TextUtils.isEmpty(servicePushMsgContent.getCallNo())) {
                if (mServicePushMsgContent.getCallNo().equals(servicePushMsgContent.getCallNo())) {
                    return true;
                }
            } else if (servicePushMsgContent != null
                    && !TextUtils.isEmpty(mServicePushMsgContent.getOrderNo()) && !TextUtils.isEmpty(servicePushMsgContent.getOrderNo())) {
                if (mServicePushMsgContent.getOrderNo().equals(servicePushMsgContent.getOrderNo())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 展示弹窗
     */
    public void showOrderDialog() {
        // One dialog at a time: while it shows, offers stay in snipeList, and dismissal calls this
        // method again.
        if (mOrderDialog != null && mOrderDialog.isShowing()) {
            return;
        }
        if (snipeList.size() > 0) {
            // The entry is removed before enterOrderActivity decides whether a dialog can be
            // shown, so an offer that finds no usable top activity is not put back.
            mServicePushMsgContentSnip = snipeList.remove(snipeList.size() - 1);
            if (mServicePushMsgContentSnip == null) {
                return;
            }
            // For isNow offers, the voice prompt, RecordingService.lastHintTime, the home reload
            // and createOrder all happen before the dialog opens; other offers only get the
            // dialog.
            if (mServicePushMsgContentSnip.isNow()) {
                structureNowTts();
                RecordingService.lastHintTime = System.currentTimeMillis();
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
                createOrder();
            }
            enterOrderActivity();
        }
    }

    public void getNetworkTime(ServicePushMsgContent servicePushMsgContent) {
        try {
            // Reads the server clock from the Date header of a connection to HttpConfig.BASEURL,
            // disconnecting in finally whether or not connect succeeds.
            URL url = new URL(HttpConfig.BASEURL);
            URLConnection uc = url.openConnection();
            long ld;
            try {
                uc.connect();
                ld = uc.getDate();
            } finally {
                if (uc instanceof HttpURLConnection) {
                    ((HttpURLConnection) uc).disconnect();
                }
            }

            // Requeues only when, by the server Date header, the offer's pushTime is within
            // EXPIRETIME. If no Date header is returned, getDate gives 0 and nothing is requeued.
            if (ld > 0 && ld - FormatUtil.paseTime(servicePushMsgContent.getPushTime()) <= EXPIRETIME) {
                // Only offers with isNow false are requeued. They go through pushQueue on the UI
                // handler with empty pushContent, after a statistics event. Example: server 12:12,
                // pushTime 12:05 gives 420,000 <= 600,000, so the offer is requeued.
                if (servicePushMsgContent.isNow()) {

                } else {
                    StatisticsUtils.onEvent(StatisticsUtils.push_parse_expireTime_repush, mUserinfo.getDriverId());
                    DriverUIHandler.getInstence().post(() -> pushQueue(servicePushMsgContent, ""));
                }
            }
        } catch (Exception e) {
            // Any network or parse failure is printed and the offer is dropped.
            e.printStackTrace();
        }
    }

    /**
     * 启动页面
     */
    private void enterOrderActivity() {

        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        // The top activity is matched by a substring of its class name, so any activity whose name
        // contains LoginActivity or SplashActivity blocks the dialog.
        if (ActivityUtils.getTopActivity().getClass().getName().contains("LoginActivity") || ActivityUtils.getTopActivity().getClass().getName().contains("SplashActivity")) {
            return;
        }
        // The dialog is owned by the current top activity, and the window animation is applied
        // after show.
        mOrderDialog = new OrderDialog(ActivityUtils.getTopActivity(), mServicePushMsgContentSnip);
        mOrderDialog.setOwnerActivity(ActivityUtils.getTopActivity());
        mOrderDialog.show();
        mOrderDialog.getWindow().setWindowAnimations(com.belsario.yax.driver.home.R.style.MyDialog);
        // The listener clears mOrderDialog before calling showOrderDialog, so the isShowing guard
        // lets the next queued offer through.
        mOrderDialog.setOnDismissListener(dialog -> {
            mOrderDialog = null;
            showOrderDialog();
        });
    }

    public void getOrderDetail(String orderN, String callNo) {
        // MsgAcountUtils.isFirstOrder on the order number gates the request; onError passes the
        // same order number to MsgAcountUtils.deleteMsg.
        if (!MsgAcountUtils.isFirstOrder(orderN)) {
            return;
        }
        mUserinfo = DriverUserInfoDBService.getUserinfo();
        FenvivelHttpController.getOrderDetail(TAG, orderN, new DriverHttpCallBack<OrderDetail>() {
            @Override
            public void onSuccessHandler(OrderDetail orderDetail) {
                super.onSuccessHandler(orderDetail);
                try {
                    // Success checks in order: paused receiving, null detail, intending order,
                    // another driver's order (an empty driverId passes), and for a non-empty
                    // callNo the isFirstOrder check.
                    if (mUserinfo != null && mUserinfo.pauseReceiving()) {
                        return;
                    }
                    if (orderDetail == null) {
                        return;
                    }
                    if (orderDetail.orderIsIntending()) {
                        return;
                    }
                    if (mUserinfo != null) {
                        if (!TextUtils.isEmpty(orderDetail.getDriverId()) && !orderDetail.getDriverId().equals(mUserinfo.getDriverId())) {
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(callNo) && !MsgAcountUtils.isFirstOrder(callNo)) {
                        return;
                    }
                    // The detail is stored before the queue decision, so an order skipped below
                    // stays in OrderDetailDbService.
                    OrderDetailDbService.insert(orderDetail);

                    // A receiving driver on MapNaviActivity does not get a dialog for orders
                    // numbered "NORDER…"; the order is only stored.
                    if (mUserinfo.receiving() && !TextUtils.isEmpty(orderDetail.getOrderNo()) && orderDetail.getOrderNo().startsWith("NORDER")) {
                        Activity topActivity = ActivityUtils.getTopActivity();
                        if (topActivity != null && topActivity.getClass().getName().contains("MapNaviActivity")) {
                            return;
                        }
                    }
                    // The callCarVo is converted through JSON into a ServicePushMsgContent, then
                    // gets the detail's driver id and order number. It is queued with empty
                    // pushContent, so getUnCancelTime would skip its order parse.
                    ServicePushMsgContent servicePushMsgContent = GsonUtils.fromJson(GsonUtils.toJson(orderDetail.getCallCarVo()), ServicePushMsgContent.class);
                    servicePushMsgContent.setDriverId(orderDetail.getDriverId());
                    try {
                        servicePushMsgContent.setOrderNo(orderDetail.getOrderNo());
                    } catch (Exception e) {
                    }
                    pushQueue(servicePushMsgContent, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                MsgAcountUtils.deleteMsg(orderN);
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }


    private void cancelOrder(String TAG, String pushContent, String tts, String pushMsgEventDescribe) {
        // The news flag is set for every cancel message, even one for another driver; cancelDetail
        // runs only for the current driver's order.
        OrderDetail tempOrderDetail = GsonUtils.fromJson(pushContent, OrderDetail.class);

        CommonDBService.hasNewsMsg(true);
        //主动取消订单:
        if (mUserinfo != null && tempOrderDetail != null && mUserinfo.getDriverId().equals(tempOrderDetail.getDriverId())) {
            cancelDetail(TAG, tts, pushMsgEventDescribe, tempOrderDetail);
        }
    }

    private void cancelDetail(String TAG, String tts, String pushMsgEventDescribe, OrderDetail tempOrderDetail) {
        String updateTime = tempOrderDetail.getUpdateTime();
        // A cancel whose updateTime is more than 600,000 ms before the device clock is ignored; an
        // empty updateTime skips this check.
        if (!TextUtils.isEmpty(updateTime) && System.currentTimeMillis() - FormatUtil.paseTime(updateTime) > EXPIRETIME) {
            return;
        }
        if (!tempOrderDetail.orderIsIntending()) {
            // Resetting the timer to -1 lets getUnCancelTime set a new value, since it only writes
            // while the value is <= 0.
            if (tempOrderDetail.isAccept() && tempOrderDetail.getOrderNo().startsWith("AORDER")) {
                DriverContants.CURRENT_NEW_ORDER_TIMER_TIME = -1;
            }
        }
        OrderDetail currentOrder = OrderDetailDbService.getCurrentOrder();


        // DRIVER_CANCEL_ORDER and the reload are posted for every cancel that reaches this point,
        // whether or not it matches the current order.
        DriverUIHandler.getInstence().sendMessage(HandlerConstants.DRIVER_CANCEL_ORDER, tempOrderDetail.getCallNo());
        DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
        // Only when the cancelled callNo matches the stored current order are recording stopped,
        // that order's data deleted, pending requests tagged TAG cancelled, and DRIVER_GO_HOME
        // posted.
        if (currentOrder != null && tempOrderDetail.getCallNo().equals(currentOrder.getCallNo())) {
            RecordingService.getInstance().stopRecording();
            ToolUtills.deleteAllOrderDB(currentOrder.getOrderNo());
            //取消网络请求:
            FenvivelHttpController.cancelTAG(TAG);
            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.DRIVER_GO_HOME);
        }
        //删除聊天消息内容.
        DriverMsgDBService.deleteAllByPhone(tempOrderDetail.getUserPhone());
        OrderDetailDbService.deleteByOrderNo(tempOrderDetail.getOrderNo());
        tts(tts);
        BaiduVoicePlay.mInstance().relaseListener();
        //停止警铃.
        PushMsgController.stopArmPlay();
        ToastUtils.INSTANCE.showShortToast(pushMsgEventDescribe);
        // HomeApplication.hashMap maps call numbers to notification ids; the matching notification
        // is cancelled and its entry removed. Breaking right after the remove keeps the key-set
        // loop from continuing after the map changes.
        if (!HomeApplication.hashMap.isEmpty()) {
            for (String s : HomeApplication.hashMap.keySet()) {
                if (s.equals(tempOrderDetail.getCallNo())) {
                    Integer integer = HomeApplication.hashMap.get(s);
                    NotificationManager mNotificationManager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    mNotificationManager.cancel(integer);
                    HomeApplication.hashMap.remove(s);
                    break;
                }
            }
        }
    }

    /**
     * All speech in this class goes through BaiduVoicePlay.mInstance(), either here or directly in
     * structureNowTts and cancelDetail.
     */
    private void tts(String tts) {
        BaiduVoicePlay.mInstance().speak(tts);
    }

    private void ttsStop() {
        BaiduVoicePlay.mInstance().stop();
    }

    private void wakeScreen() {
        PowerManagerUtils.wakeScreen();
    }

}
