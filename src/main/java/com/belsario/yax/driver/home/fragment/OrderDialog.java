/*
 * Shows a full-screen popup for a pushed order and drives it with timed messages posted to the
 * shared DriverUIHandler, which calls message() while this dialog is registered. For a real-time
 * order (isNow), a progress bar advances on its own and then opens navigation. For a booked order,
 * a preview countdown runs first, followed by a grab window in which pressing grab_order calls
 * createSnipeOrder. The server reply decides whether navigation opens and which MQTT message is
 * published. A cancel notice matching this callNo closes the dialog, and onStop or
 * onDetachedFromWindow unregisters it and clears the pending timers.
 */
package com.belsario.yax.driver.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.PushMsgContent;
import com.belsario.yax.driver.base.msg.ServicePushMsgContent;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.IDriverMessage;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.view.ProgressView;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.voice.BaiduVoicePlay;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;

import java.lang.ref.SoftReference;

import org.json.JSONObject;
import com.belsario.yax.driver.http.HttpConfig;

/**
 * 订单推送对话框
 */
public class OrderDialog extends AppCompatDialog implements IDriverMessage, View.OnClickListener {

    // 实时单进度条计时消息
    private static final int DIALOG_ORDER_PROGRESS_TIMER = 1004;
    // 预约单抢单倒计时消息
    private static final int DIALOG_ORDER_TIMER_NOW = 1005;
    // 预约单预览倒计时消息
    private static final int DIALOG_ORDER_TIMER = 1006;
    // 订单取消通知消息
    private static final int MQTT_MESSAGE_CANCEL_NOTICE = 1007;

    /**
     * log标志
     */
    private String TAG = getClass().getSimpleName();


    // 总时间
    private final int NOW_ORDER_TOTAL_TIME = 5 * 1000;

    /**
     * Text views bound in initView; they stay null if initView returns early or throws before
     * reaching them.
     */
    private TextView order_type;
    private TextView start_place;
    private TextView end_place;
    private TextView rider_distence;
    private TextView tripe_distence;
    /**
     * Bound only on the booked-order path; the preview and grab-window ticks and the grab request
     * callbacks write to it, and those only run on that path.
     */
    private TextView grab_order;
    /**
     * Loading dialog shown by the request's onStart on the top activity, separate from dialog,
     * which onClick shows on the owner activity; onFinish dismisses both.
     */
    Dialog dialogLoading;
    /**
     * Set only for real-time orders; while it is null the progress tick does nothing and is not
     * reposted, so that timer stops.
     */
    private ProgressView mProgressView;
    /**
     * Read from the local user store in initView; when it is null, pressing grab just closes the
     * dialog.
     */
    private Userinfo userinfo;
    /**
     * While this loading dialog is showing, the grab-window timeout leaves the order dialog open
     * so the pending request's onFinish can close it.
     */
    private Dialog dialog;
    // 预览倒计时（秒）
    private int PREVIEW_TIME = 3;

    // 抢单倒计时（秒）
    private int BESPEAK_TIME = 21;

    /**
     * Pushed order being offered; a null value makes initView close the dialog before any view is
     * looked up.
     */
    private ServicePushMsgContent mServicePushMsgContent = null;

    /**
     * Theme-only constructor leaves the order null, so a dialog built this way closes itself in
     * initView.
     */
    public OrderDialog(@NonNull Context context, int theme) {
        super(context, theme);

    }

    /**
     * Applies the module's dialog style and keeps the pushed order for initView to read.
     */
    public OrderDialog(@NonNull Context context, ServicePushMsgContent servicePushMsgContent) {
        this(context, R.style.driver_mydialog);
        mServicePushMsgContent = servicePushMsgContent;

    }

    // 初始化状态栏
    public void initStatusBar() {
        // 判断当前设备是否是大于5.0的版本
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // Runs only above API 21, because the strict comparison excludes LOLLIPOP itself; the
            // layout flags let content extend under the status bar, which is then made
            // transparent.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initView means the timers initView posts are delivered here; the
        // shared handler keeps calling message() until onStop or onDetachedFromWindow removes this
        // callback.
        DriverUIHandler.getInstence().registerCallBack(this);
        // Android requires requestFeature before setContentView; once content has been added the
        // call throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // MATCH_PARENT on both axes, over a transparent background, makes the dialog cover the
        // whole screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Any exception while building the view is swallowed, leaving the dialog shown with
        // whatever was bound before the failure.
        try {
            initView(savedInstanceState);
        } catch (Exception e) {

        }
        initStatusBar();
    }


    protected void initView(Bundle savedInstanceState) {
        if (mServicePushMsgContent == null) {
            dismiss();
            return;
        }
        userinfo = DriverUserInfoDBService.getUserinfo();
        order_type = findViewById(R.id.order_type);
        start_place = findViewById(R.id.start_place);
        end_place = findViewById(R.id.end_place);
        rider_distence = findViewById(R.id.rider_distence);
        tripe_distence = findViewById(R.id.tripe_distence);
        // isNow picks the flow: real-time orders get a self-advancing progress bar and no buttons,
        // while booked orders get the preview countdown and then the grab countdown.
        if (mServicePushMsgContent.isNow()) {
            // 实时订单
            AppHitService.addAppHitData(AppHitEnum.ACCEPT_REAL_TIME_ORDER.getStatus());
            if (null != userinfo) {
                StatisticsUtils.onEvent(StatisticsUtils.order_driver_push_parse_isNow, userinfo.getDriverId());
            }
            // With close and grab hidden and no listeners set, the driver cannot act; the dialog
            // ends only through the progress timer, a matching cancel notice or the back key.
            findViewById(R.id.close).setVisibility(View.GONE);
            findViewById(R.id.time_lay).setVisibility(View.GONE);
            findViewById(R.id.grab_order).setVisibility(View.GONE);
            mProgressView = findViewById(R.id.progress);
            // The max is NOW_ORDER_TOTAL_TIME (5000) and each tick adds 50 every 50 ms after a
            // first tick at 200 ms, so the bar spans about five seconds.
            mProgressView.setMax(NOW_ORDER_TOTAL_TIME);
            mProgressView.setProgress(0);
            order_type.setText("实时单");
            order_type.setTextColor(getContext().getResources().getColor(R.color.color8FC460));
            order_type.setBackgroundResource(R.drawable.shape_8fc460_round5dp_border);
            DriverUserInfoDBService.hasOrder();
            DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_PROGRESS_TIMER, 200);
            findViewById(R.id.bottom_layout).setBackgroundColor(getContext().getResources().getColor(R.color.black66));

        } else {
            // 预约订单
            if (null != userinfo) {
                StatisticsUtils.onEvent(StatisticsUtils.order_driver_push_parse_isBespoke, userinfo.getDriverId());
            }
            order_type.setText("预约单");
            order_type.setTextColor(getContext().getResources().getColor(R.color.color009CEB));
            order_type.setBackgroundResource(R.drawable.selector_bluer009ceb_round5dp_border);
            // The first preview tick comes one second after showing; the button stays disabled
            // until the grab window opens.
            DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_TIMER, 1000);
            grab_order = findViewById(R.id.grab_order);
            // Starts by showing PREVIEW_TIME (3) through the driver_preview_time format.
            grab_order.setText(String.format(getContext().getResources().getString(R.string.driver_preview_time), String.valueOf(PREVIEW_TIME)));
            grab_order.setEnabled(false);
            findViewById(R.id.close).setOnClickListener(this);

            grab_order.setOnClickListener(this);
            findViewById(R.id.progress).setVisibility(View.GONE);
            findViewById(R.id.close).setOnClickListener(this);
            findViewById(R.id.bottom_layout).setBackgroundColor(getContext().getResources().getColor(R.color.white));
            // 语音播报
            structureKnockTts();
            TextView user_car_time = findViewById(R.id.user_car_time);
            // The intended time is parsed once and shown as a short time together with its date
            // type.
            long intendingTime = FormatUtil.paseTime(mServicePushMsgContent.getIntendingTime());
            user_car_time.setText(String.format(getContext().getString(R.string.driver_appointment_time_text), FormatUtil.getShortTime(intendingTime), FormatUtil.getDateType(String.valueOf(intendingTime))));
        }


        start_place.setText(mServicePushMsgContent.getAboardAddress());
        end_place.setText(mServicePushMsgContent.getDestinationAddress());
        // A negative estimated distance is shown as 0.0 instead of being formatted.
        if (mServicePushMsgContent.getEstimatedDistance() >= 0) {
            tripe_distence.setText(FormatUtil.formataNum(FormatUtil.getNaviFriendlyLength(mServicePushMsgContent.getEstimatedDistance())));
        } else {
            tripe_distence.setText("0.0");
        }
        try {
            // A positive server-supplied distance wins, and the int cast truncates it, so "1234.7"
            // is formatted as 1234; otherwise the distance is estimated locally. A parse failure
            // anywhere in this block is swallowed and leaves the field as laid out.
            if (!TextUtils.isEmpty(mServicePushMsgContent.getDriverEstimatedDistance()) && Double.parseDouble(mServicePushMsgContent.getDriverEstimatedDistance()) > 0) {
                rider_distence.setText(FormatUtil.formataNum(FormatUtil.getNaviFriendlyLength((int) Double.parseDouble(mServicePushMsgContent.getDriverEstimatedDistance()))));
            } else {
                if (!DriverUserLocationBean.isLocationSucess()) {
                    rider_distence.setText("估算中...");
                } else {
                    // Straight-line distance in metres from the driver's last fix to the pickup
                    // coordinates, not a route length.
                    float distance = AMapUtils.calculateLineDistance(new LatLng(DriverUserLocationBean.getLocalLatTemp(), DriverUserLocationBean.getLocalLngTemp())
                            , new LatLng(Double.parseDouble(mServicePushMsgContent.getAboardLat()), Double.parseDouble(mServicePushMsgContent.getAboardLon())));
                    rider_distence.setText(FormatUtil.formataNum(FormatUtil.getNaviFriendlyLength((int) distance)));
                }
            }
        } catch (Exception e) {
        }
    }


    private void structureKnockTts() {
        // Needs a user phone of at least 4 characters. A shorter or null phone speaks no prompt.
        String userPhone = mServicePushMsgContent.getUserPhone();
        if (userPhone == null || userPhone.length() < 4) {
            return;
        }
        // The prompt takes four format arguments in order: the phone's last four characters passed
        // through ToolUtills.toBig (a phone ending in 5678 passes "5678"), the date type and short
        // time of the intended time, and the friendly estimated distance.
        String tips = String.format(getContext().getString(R.string.driver_bespoke_tts_text), ToolUtills.toBig(mServicePushMsgContent.getUserPhone().substring(mServicePushMsgContent.getUserPhone().length() - 4))
                , FormatUtil.getDateType(FormatUtil.getLongTime(mServicePushMsgContent.getIntendingTime()).toString()), FormatUtil.getShortTime(FormatUtil.getLongTime(mServicePushMsgContent.getIntendingTime())), FormatUtil.getFriendlyLength(mServicePushMsgContent.getEstimatedDistance()));
        tts(tips);
    }

    @Override
    public void onBackPressed() {
        // Dialog.onBackPressed cancels the dialog when it is cancelable; speech is stopped
        // afterwards so a booked-order prompt does not keep playing.
        super.onBackPressed();
        ttsStop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same cleanup as onStop, so it also happens when only the window detaches; removeMessages
        // clears these codes from the shared handler no matter who posted them.
        DriverUIHandler.getInstence().removeCallBack(this);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_TIMER_NOW);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_PROGRESS_TIMER);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_TIMER);

    }


    @Override
    protected void onStop() {
        super.onStop();
        DriverUIHandler.getInstence().removeCallBack(this);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_TIMER_NOW);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_PROGRESS_TIMER);
        DriverUIHandler.getInstence().removeMessages(DIALOG_ORDER_TIMER);
        // Also cancels HTTP requests tagged with TAG, the simple class name that createSnipeOrder
        // passes.
        FenvivelHttpController.cancelTAG(TAG);
    }


    @Override
    public void message(Message msg) {

        // A cancel notice closes the dialog only when its String payload equals this order's
        // callNo; notices for other calls are ignored.
        if (msg.what == MQTT_MESSAGE_CANCEL_NOTICE) {
            if (null != msg.obj && msg.obj instanceof String
                    && ((String) msg.obj).equals(mServicePushMsgContent.getCallNo())) {
                dismiss();
            }


        } else if (msg.what == DIALOG_ORDER_PROGRESS_TIMER) {
            if (mProgressView != null) {
                float progress = mProgressView.getProgress();
                // Each tick that reads a value not above 5000 adds 50 and reposts after 50 ms;
                // once the read value passes 5000, navigation opens for this orderNo and the
                // dialog closes.
                if (progress > NOW_ORDER_TOTAL_TIME) {
                    //进入地图
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("orderNo", mServicePushMsgContent.getOrderNo());
                    enterNaviActivity(bundle1);
                    dismiss();
                } else {
                    mProgressView.setProgress(progress + 50);
                    DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_PROGRESS_TIMER, 50);
                }
            }


        } else if (msg.what == DIALOG_ORDER_TIMER) {
            // 预览任务
            if (grab_order != null) {
                // Trace with PREVIEW_TIME at 3: ticks show 2, then 1, then 0. The 0 tick hands
                // over to the grab countdown one second later instead of reposting itself.
                PREVIEW_TIME--;
                grab_order.setText(String.format(getContext().getResources().getString(R.string.driver_preview_time), String.valueOf(PREVIEW_TIME)));
                if (PREVIEW_TIME <= 0) {
                    DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_TIMER_NOW, 1000);
                } else {
                    DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_TIMER, 1000);
                }
            }


        } else if (msg.what == DIALOG_ORDER_TIMER_NOW) {
            // 抢单倒计时
            BESPEAK_TIME--;
            // BESPEAK_TIME starts at 21, so the first grab tick yields 20 and enables the button;
            // later ticks show 19 down to 0, and the tick after 0 ends the window, roughly 25
            // seconds after showing.
            if (BESPEAK_TIME < 0) {
                // On timeout the dialog closes unless the grab loading dialog is showing, in which
                // case it waits for the request's onFinish; either way no further tick is posted.
                if (dialog == null || !dialog.isShowing()) {
                    dismiss();
                }
                return;
            }
            // Only the first tick of the window has the value 20, so the button is enabled once
            // here; onClick disables it again after a grab.
            if (BESPEAK_TIME == 20) {
                grab_order.setEnabled(true);
            }
            grab_order.setText(String.format(getContext().getResources().getString(R.string.driver_knock_time), String.valueOf(BESPEAK_TIME)));
            DriverUIHandler.getInstence().sendEmptyMessageDelayed(DIALOG_ORDER_TIMER_NOW, 1000);
        }
    }


    private void enterNaviActivity(Bundle bundle) {
        // With no top activity, navigation is skipped; callers that dismiss afterwards still close
        // the dialog.
        if (ActivityUtils.getTopActivity() == null) {
            return;
        }
        ToolUtills.enterNavimap(bundle, GaodeMapNaviActivity.class);

    }

    /**
     * tts播报
     *
     * @param content
     */
    private void tts(final String content) {
        BaiduVoicePlay.mInstance().speak(content);

    }


    private void ttsStop() {
        BaiduVoicePlay.mInstance().stop();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeated taps are dropped by ToolUtills.isFastClick before any action is taken.
        if (ToolUtills.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.close) {
            dismiss();
            ttsStop();
        } else if (v.getId() == R.id.grab_order) {
            // 进行抢单
            if (userinfo == null) {
                // Without a stored user no grab request is sent; the dialog just closes.
                dismiss();
                return;
            }
            // This loading indicator needs the owner activity; without one the request still goes
            // out with no indicator, and an indicator that is already showing is reused.
            Activity appCompatActivity = getOwnerActivity();
            if (appCompatActivity != null) {
                if (dialog != null && dialog.isShowing()) {
                } else {
                    dialog = DialogComm.showLoadingDialog(new SoftReference<>(appCompatActivity));

                }
            }
            createSnipeOrder();
            // Disabling right after sending blocks a second grab for the same call; onError
            // enables the button again.
            grab_order.setEnabled(false);

        }
    }

    /**
     * 创建抢单订单
     */
    private void createSnipeOrder() {
        // Sends the grab with the current city code and with the call number and uid from the
        // push, tagged with TAG so onStop can cancel it.
        FenvivelHttpController.createSnipeOrder(TAG, DriverUserLocationBean.cityCode, mServicePushMsgContent.getCallNo(), mServicePushMsgContent.getUid(), new DriverHttpCallBack<OrderDetail>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Closes both loading dialogs and then this dialog, so the offer ends once the
                // request finishes.
                if (dialogLoading != null) {
                    dialogLoading.dismiss();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                OrderDialog.this.dismiss();
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shown on whichever activity is on top, independent of the owner-activity
                // indicator that onClick sets.
                dialogLoading = DialogComm.showLoadingDialog(new SoftReference<>(ActivityUtils.getTopActivity()));

            }

            @Override
            public void onError(@Nullable Throwable ex) {
                super.onError(ex);
                // Speaks and toasts a fixed failure text, re-enables grabbing, and records the
                // exception message as a statistics event when there is one.
                tts(BaseApp.getInstance().getString(R.string.driver_snip_order));
                ToastUtils.INSTANCE.showShortToast(BaseApp.getInstance().getString(R.string.driver_snip_order));
                grab_order.setEnabled(true);
                if (null != ex) {
                    StatisticsUtils.onEvent(StatisticsUtils.snipe_driver_createSnipeOrder, ex.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The TypeToken keeps the generic OrderDetail type, so Gson builds the nested
                // result instead of a raw map.
                ResultBean<OrderDetail> resultBean = new Gson().fromJson(result,
                        new TypeToken<ResultBean<OrderDetail>>() {
                        }.getType());
                // Only HTTP_OK counts as a won grab; any other code speaks and toasts the server's
                // own message.
                if (HttpConfig.HTTP_OK == resultBean.getCode()) {

                    AppHitService.addAppHitData(AppHitEnum.ACCEPT_APPOINTMENT_ORDER.getStatus());

                    OrderDetail orderDetail = resultBean.getResult();
                    // 抢单成功
                    if (orderDetail.isGostart()) {
                        // With isGostart set, the order is marked in the local store and
                        // navigation opens straight away; no MQTT message is published on this
                        // path.
                        DriverUserInfoDBService.hasOrder();
                        tts(BaseApp.getInstance().getString(R.string.driver_createSnipeOrder));
                        ToastUtils.INSTANCE.showShortToast(BaseApp.getInstance().getString(R.string.driver_createSnipeOrder));
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNo", orderDetail.getOrderNo());
                        enterNaviActivity(bundle);
                    } else {
                        tts(BaseApp.getInstance().getString(R.string.driver_createSnipeOrder));
                        ToastUtils.INSTANCE.showShortToast(BaseApp.getInstance().getString(R.string.driver_createSnipeOrder));
                        // 服务类型为"2"时进入导航

                        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
                        // Without go-start, navigation still opens when the stored user's service
                        // type is "2"; userinfo here is a fresh read that shadows the field.
                        if (userinfo != null && "2".equals(userinfo.getServiceType())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNo", orderDetail.getOrderNo());
                            enterNaviActivity(bundle);
                        }
                        // 推送消息
                        if (orderDetail.msgContent != null) {
                            // A server-built message is forwarded as type "5" to the telephone it
                            // carries.
                            orderDetail.msgContent.setNcMsgType("5");
                            PushMsgController.publishMqttMsg(GsonUtils.toJson(orderDetail.msgContent), orderDetail.msgContent.getTelephone());
                        } else {
                            try {
                                // Otherwise a type "7" message is built locally with the current
                                // time, the driver's mobile number, and a JSON body of orderNo,
                                // serviceType and callNo, then sent to the push's user phone. A
                                // null stored user throws inside the try, the exception is
                                // printed, and nothing is sent.
                                PushMsgContent pushMsgContent = new PushMsgContent();
                                pushMsgContent.setMsgTimeTag(String.valueOf(System.currentTimeMillis()));
                                pushMsgContent.setNcMsgType("7");
                                pushMsgContent.setTelephone(userinfo.getMobile());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("orderNo", orderDetail.getOrderNo());
                                jsonObject.put("serviceType", userinfo.getServiceType());
                                jsonObject.put("callNo", mServicePushMsgContent.getCallNo());
                                pushMsgContent.setPushMsgContent(jsonObject.toString());
                                PushMsgController.publishMqttMsg(GsonUtils.toJson(pushMsgContent), mServicePushMsgContent.getUserPhone());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                    // Every successful grab, on either branch, posts RELOAD_HOME_USERINFO to the
                    // shared handler.
                    DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);

                } else {
                    // 播报服务端返回的消息
                    tts(resultBean.getMessage());
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                }
            }
        });
    }


}
