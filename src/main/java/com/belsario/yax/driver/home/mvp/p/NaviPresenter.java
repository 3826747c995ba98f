/*
 * Runs the in-trip navigation screen for one order. It loads the order from the server into
 * detail, asks the driver to confirm each step, and posts the new step with a chosen coordinate.
 * Each successful update replaces detail with the server copy and reruns setOrderData, which
 * refreshes the view, speech, recording and local order tables, or opens the fare page or closes
 * the screen. Location callbacks send throttled MQTT position reports for the current order and
 * any queued next order. Confirm dialogs sit in a static list and remember the status they were
 * opened for, so a stale tap is dropped.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.msg.PassPoint;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.OrderDetailData;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.DriverUIHandler;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.HandlerConstants;
import com.belsario.yax.driver.base.utils.LocationOffsetUtils;
import com.belsario.yax.driver.base.utils.OrderManager;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverMsgDBService;
import com.belsario.yax.driver.db.service.DriverPointsDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.activity.CancelOrderActivity;
import com.belsario.yax.driver.home.activity.CreditOrderActivity;
import com.belsario.yax.driver.home.bean.CancelInfo;
import com.belsario.yax.driver.home.bean.FeeRule;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.msg.LatLngSendController;
import com.belsario.yax.driver.home.msg.LatLngService;
import com.belsario.yax.driver.home.msg.MqttSendController;
import com.belsario.yax.driver.home.mvp.v.NaviIView;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.home.receiver.LatLngInsertDButils;
import com.belsario.yax.driver.home.recording.RecordingService;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.ResultBean;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.voice.BaiduVoicePlay;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import com.belsario.yax.driver.http.HttpConfig;

/**
 * Many methods read detail without checking it, so getOrderDetail(String) must have delivered an
 * order before they run; detail is then replaced after every accepted status change.
 */
public class NaviPresenter extends BasePresenter<NaviIView> {

    /**
     * Minimum gap between two position reports in onLocationChange: 10 * 1000 milliseconds,
     * compared against differences of System.currentTimeMillis().
     */
    private static Long max_time_upload = 10 * 1000L;

    /**
     * Clock time of the last accepted position report, starting at 0 so the first call always
     * passes the gap check; being static, the window is shared by every presenter instance and
     * survives a new screen.
     */
    private static Long longTime = 0L;

    /**
     * Multiplied by 1000 and added to the current millisecond clock when updateOrderStatus builds
     * the estimated time it posts; e.g. allTime 900 adds 900,000 ms to now.
     */
    public long allTime;
    public long estimateTime;

    /**
     * Static, so dialogs opened by any instance are dismissed together by dialogDismiss, which
     * also empties the list; every confirm dialog is added here so a finished step can close all
     * of them.
     */
    private static List<Dialog> mDialogs = new ArrayList<>();

    /**
     * Used when local order rows are deleted and when a forced finish is reported; this class only
     * reads it and never copies it from detail.
     */
    public String orderNo;

    /**
     * Current order, set by getOrderDetail and by a successful updateOrderStatus; its status
     * decides every branch below.
     */
    private OrderDetail detail;

    public int s = R.drawable.fenvivel_base_map_start;
    public int e = R.drawable.fenvivel_base_map_end;

    public int l = R.drawable.driver_loaction_ic;
    public int r = R.drawable.rider_location;

    /**
     * Pickup and destination built from the order's callCarVo in getOrderDetail;
     * calculateDriveRoute routes to one of them and changeStatus measures the distance to end.
     */
    public Location start = null, end = null;

    /**
     * Cached fee rule; once set, getFeeRule returns without another request.
     */
    private FeeRule mFeeRule;

    /**
     * Request tag cancelled in onDestroy; several methods take a parameter of the same name that
     * hides this field.
     */
    private String TAG = getClass().getSimpleName();

    /**
     * Route origin and target lists, cleared and refilled by calculateDriveRoute before the view
     * is asked to calculate.
     */
    public List<Location> sList = new ArrayList<>();
    public List<Location> eList = new ArrayList<>();

    public List<Location> mWayPointList = new ArrayList<>();

    public boolean isLoadingOnece = false; // 是否加载过 起点和终点算路径


    /**
     * Formats a distance for display or reporting. Status 3 or below formats start; higher
     * statuses format end. isTargetCar picks the rider-facing formatter, otherwise the navigation
     * formatter; only in that second path does status 6 also store end in
     * DriverUserLocationBean.destinationMiles.
     */
    public String getDistance(boolean isTargetCar, int start, int end) {
        String distance = "";
        if (isTargetCar) {
            if (detail.getStatus() <= 3) {
                distance = (FormatUtil.getFriendlyLengthToRider(start));
            } else {
                distance = (FormatUtil.getFriendlyLengthToRider(end));
            }
        } else {
            if (detail.getStatus() <= 3) {
                distance = (FormatUtil.getNaviFriendlyLength(start));
            } else {
                if (detail.getStatus() == 6) {
                    DriverUserLocationBean.destinationMiles = String.valueOf(end);
                }
                distance = (FormatUtil.getNaviFriendlyLength(end));
            }
        }
        return distance;
    }


    /**
     * Formats a time in the same way. With showEnd, status 3 or below formats start scaled by 0.85
     * (600 becomes 510), status 4 scales end the same way, and higher statuses use end unscaled.
     * Without showEnd it formats minutes, and status 6 also stores end in
     * DriverUserLocationBean.destinationSeconds.
     */
    public String getSendRideTime(boolean showEnd, int start, int end) {
        String rideTime = "";
        if (showEnd) {
            if (detail.getStatus() <= 3) {
                rideTime = FormatUtil.getFriendlyTime(((long) (start * 0.85)));
            } else if (detail.getStatus() <= 4) {
                rideTime = FormatUtil.getFriendlyTime(((long) (end * 0.85)));
            } else {
                rideTime = FormatUtil.getFriendlyTime(end);
            }
        } else {
            if (detail.getStatus() <= 3) {
                rideTime = FormatUtil.getFriendlyMiniutesTime((long) start, false);
            } else {
                if (detail.getStatus() == 6) {
                    DriverUserLocationBean.destinationSeconds = String.valueOf(end);
                }
                rideTime = FormatUtil.getFriendlyMiniutesTime((long) end, false);
            }
        }
        return rideTime;
    }


    /**
     * Moves an appointment order to status 3 locally when the pushed order number matches detail;
     * empty numbers and other orders are ignored, and detail must already be loaded.
     */
    public void changeProcessing(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        if (TextUtils.equals(orderNo, detail.getOrderNo())) {
            if (detail.orderIsIntending()) {
                detail.setStatus(3);
            }
        }
    }


    /**
     * Asks the server whether the quick dispatch option is available for the driver's city and
     * join type, then shows or hides it; returns quietly when no user row is stored.
     */
    public void showMaxTakeOrderDistance() {
        Userinfo info = DriverUserInfoDBService.getUserinfo();
        if (info == null) {
            return;
        }
        FenvivelHttpController.showMaxTakeOrderDistance(TAG, info.getCityCode(), info.getJoinType(), new DriverHttpCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();

                view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();

                view.dismiss();
                // Reads the show field that onSuccessHandler sets; if no parsed success arrived it
                // keeps its previous value, false at first.
                view.showOpenQuickView(show);
                if (!show) {

                    // When the option is unavailable, the stored quick dispatch flag is switched
                    // off too, so the local setting cannot stay on.
                    Common common = CommonDBService.getCommonData();
                    common.setOpenQuickDispatch(false);
                    CommonDBService.setCommonData(common);
                }
            }

            @Override
            public void onSuccessHandler(Object response) {
                super.onSuccessHandler(response);
                try {
                    JSONObject json = new JSONObject(response.toString());
                    int openQuickAdvance = json.optInt("openQuickAdvance");
                    // show is true only when openQuickAdvance equals OPENQUICKDISPATCH_OPEN; a
                    // missing key gives optInt's 0, and a parse exception leaves show unchanged.
                    show = DriverContants.OPENQUICKDISPATCH_OPEN == openQuickAdvance;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * 慧聊是否开放
     */
    public void openChatMessage() {
        FenvivelHttpController.openChatMessage(TAG, new StringHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);

                try {
                    // The result is unwrapped by hand; only HTTP_OK responses are read, and an
                    // empty "driver" value leaves the chat entry unchanged.
                    ResultBean resultBean = GsonUtils.fromJson(s, ResultBean.class);
                    if (HttpConfig.HTTP_OK == resultBean.getCode()) {
                        Object result = resultBean.getResult();
                        JSONObject json = new JSONObject(result.toString());
                        String webChat = json.optString("driver");
                        if (TextUtils.isEmpty(webChat)) {
                            return;
                        }
                        // The view is told to open chat when comparing the installed version name
                        // with the "driver" value gives zero or more.
                        int isShow = ToolUtills.compareAppVersion(AppUtils.getAppVersionName(), webChat);
                        view.openChat(isShow >= 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Closes the screen when the cancelled call number matches either the call number or the order
     * number of detail; with no order loaded the screen closes at once.
     */
    public void riderCancelOrder(String callNo) {
        if (detail == null) {
            view.finish();
            return;
        }

        if (TextUtils.equals(callNo, detail.getCallNo()) || TextUtils.equals(callNo, detail.getOrderNo())) {
            if (view == null) {
                return;
            }
            view.finish();
        }
    }

    /**
     * Builds a Location from the temporary coordinates held in DriverUserLocationBean, with no
     * altitude, time or accuracy set.
     */
    public Location myLocation() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(DriverUserLocationBean.getLocalLatTemp());
        location.setLongitude(DriverUserLocationBean.getLocalLngTemp());
        return location;
    }


    /**
     * Loads the order by number; on success it replaces detail, rebuilds start and end,
     * recalculates the route and refreshes the screen. A loading dialog covers the request, and
     * onFinish tells the view the update ended.
     */
    public void getOrderDetail(String orderNo) {
        FenvivelHttpController.getOrderDetail(TAG, orderNo, new DriverHttpCallBack<OrderDetail>() {
            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (view == null) {
                    return;
                }
                view.dismiss();
                view.updateOrderFinish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.login_net_error));

            }

            @Override
            public void onSuccessHandler(OrderDetail orderDetail) {
                super.onSuccessHandler(orderDetail);
                detail = orderDetail;
                CallCarVoBean callCarVo = detail.getCallCarVo();

                // Without callCarVo, start and end keep their earlier values and no route is
                // calculated.
                if (callCarVo != null) {
                    start = new Location(LocationManager.GPS_PROVIDER);
                    start.setLatitude(callCarVo.getAboardLat());
                    start.setLongitude(callCarVo.getAboardLon());
                    end = new Location(LocationManager.GPS_PROVIDER);
                    end.setLatitude(callCarVo.getDestinationLat());
                    end.setLongitude(callCarVo.getDestinationLon());
                    calculateDriveRoute();
                }
                // false means this is a plain load: setOrderData skips resuming navigation,
                // clearing trail points and the welcome speech.
                setOrderData(false);
            }
        });
    }


    /**
     * Requests the fee rule at most until one arrives; it needs detail for the rule and ratio ids
     * and does nothing once mFeeRule is cached.
     */
    public void getFeeRule() {
        if (detail == null) {
            return;
        }
        if (mFeeRule != null) {
            return;
        }
        FenvivelHttpController.getFeeRule(TAG, detail.getFeeRuleId(), detail.getFeeRatioId(), new DriverHttpCallBack<FeeRule>() {
            @Override
            public void onSuccessHandler(FeeRule feeRule) {
                super.onSuccessHandler(feeRule);
                mFeeRule = feeRule;
                view.feeRuleSuccess(feeRule);
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    private void resumeNavi() {
        view.resumeNavi();
    }

    /**
     * Looks up stored messages for the rider's phone and updates the view's message marker; the
     * callback returns if the view is gone.
     */
    public void isNewMsg() {
        if (detail == null) {
            return;
        }

        DriverMsgDBService.hasNewMsg(detail.getUserPhone(), result -> {
            if (view == null) {
                return;
            }
            // The view receives the inverse of the lookup result: true gives isNewMsg(false).
            if (result) {
                view.isNewMsg(false);
            } else {
                view.isNewMsg(true);
            }
        });


    }


    /**
     * Picks the route target from the status: pickup point while heading to the rider, destination
     * once arrived or on trip. The origin is the navigation start position in
     * DriverUserLocationBean. start and end must already be set.
     */
    public void calculateDriveRoute() {
        view.showDialog();
        sList.clear();
        eList.clear();

        Location sLocal = null, ePoint = null;
        if (detail.isAccept() || detail.isGostart() || detail.isGotoStartPoint()) {
            sLocal = getLocation(DriverUserLocationBean.latStartNavi, DriverUserLocationBean.lngStartNavi);
            ePoint = start;
        } else if (detail.isArrive() || detail.isProcessing()) {
            sLocal = getLocation(DriverUserLocationBean.latStartNavi, DriverUserLocationBean.lngStartNavi);
            ePoint = end;
        } else {
            // A closed or unpaid order has no route; setOrderData then closes the page or opens the fare page.
            view.dismiss();
            return;
        }

        // The origin is added only when both coordinates are positive, e.g. 0,0 before a fix is
        // skipped and sList stays empty; the target is always added.
        if (sLocal != null && sLocal.getLatitude() > 0 && sLocal.getLongitude() > 0) {
            sList.add(getLocation(sLocal.getLatitude(), sLocal.getLongitude()));
        }
        eList.add(getLocation(ePoint.getLatitude(), ePoint.getLongitude()));

        view.startCalculateDriveRoute();

    }


    /**
     * Wraps a coordinate pair in a GPS-provider Location; both route lists are filled with such
     * copies.
     */
    public Location getLocation(double latStartNavi, double lngStartNavi) {
        Location start = new Location(LocationManager.GPS_PROVIDER);
        start.setLatitude(latStartNavi);
        start.setLongitude(lngStartNavi);
        return start;
    }


    /**
     * Opens the cancel page from the top activity, passing the order number and rider phone.
     */
    private void enterCancelPage() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", detail.getOrderNo());
        bundle.putString("riderPhone", detail.getUserPhone());

        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), CancelOrderActivity.class, bundle);
    }

    /**
     * 查询司机取消次数
     */

    public void driverCanCelOrderTimes() {
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();

        if (userinfo == null) {
            return;
        }

        FenvivelHttpController.driverCanCelOrderTimes(TAG, userinfo.getServiceType(), DriverUserLocationBean.adcode, new DriverHttpCallBack<CancelInfo>() {
            @Override
            public void onStart() {
                super.onStart();
                if (view == null) {
                    return;
                }
                view.showDialog();
            }


            @Override
            public void onFinish() {
                super.onFinish();
                if (view == null) {
                    return;
                }
                view.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.driver_please_reload_order));
            }

            @Override
            public void onSuccessHandler(CancelInfo cancelInfo) {
                super.onSuccessHandler(cancelInfo);

                if (cancelInfo != null) {
                    String nowTimesNm = cancelInfo.nowTimesNm;

                    // A numeric cancel count shows a warning with today's count. Choosing to go on
                    // cancelling opens the cancel page, while choosing to keep the order only
                    // closes the dialog. A non-numeric count only shows a reload hint.
                    if (ToolUtills.isNumber(nowTimesNm)) {
                        DialogComm comm = new DialogComm();
                        comm.showDialog(context)
                                .setTopImgVisible(true)
                                .setTitle("");
                        comm.setOnOkClickListener(v -> comm.dismissDialog());
                        comm.setOnCancelClickListener(v -> {
                            // Fast repeated taps are ignored so the cancel page is not opened
                            // twice.
                            if (ToolUtills.isFastClick()) {
                                return;
                            }
                            comm.dismissDialog();
                            enterCancelPage();
                        });
                        String hintInfo = String.format("注意!今日已取消%s笔订单,订单取消率与您的收益密切相关,请谨慎取消订单.", nowTimesNm);

                        comm.setCancelViewText("坚持取消").setOkViewText("不取消了").setHintInfo(hintInfo);
                    } else {
                        ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.driver_please_reload_order));
                    }
                }
            }
        });
    }


    /**
     * Returns the current order, or null before the first successful load.
     */
    public OrderDetail getOrderDetail() {
        return detail;
    }


    /**
     * Entry point for the driver's step button. With no order it closes the screen. An appointment
     * order still in the accepted state first asks the server to start it; only if the returned
     * order has left that state does the confirm dialog open. detail itself is not replaced by
     * that reply.
     */
    public void toUpdateOrderStatus() {
        if (detail == null) {
            ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.driver_please_reload_order));
            view.finish();
            return;
        }

        if (detail.orderIsIntending() && detail.isAccept()) {
            FenvivelHttpController.startIntendingOrder(TAG, detail.getOrderNo(), new DriverHttpCallBack<OrderDetail>() {
                @Override
                public void onSuccessHandler(OrderDetail orderDetail) {
                    super.onSuccessHandler(orderDetail);
                    if (orderDetail != null) {
                        if (orderDetail.isAccept()) {
                            ToastUtils.INSTANCE.showShortToast("您的预约订单还未到出发时间，请耐心等待");
                        } else {
                            updateOrderStatusDialog(TAG);
                        }

                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    view.showDialog();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    view.dismiss();
                }
            });
        } else {
            updateOrderStatusDialog(TAG);
        }
    }


    /**
     * Shows a confirm dialog whose text matches the next step; an on-trip order skips it because
     * changeStatus shows its own arrival dialog. For any other status the hint stays empty.
     * Without an order it clears local order rows and closes the screen.
     */
    public void updateOrderStatusDialog(String TAG) {
        String title = "";
        if (detail == null) {
            ToolUtills.deleteAllOrderDB(orderNo);
            view.finish();
            ToastUtils.INSTANCE.showShortToast(context.getString(R.string.driver_order_close));
            return;
        }
        if (detail.isAccept() || detail.isGostart()) {
            title = "确认前往乘客出发点？";
        } else if (detail.isGotoStartPoint()) {
            title = "确认到达乘客出发点？";
        } else if (detail.isArrive()) {
            title = "确认开始行程？";
        } else if (detail.isProcessing()) {
            changeStatus(TAG);
            return;
        }

        DialogComm comm = new DialogComm().showDialog(context).setTitle("").setHintInfo(title);
        Dialog dialog = comm.getDialog();
        mDialogs.add(dialog);
        // The OK button is tagged with the status at opening time, so isSameStutas can drop a tap
        // made after the status changed.
        dialog.findViewById(R.id.ok).setTag(String.valueOf(detail.getStatus()));
        comm.setOnCancelClickListener(v -> {
            comm.dismissDialog();
            dialogDismiss();
        });
        comm.setOnOkClickListener(v -> {
            if (ToolUtills.isFastClick()) {
                return;
            }
            comm.dismissDialog();

            // A mismatch closes this dialog and sends nothing.
            if (!isSameStutas(dialog, v)) {
                return;
            }
            dialogDismiss();
            changeStatus(TAG);
        });
    }

    /**
     * Compares the button tag with the current status as text; e.g. tag "4" with status now 5
     * returns false and dismisses the dialog. A button without a tag always passes.
     */
    private boolean isSameStutas(Dialog dialog, View v) {

        Object tag = v.getTag();
        if (tag != null) {
            String s = (String) tag;
            if (!String.valueOf(detail.getStatus()).equals(s)) {
                dialog.dismiss();
                return false;
            }
        }
        return true;
    }

    /**
     * Dismisses every showing dialog in the shared list and then empties it, so the list holds
     * only dialogs opened since the last call.
     */
    private void dialogDismiss() {
        for (int i = 0; i < mDialogs.size(); i++) {
            Dialog dialog = mDialogs.get(i);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        mDialogs.clear();
    }

    /**
     * Sends one position report at arrival for detail and again for any queued next order, with
     * the stored cost and the rider-facing distance and time text.
     */
    public void onArriveDestination(int start, int end, int startTime, int endTime) {
        final List<PassPoint> passPoints = new ArrayList<>();
        final PassPoint point = new PassPoint();
        point.setLat(DriverUserLocationBean.lat);
        point.setLon(DriverUserLocationBean.lng);
        point.timestamp = String.valueOf(System.currentTimeMillis());

        passPoints.add(point);

        String cost = OrderCommService.getCost();

        MqttSendController.sendNaviPointAtTime(passPoints, cost, getDistance(true, start, end), getSendRideTime(true, startTime, endTime), detail);
        final OrderDetail nextOrder = OrderManager.mOrderManager.getNextOrder();
        if (nextOrder != null) {
            MqttSendController.sendNaviPointAtTime(passPoints, cost, getDistance(true, start, end), getSendRideTime(true, startTime, endTime), nextOrder);
        }
    }

    /**
     * Sends periodic position reports during navigation. Zero remaining distance or time, a report
     * within the last ten seconds, no current order in the database, or a position not matched to
     * the route each stop it.
     */
    public void onLocationChange(int start, int end, int startTime, int endTime) {
        if (endTime == 0 || end == 0) {
            return;
        }
        // e.g. last report at 100,000 ms and now 105,000 ms: the 5,000 ms gap is under 10,000, so
        // nothing is sent.
        if ((System.currentTimeMillis() - longTime < max_time_upload)) {
            return;
        }
        // The clock is stamped before the order and route checks, so a call that stops below still
        // starts a new ten-second window.
        longTime = System.currentTimeMillis();
        final OrderDetail order = OrderDetailDbService.getCurrentOrder();
        if (order == null) {
            return;
        }
        // The trail point is stored locally even when no report is sent because the position is
        // off the route.
        LatLngInsertDButils.getInstance().latLngInsertDB();
        final List<PassPoint> passPoints = new ArrayList<>();
        final PassPoint point = new PassPoint();
        if (!DriverUserLocationBean.isMatchNaviPath) {
            return;
        }
        point.setSpeed(DriverUserLocationBean.speed);
        point.setLat(DriverUserLocationBean.lat);
        point.setLon(DriverUserLocationBean.lng);
        point.timestamp = String.valueOf(System.currentTimeMillis());
        point.setIsMatchNaviPath(DriverUserLocationBean.isMatchNaviPath);
        point.setAng(DriverUserLocationBean.direction);
        passPoints.add(point);
        String cost = OrderCommService.getCost();
        MqttSendController.sendNaviPointAtTime(passPoints, cost, getDistance(true, start, end), getSendRideTime(true, startTime, endTime), order);
        final OrderDetail nextOrder = OrderManager.mOrderManager.getNextOrder();
        if (nextOrder != null) {
            MqttSendController.sendNaviPointAtTime(passPoints, cost, getDistance(true, start, end), getSendRideTime(true, startTime, endTime), nextOrder);
        }
    }


    /**
     * Carries out the confirmed next step: step 4 when accepted or starting out, step 5 after the
     * trail upload when heading to pickup, step 6 when arrived, and an arrival dialog when on
     * trip. A status awaiting payment opens the fare page; any other status clears local rows and
     * closes the screen.
     */
    public void changeStatus(String TaG) {
        if (detail == null) {
            return;
        }
        if (detail.isAccept() || detail.isGostart()) {
            StatisticsUtils.onEvent(StatisticsUtils.GOSTART, detail.getOrderNo() + System.currentTimeMillis());
            updateOrderStatus(TaG, 4, "" + DriverUserLocationBean.getLocalLatTemp(), "" + DriverUserLocationBean.getLocalLngTemp(), detail.getTripNo());
        } else if (detail.isGotoStartPoint()) {
            StatisticsUtils.onEvent(StatisticsUtils.GOTOSTARTPOINT, detail.getOrderNo() + System.currentTimeMillis());
            arriveRiderPoint();
        } else if (detail.isArrive()) {
            StatisticsUtils.onEvent(StatisticsUtils.ARRIVE, detail.getOrderNo() + System.currentTimeMillis());
            updateOrderStatus(TaG, 6, "" + DriverUserLocationBean.getLocalLatTemp(), "" + DriverUserLocationBean.getLocalLngTemp(), detail.getTripNo());
        } else if (detail.isProcessing()) {
            DialogComm comm = new DialogComm().showDialog(context).setTitle("").setHintInfo("确认到达目的地?");
            Dialog dialog = comm.getDialog();
            mDialogs.add(dialog);

            // Distance from the current position to the destination is taken once when the dialog
            // opens and reused by the OK handler.
            float distance = ToolUtills.getDistance(DriverUserLocationBean.getLocalLatTemp(),
                    DriverUserLocationBean.getLocalLngTemp(), end.getLatitude(), end.getLongitude());
            // The spoken warning needs a distance over 300 and positive coordinates, so an unknown
            // position of 0,0 does not trigger it.
            if (distance > 300 && DriverUserLocationBean.getLocalLatTemp() > 0
                    && DriverUserLocationBean.getLocalLngTemp() > 0) {
                BaiduVoicePlay.mInstance().speak("还没有到达目的地，您确定要结束行程吗?");
            }
            // Declining arrival tells the view the update ended, which lets it reset its control.
            comm.setOnCancelClickListener(v -> {
                comm.dismissDialog();
                dialogDismiss();
                if (view == null) {
                    return;
                }
                view.updateOrderFinish();
            });
            dialog.findViewById(R.id.ok).setTag(String.valueOf(detail.getStatus()));
            comm.setOnOkClickListener(v -> {
                if (ToolUtills.isFastClick()) {
                    return;
                }
                comm.dismissDialog();

                if (!isSameStutas(dialog, v)) {
                    return;
                }
                dialogDismiss();

                stopTrip(TaG);

                // Only the distance is checked here: finishing more than 300 away also logs an
                // event and reports the finish with the current position and address.
                if (distance > 300) {
                    StatisticsUtils.onEvent(StatisticsUtils.NOT_ARRIVED_TARGET, detail.getOrderNo() + "_" + distance);
                    FenvivelHttpController.errorFinishOrder(TaG, detail.getUid(), orderNo, "" + DriverUserLocationBean.getLocalLngTemp(), "" + DriverUserLocationBean.getLocalLatTemp(), DriverUserLocationBean.address, new StringHttpCallBack() {
                    });
                }
            });
        } else if (detail.isGopay()) {
            // Awaiting payment: local order rows are cleared and the fare page replaces this
            // screen.
            Bundle bundle = new Bundle();
            bundle.putString("orderNo", detail.getOrderNo());
            bundle.putString("tripNo", detail.getTripNo());

            ToolUtills.deleteAllOrderDB(orderNo);

            ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), CreditOrderActivity.class, bundle);
            view.finish();
        } else {
            ToolUtills.deleteAllOrderDB(orderNo);

            ToastUtils.INSTANCE.showShortToast(context.getString(R.string.driver_order_close));
            view.finish();
        }
    }


    /**
     * 上传轨迹后更新为到达乘客出发点
     */
    private void arriveRiderPoint() {
        // The trail is uploaded first; step 5 is posted only from callSuccess, so no status change
        // is sent unless the upload reports success.
        LatLngSendController.updataTrip(new LatLngService.UploadLatLngCall() {
            @Override
            public void callSuccess() {
                updateOrderStatus(TAG, 5, "" + DriverUserLocationBean.getLocalLatTemp(), "" + DriverUserLocationBean.getLocalLngTemp(), detail.getTripNo());
            }
        });

    }

    /**
     * Ends the trip: logs the event, shows the loading dialog, uploads the trail, then posts step
     * 7 from the success callback.
     */
    public void stopTrip(String TAG) {
        StatisticsUtils.onEvent(StatisticsUtils.PROCESSING, detail.getOrderNo() + System.currentTimeMillis());

        if (view != null) {
            view.showDialog();
        }
        LatLngSendController.updataTrip(new LatLngService.UploadLatLngCall() {
            @Override
            public void callSuccess() {
                updateOrderStatus(TAG, 7, "" + DriverUserLocationBean.getLocalLatTemp(), "" + DriverUserLocationBean.getLocalLngTemp(), detail.getTripNo());
            }
        });
    }


    /**
     * Starting and stopping go through the shared RecordingService instance; setOrderData starts
     * it on every refresh and stops it when payment is due.
     */
    public void startRecording() {
        RecordingService.getInstance().startRecording();
    }

    public void stopRecording() {
        RecordingService.getInstance().stopRecording();
    }


    /**
     * Applies detail to the screen after a load (needSet false) or an accepted step change (true).
     * A missing or closed order closes the screen and asks the home page to reload user info.
     * Otherwise the view is refreshed, recording starts, and the status branch sets up navigation,
     * local tables and speech; true adds the one-time actions for a new step.
     */
    private void setOrderData(boolean needSet) {

        // The fee rule is requested here so it is loaded for any order that reaches the screen.
        if (mFeeRule == null) {
            getFeeRule();
        }

        BaiduVoicePlay.mInstance().setCall(false);

        if (detail == null || detail.isClose()) {
            ToastUtils.INSTANCE.showShortToast("订单已关闭");
            DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.RELOAD_HOME_USERINFO);
            view.finish();
            return;
        }

        // Message state, labels and the order view are updated before the status branches, so they
        // are set even when a branch below leaves the screen.
        isNewMsg();
        setStatusInfo();
        view.orderDetailSuccess(detail);

        startRecording();

        // Heading to pickup: a new step resumes navigation, records whether it is an appointment
        // or real-time order and clears trail points; the shared order fields are cleared in both
        // cases.
        if (detail.isGotoStartPoint()) {
            LocationOffsetUtils.initInsertTime();
            if (needSet) {
                resumeNavi();

                if (detail.orderIsIntending()) {
                    AppHitService.addAppHitData(AppHitEnum.GOTO_START_APPOINTMENT_ORDER.getStatus());
                } else {
                    AppHitService.addAppHitData(AppHitEnum.GOTO_START_REAL_TIME_ORDER.getStatus());
                }

            }

            DriverUserInfoDBService.hasOrder();//更新用户状态

            if (needSet) {
                DriverPointsDBService.deleteAllLatLng();//删除所有轨迹点
            }
            OrderCommService.deleteAll();//删除订单共有属性
        } else if (detail.isArrive()) {
            // Just arrived: the hint is spoken and the route is recalculated toward the
            // destination.
            if (needSet) {
                BaiduVoicePlay.mInstance().speak(context.getString(R.string.driver_arrived_hint));
                calculateDriveRoute();
            }
            OrderCommService.deleteAll();
        } else if (detail.isProcessing()) {
            DriverUserInfoDBService.hasOrder();//更新用户状态

            LocationOffsetUtils.initInsertTime();
            if (needSet) {
                resumeNavi();
                DriverPointsDBService.deleteAllLatLng();//删除所有轨迹点
                OrderCommService.initData();
            }


            String cost = OrderCommService.getCost();
            // Any zero form of the stored cost ("0", "0.0" or "0.00") is replaced with the
            // formatted trip total.
            if ("0".equals(cost) || "0.0".equals(cost) || "0.00".equals(cost)) {
                OrderCommService.setCost(FormatUtil.formatMoney(detail.getTripTotalAmount()));
            }


            if (needSet) {
                Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
                if (userinfo == null) {
                    // Without a stored user only the welcome speech is skipped; everything else
                    // for this status is done.
                    return;
                }
                // Service type "1" and "3" get their own welcome lines; any other value gets the
                // general one.
                if ("1".equals(userinfo.getServiceType())) {
                    BaiduVoicePlay.mInstance().speak("欢迎您乘坐蓝途专车，为了保障司乘安全，行程录音已开启");
                } else if ("3".equals(userinfo.getServiceType())) {
                    BaiduVoicePlay.mInstance().speak("欢迎您乘坐蓝途快车，为了保障司乘安全，行程录音已开启");
                } else {
                    BaiduVoicePlay.mInstance().speak("欢迎您乘坐蓝途网约车，为了保障司乘安全，行程录音已开启");
                }
            }
        } else if (detail.isGopay()) {
            stopRecording();
            BaiduVoicePlay.mInstance().speak(context.getString(R.string.driver_arrived_tartget_hint));
            RecordingService.getInstance().upload();
            Bundle bundle = new Bundle();
            bundle.putString("userPhone", detail.getUserPhone());
            bundle.putString("orderNo", detail.getOrderNo());
            bundle.putString("orderNo", detail.getOrderNo());
            bundle.putString("tripNo", detail.getTripNo());
            ToolUtills.deleteAllOrderDB(orderNo);
            ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), CreditOrderActivity.class, bundle);
            view.finish();
        }
    }

    /**
     * Result of the last quick dispatch check, written by onSuccessHandler and read by onFinish in
     * showMaxTakeOrderDistance.
     */
    boolean show;

    /**
     * Turns quick dispatch on or off on the server, then stores the choice locally. isShowToast
     * marks a user action: it shows the loading dialog and toasts, and such a request is refused
     * while a location upload is running.
     */
    public void updateDriverQuickDispatch(boolean switches, final boolean isShowToast) {
        if (LatLngService.isUploadLocationPoint && isShowToast) {
            if (view != null) {
                view.dismiss();
            }
            ToastUtils.INSTANCE.showLongToast("请稍后再试...");
            return;
        }
        // The open constant is turned into text by concatenation; the close constant is passed as
        // it stands.
        FenvivelHttpController.updateDriverQuickDispatch(TAG, switches ? "" + DriverContants.OPENQUICKDISPATCH_OPEN : DriverContants.OPENQUICKDISPATCH_CLOSE, new DriverHttpCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                if (isShowToast) {
                    view.showDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismiss();
            }

            @Override
            public void onSystemError(int... codes) {
                super.onSystemError(codes);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (isShowToast) {
                    ToastUtils.INSTANCE.showShortToast(context.getResources().getString(R.string.login_net_error));
                }
            }

            @Override
            public void onSuccessHandler(Object common) {
                super.onSuccessHandler(common);

                // The local flag changes only after the server accepts the request, so a failed
                // call keeps the old setting.
                Common common1 = CommonDBService.getCommonData();
                common1.setOpenQuickDispatch(switches);
                CommonDBService.setCommonData(common1);

                if (isShowToast) {
                    ToastUtils.INSTANCE.showShortToast("操作成功");
                }
            }
        });
    }


    /**
     * Posts a status step with the chosen coordinate, the area codes, the address and an estimated
     * time. The coordinate depends on the status, and an exception while choosing it falls back to
     * the raw strings. A success reply becomes the new detail and reruns setOrderData(true); some
     * codes close the order locally, and other codes reload it.
     */
    private void updateOrderStatus(String TAG, int step, String latStr, String lngStr, String tripNo) {
        String latitude = "0";
        String longitude = "0";
        String adcode = DriverUserLocationBean.adcode;
        String cityCode = DriverUserLocationBean.cityCode;
        String address = DriverUserLocationBean.address;
        // This local hides the estimateTime field; it is now plus allTime seconds.
        final String estimateTime = FormatUtil.getFullTime(System.currentTimeMillis() + (allTime * 1000));
        try {

            // Arrival: the position goes through insertBasePoint; a null result uses the pickup
            // point, otherwise the point also overwrites the shared current and temporary
            // coordinates.
            if (detail.isArrive()) {
                Location point = LocationOffsetUtils.insertBasePoint(Double.parseDouble(latStr), Double.parseDouble(lngStr));
                if (point == null) {
                    latitude = String.valueOf(detail.getCallCarVo().getAboardLat());
                    longitude = String.valueOf(detail.getCallCarVo().getAboardLon());
                } else {
                    DriverUserLocationBean.latTemp = point.getLatitude();
                    DriverUserLocationBean.lngTemp = point.getLongitude();
                    DriverUserLocationBean.lat = point.getLatitude();
                    DriverUserLocationBean.lng = point.getLongitude();
                    latitude = String.valueOf(point.getLatitude());
                    longitude = String.valueOf(point.getLongitude());
                }
            } else if (detail.isProcessing()) {
                latitude = latStr;
                longitude = lngStr;
                // On trip: a position equal in text to the pickup coordinates, or missing area
                // codes or address, is sent as "0","0".
                if (latStr.equals(detail.getCallCarVo().getAboardLat() + "")
                        && lngStr.equals(detail.getCallCarVo().getAboardLon() + "")) {
                    latitude = "0";
                    longitude = "0";
                } else if (TextUtils.isEmpty(adcode) || TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(address)) {
                    // 当前位置信息缺失
                    latitude = "0";
                    longitude = "0";
                } else {
                    OrderComm orderComm = OrderCommService.getOrderComm();
                    double oldLatitude = orderComm.getLastLatitude();
                    double oldLongitude = orderComm.getLastLongitude();
                    String oldUpdateTime = orderComm.getLastTime();

                    //如果新的点相对上一个点判定为偏移，就上传上一个点的位置
                    if (oldLatitude != 0 && !TextUtils.isEmpty(oldUpdateTime)) {
                        // When a last point and time are stored, an offset verdict sends the last
                        // point instead of the new one.
                        boolean offset = LocationOffsetUtils.isOffset(Double.parseDouble(latStr), Double.parseDouble(lngStr),
                                System.currentTimeMillis(), oldLatitude, oldLongitude, Long.parseLong(oldUpdateTime));
                        if (offset) {
                            latitude = oldLatitude + "";
                            longitude = oldLongitude + "";
                        }
                    }
                }
            } else {
                latitude = latStr;
                longitude = lngStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
            latitude = latStr;
            longitude = lngStr;
        }


        FenvivelHttpController.updataOrder(TAG, step, estimateTime, detail.getOrderNo(), address, latitude, longitude, tripNo, adcode, cityCode, new StringHttpCallBack() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (view != null) {
                    view.dismiss();
                }

                // The reply is parsed by hand into a typed ResultBean so the order and message can
                // be read.
                ResultBean<OrderDetailData> resultBean = new Gson().fromJson(s, new TypeToken<ResultBean<OrderDetailData>>() {
                }.getType());
                if (resultBean.getCode() == HttpConfig.HTTP_OK) {
                    // The server copy replaces detail before setOrderData, so the step branches
                    // see the new status.
                    detail = resultBean.getResult().getOrderVo();
                    if (resultBean.getResult().getMsgContent() != null) {
                        // An attached message is marked with type "5" and published to the rider's
                        // telephone.
                        resultBean.getResult().getMsgContent().setNcMsgType("5");
                        PushMsgController.publishMqttMsg(GsonUtils.toJson(resultBean.getResult().getMsgContent()), resultBean.getResult().getMsgContent().getTelephone());
                    }

                    setOrderData(true);
                } else if (DriverContants.UAC10031035 == resultBean.getCode() || DriverContants.UAC10031036 == resultBean.getCode() || DriverContants.UAC10031001 == resultBean.getCode()) {
                    // These codes close the order: local rows are cleared, the server message is
                    // shown and the screen closes.
                    ToolUtills.deleteAllOrderDB(orderNo);
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                    view.finish();

                } else {
                    // For any other code the order is reloaded so the screen shows the server's
                    // current status.
                    getOrderDetail(getOrderDetail().getOrderNo());
                    ToastUtils.INSTANCE.showShortToast(resultBean.getMessage());
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                if (view != null) {
                    view.showDialog();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Every dialog is closed when the request ends, whatever the outcome, and the view
                // is told the update finished.
                dialogDismiss();
                if (view != null) {
                    view.dismiss();
                    view.updateOrderFinish();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.login_net_error));


                // Failures are logged with an event named after the step being attempted and the
                // error message; no order or no error skips the logging.
                if (detail == null) {
                    return;
                }

                if (e == null) {
                    return;
                }

                if (detail.isAccept() || detail.isGostart()) {
                    StatisticsUtils.onEvent(StatisticsUtils.order_driver_goToStartingPoint, detail.getOrderNo() + e.getMessage());
                } else if (detail.isGotoStartPoint()) {
                    StatisticsUtils.onEvent(StatisticsUtils.arriveStartingPoint, detail.getOrderNo() + e.getMessage());
                } else if (detail.isArrive()) {
                    StatisticsUtils.onEvent(StatisticsUtils.order_driver_startOrderTrip, detail.getOrderNo() + e.getMessage());
                } else if (detail.isProcessing()) {
                    StatisticsUtils.onEvent(StatisticsUtils.order_driver_finishOrderTrip, detail.getOrderNo() + e.getMessage());
                }
            }


        });
    }

    /**
     * Sets the slide control text and title for the four active statuses; other statuses leave
     * them unchanged.
     */
    private void setStatusInfo() {
        if (detail == null) {
            return;
        }
        if (detail.isAccept() || detail.isGostart()) {
            view.setSlideStatus(BaseApp.getInstance().getString(R.string.driver_onclick) + BaseApp.getInstance().getResources().getString(R.string.driver_go_start_place));
            view.setTitleText(BaseApp.getInstance().getString(R.string.driver_go_start_place));
        } else if (detail.isGotoStartPoint()) {
            view.setSlideStatus(BaseApp.getInstance().getString(R.string.driver_onclick) + BaseApp.getInstance().getResources().getString(R.string.driver_arrive_start));
            view.setTitleText(BaseApp.getInstance().getString(R.string.driver_go_start_place));
        } else if (detail.isArrive()) {
            view.setSlideStatus(BaseApp.getInstance().getString(R.string.driver_onclick) + "开始行程");
            view.setTitleText(BaseApp.getInstance().getString(R.string.driver_w_rider));
        } else if (detail.isProcessing()) {
            view.setSlideStatus(BaseApp.getInstance().getString(R.string.driver_onclick) + BaseApp.getInstance().getResources().getString(R.string.driver_arrive_target));
            view.setTitleText(BaseApp.getInstance().getString(R.string.driver_start_target));
        }
    }


    /**
     * Stops navigation speech, closes all dialogs in the shared list, stops alarm sound, cancels
     * MQTT sending and cancels requests tagged with TAG; callbacks still pending may check view
     * before use.
     */
    public void onDestroy() {
        if (BaiduVoicePlay.mInstance().isNaviSpeek()) {
            BaiduVoicePlay.mInstance().stop();
        }
        dialogDismiss();
        PushMsgController.stopArmPlay();
        MqttSendController.cancel();
        FenvivelHttpController.cancelTAG(TAG);
    }


}
