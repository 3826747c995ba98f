/*
 * Runs the driver's order-taking settings screen. It handles the mode (real-time, reservation or
 * both), a time window for the non-real-time modes, a take-order distance and a quick-dispatch
 * switch, and saves them through FenvivelHttpController. initData must run first: it fills the
 * picker lists that every time method indexes and loads the stored Userinfo, then echo restores
 * the saved mode and window into the view. The chosen mode and window stay in orderTakeType and
 * the start/end fields until commit validates them and updateOrderType sends them. Saving or
 * cancelling a distance ends in commit, so those calls also save the mode.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.Common;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DateSelectUtils;
import com.belsario.yax.driver.base.utils.FormatUtil;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.bean.TakeOrderDistance;
import com.belsario.yax.driver.home.msg.LatLngService;
import com.belsario.yax.driver.home.mvp.m.ModelSetImpl;
import com.belsario.yax.driver.home.mvp.v.ModelIview;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.fenvivel.base.http.response.StringHttpCallBack;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModelSetPresenter extends BasePresenter<ModelIview> {
    /**
     * Every request is started with this tag, so onDestroy can cancel all of them in one call.
     */
    private String TAG = this.getClass().getSimpleName();

    private ModelSetImpl mModelSetImpl = new ModelSetImpl();
    /**
     * Filled by mModelSetImpl.initTime and sharing the first index: position1 selects an entry in
     * option1, yearList and optionTime, and optionTime's inner list supplies the hour labels for
     * the second picker column.
     */
    private List<String> option1 = new ArrayList<>();
    private List<String> yearList = new ArrayList<>();
    private List<List<String>> optionTime = new ArrayList<>();

    /**
     * Day value from the date plus the hour number; 0 means unset, which startDelete/endDelete
     * restore and the end picker and end-after-start check test for.
     */
    private long start_time_l = 0;
    private long end_time_l = 0;
    /**
     * The strings updateOrderType sends; an empty value means unset, and commit rejects empty ones
     * for any mode other than real-time.
     */
    private String end_time_string = "";
    private String start_time_string = "";
    private Userinfo userinfo = null;
    private String orderTakeType;
    /**
     * 最大接单距离
     */
    public long maxRealDistance;
    /**
     * Written only by showMaxTakeOrderDistance, so an echo that runs before that response arrives
     * uses false.
     */
    public boolean isShow = false; //是否显示接单距离
    public boolean showOpenQuickAdvance = false; // 是否显示秒发单开关

    //初始化时间
    public void initData() {
        // The false flag matches chooseStartTime; chooseEnedTime passes true.
        mModelSetImpl.initTime(option1, yearList, optionTime, false);
        // echo reads userinfo without a null check, so a stored Userinfo must exist here.
        userinfo = DriverUserInfoDBService.getUserinfo();
        echo();
    }

    public void paseEchoData() {
        // Restores the window only when both stored times exist; otherwise fields stay empty/0 and
        // delete buttons stay hidden.
        if (userinfo != null && userinfo.getOrderStartTime() != null && userinfo.getOrderEndTime() != null) {
            String startHourTime = FormatUtil.getHourTime(userinfo.getOrderStartTime());
            // For an hour label like "08时" the zero branch drops the first and last characters to
            // give "8"; "14时" just loses 时 to give "14".
            String start_hour = startHourTime.startsWith("0") ? startHourTime.substring(1, startHourTime.length() - 1) : startHourTime.replace("时", "");
            // Adds the hour number to the day value, as parseStartTime does, so later picks
            // compare against it.
            start_time_l = FormatUtil.getYMDLongTime(FormatUtil.getYMDTime(userinfo.getOrderStartTime())) + Integer.parseInt(start_hour);

            String endHourTime = FormatUtil.getHourTime(userinfo.getOrderEndTime());
            String end_hour = endHourTime.startsWith("0") ? endHourTime.substring(1, endHourTime.length() - 1) : endHourTime.replace("时", "");
            end_time_l = FormatUtil.getYMDLongTime(FormatUtil.getYMDTime(userinfo.getOrderEndTime())) + Integer.parseInt(end_hour);

            start_time_string = FormatUtil.getFullTime(userinfo.getOrderStartTime());
            end_time_string = FormatUtil.getFullTime(userinfo.getOrderEndTime());

            view.setStartTime(FormatUtil.getDateType(start_time_l + "") + " " + FormatUtil.getHourTime(userinfo.getOrderStartTime()));
            view.setEndTime(FormatUtil.getDateType(end_time_l + "") + " " + FormatUtil.getHourTime(userinfo.getOrderEndTime()));

            view.deleteVisible(R.id.r_delete, View.VISIBLE);
            view.deleteVisible(R.id.l_delete, View.VISIBLE);
        }
    }

    /**
     * Maps the stored mode onto the view; reservation hides the distance view, the other two show
     * it according to isShow.
     */
    private void echo() {
        orderTakeType = userinfo.getOrderTakeType();
        paseEchoData();
        if (DriverContants.ORDERTYPEACTUALTIME.equals(orderTakeType)) {
            view.chooseView(0); //实时抢单
            view.hiddenView();
            view.showDistanceView(isShow);
        } else if (DriverContants.ORDERTYPEBESPOKE.equals(orderTakeType)) {
            view.chooseView(1);  //预约单
            view.showView();
            view.hiddenDistanceView();
        } else if (DriverContants.ORDERTYPEALL.equals(orderTakeType)) {
            view.chooseView(2); // 综合接单
            view.showView();
            view.showDistanceView(isShow);
        } else {
            // An unrecognised or missing mode is replaced with real-time, so a later commit sends
            // real-time.
            orderTakeType = DriverContants.ORDERTYPEACTUALTIME;
            view.chooseView(0);
            view.hiddenView();
            view.showDistanceView(isShow);
        }
    }

    public void commit() {
        // Real-time skips the window check; the other modes need both time strings.
        if (!DriverContants.ORDERTYPEACTUALTIME.equals(orderTakeType)) { // 不是实时抢单
            if (TextUtils.isEmpty(start_time_string) || TextUtils.isEmpty(end_time_string)) {
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.driver_select_time));
                // Closes the dialog that the distance calls open before they chain into commit.
                view.dismiss();
                return;
            }
        }
        updateOrderType();
    }

    public void onDestroy() {
        // Cancels every request started with TAG, then drops the context reference.
        FenvivelHttpController.cancelTAG(TAG);
        context = null;
    }

    public void chooseNowModel() {
        // The time strings are left as they are and updateOrderType still sends them with the
        // real-time mode.
        orderTakeType = DriverContants.ORDERTYPEACTUALTIME;
        view.hiddenView();
    }

    public void choosePebespoke() {
        orderTakeType = DriverContants.ORDERTYPEBESPOKE;
        view.showView();
        // Defaults to the first entry's first hour and the third entry's 24th hour label; cli is
        // false, so state is set without showing text. The list lookups sit outside the try, so
        // lists shorter than that throw here.
        parseStartTime(false, 0, 0);
        parseEndTime(false, 2, 23);
    }


    public void startDelete() {
        view.setStartTime("");
        // Returns the start to the unset state ("" and 0) that commit and the end picker test for.
        start_time_string = "";
        view.deleteVisible(R.id.l_delete, View.GONE);
        start_time_l = 0;
    }

    public void endDelete() {
        view.setEndTime("");
        view.deleteVisible(R.id.r_delete, View.GONE);
        end_time_string = "";
        end_time_l = 0;
    }

    public void chooseAll() {
        orderTakeType = DriverContants.ORDERTYPEALL;
        view.showView();
        parseStartTime(false, 0, 0);
        parseEndTime(false, 2, 23);
    }

    //选择开始时间
    public void chooseStartTime() {
        mModelSetImpl.initTime(option1, yearList, optionTime, false);
        // context is cast to Activity, so this presenter must be attached to one.
        new DateSelectUtils().showModelSetTime(option1, optionTime, new SoftReference<Activity>((Activity) context), (position1, position2) -> parseStartTime(true, position1, position2));
    }

    //选择结束时间
    public void chooseEnedTime() {
        mModelSetImpl.initTime(option1, yearList, optionTime, true);
        new DateSelectUtils().showModelSetTime(option1, optionTime, new SoftReference<Activity>((Activity) context), (position1, position2) -> {

            // Ends cannot be picked until a start exists.
            if (start_time_l == 0) {
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.driver_set_starttime));
                return;
            }
            parseEndTime(true, position1, position2);
        });

    }

    /**
     * 解析日期
     */
    public void parseEndTime(boolean cli, int position1, int position2) {
        String option = option1.get(position1);
        String val = optionTime.get(position1).get(position2);
        if (val.startsWith("0")) {
            val = val.substring(1);
        }
        String year = yearList.get(position1);
        // Any exception here is swallowed with no toast, leaving fields as far as they got.
        try {
            // Example: label "09时" becomes "9时", then dropping the last character gives 9, so
            // end_time_l is the date's time plus 9. It is assigned before the checks, so a
            // rejected pick still changes end_time_l while end_time_string keeps its earlier
            // value.
            int unKnown = Integer.parseInt(val.subSequence(0, val.length() - 1).toString());
            end_time_l = FormatUtil.getDate(yearList.get(position1)).getTime() + unKnown;
            // The end must be later than the first entry's date plus mModelSetImpl.getHour().
            if (end_time_l <= FormatUtil.getDate(yearList.get(0)).getTime() + mModelSetImpl.getHour()) {
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.driver_end_time_greater_now_time));
                return;
            }
            // Checked only when both ends are set; equal values are rejected too.
            if ((end_time_l != 0 && start_time_l != 0) && end_time_l <= start_time_l) {// 结束时间不晚于开始时间
                ToastUtils.INSTANCE.showLongToast(context.getApplicationContext().getString(R.string.driver_hint_re_select_date));
                return;
            }
            // The end uses :59:00 and the start :00:00, so the window covers the whole end hour;
            // the hour is not zero-padded, giving e.g. "<date> 9:59:00".
            end_time_string = year + " " + unKnown + ":59:00";
            // First two characters of the day label are shown before the hour label, only when cli
            // is true.
            String selectMonth = option.subSequence(0, 2).toString();
            if (cli)
                view.setEndTime(selectMonth + " " + optionTime.get(position1).get(position2));
        } catch (Exception e) {
        }

    }

    public void parseStartTime(boolean cli, int position1, int position2) {
        String option = option1.get(position1);
        String val = optionTime.get(position1).get(position2);
        if (val.startsWith("0")) {
            val = val.substring(1);
        }
        String year = yearList.get(position1);
        try {
            int unKnown = Integer.parseInt(val.subSequence(0, val.length() - 1).toString());
            // Starts are not compared with the end here; only parseEndTime compares the two.
            start_time_l = FormatUtil.getDate(yearList.get(position1)).getTime() + unKnown;

            start_time_string = year + " " + unKnown + ":00:00";
            String selectMonth = option.subSequence(0, 2).toString();
            if (cli)
                view.setStartTime(selectMonth + " " + val);
        } catch (Exception e) {

        }
    }


    /**
     * 获取接单距离
     */
    public void getTakeOrderDistance() {
        FenvivelHttpController.getTakeOrderDistance(TAG, new DriverHttpCallBack<TakeOrderDistance>() {
            @Override
            public void onSuccessHandler(TakeOrderDistance data) {
                super.onSuccessHandler(data);
                try {
                    String maxDistance = data.getRealMaxDistance();
                    // realMaxDistance arrives as a string; a parse failure is printed and leaves
                    // the view unchanged.
                    view.setDistance(Long.parseLong(maxDistance));
                    view.setSwich(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSystemError(int... errorCodes) {
                super.onSystemError(errorCodes);
                if (null != errorCodes && errorCodes.length > 0) {
                    int errorCode = errorCodes[0];
                    // Only this first error code turns the switch off; other errors leave it as it
                    // is.
                    if (DriverContants.UAC10012003 == errorCode) {
                        view.setSwich(false);
                    }
                }
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * 取消接单距离
     */
    public void cancelTakeOrderDistance() {
        // onFinish runs commit whether cancellation succeeded or failed; each path through commit
        // ends in view.dismiss, closing the dialog shown in onStart.
        FenvivelHttpController.cancelTakeOrderDistance(TAG, new StringHttpCallBack() {

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);

            }

            @Override
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                commit();
            }
        });
    }

    /**
     * 更新秒发单开关
     */

    public void updateDriverQuickDispatch(boolean swich, boolean isHint) {
        // The location-upload guard applies only when isHint is true; silent calls from
        // showMaxTakeOrderDistance go ahead even while uploading.
        if (LatLngService.isUploadLocationPoint && isHint) {
            if (view != null)
                view.dismiss();
            ToastUtils.INSTANCE.showShortToast(context.getResources().getString(R.string.login_net_error));
            return;
        }
        FenvivelHttpController.updateDriverQuickDispatch(TAG, swich ? DriverContants.OPENQUICKDISPATCH_OPEN + "" : DriverContants.OPENQUICKDISPATCH_CLOSE, new DriverHttpCallBack<Object>() {

            @Override
            public void onStart() {
                super.onStart();
                if (isHint)
                    view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Dismisses on every outcome, although the dialog is shown only when isHint is
                // true.
                view.dismiss();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (isHint)
                    ToastUtils.INSTANCE.showShortToast(context.getResources().getString(R.string.login_net_error));
            }

            @Override
            public void onSuccessHandler(Object data) {
                super.onSuccessHandler(data);
                // The local Common record changes only after the server accepts the new value.
                Common common = CommonDBService.getCommonData();
                common.setOpenQuickDispatch(swich);
                CommonDBService.setCommonData(common);
                if (isHint)
                    view.updateDriverQuickDispatch(swich);
            }
        });
    }

    /**
     * 获取最大接单距离
     */
    public void showMaxTakeOrderDistance() {
        // Fetches Userinfo fresh into a local that shadows the field.
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo == null) {
            return;
        }
        FenvivelHttpController.showMaxTakeOrderDistance(TAG, userinfo.getCityCode(), userinfo.getJoinType(), new DriverHttpCallBack<Object>() {
            @Override
            public void onSuccessHandler(Object data) {
                super.onSuccessHandler(data);
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    int openQuickAdvance = jsonObject.optInt("openQuickAdvance");
                    showOpenQuickAdvance = DriverContants.OPENQUICKDISPATCH_OPEN == openQuickAdvance;
                    // The distance view needs both isShow to equal SHOW and driverAvailable to
                    // match.
                    isShow = jsonObject.optInt("isShow") == DriverContants.SHOW
                            && jsonObject.optInt("driverAvailable") == DriverContants.driverAvailable;
                    view.showDistanceView(isShow);
                    if (isShow) {
                        // Loads the driver's current distance and uses the maximum as the default
                        // shown.
                        getTakeOrderDistance();
                        maxRealDistance = jsonObject.optLong("maxRealDistance");
                        view.setDefalutDistance(maxRealDistance);
                    }
                    // When quick advance is not offered, the switch is forced off both locally
                    // and, silently, on the server.
                    if (!showOpenQuickAdvance) {
                        Common common = CommonDBService.getCommonData();
                        common.setOpenQuickDispatch(false);
                        CommonDBService.setCommonData(common);
                        updateDriverQuickDispatch(false, false);
                    }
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
     * 设置接单距离
     */
    public void createTakeOrderDistance(String distance) {
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
        if (userinfo == null) {
            return;
        }
        // Empty input and exactly "0" are rejected before parsing.
        if (TextUtils.isEmpty(distance)) {
            ToastUtils.INSTANCE.showLongToast("设置接单距离不能为空");
            return;
        } else if ("0".equals(distance)) {
            ToastUtils.INSTANCE.showShortToast("接单距离不能为0");
            return;
        }
        if (distance.startsWith("0")) {
            // Removes one leading zero: "05" becomes "5", and "005" becomes "05", which parseInt
            // still reads as 5.
            distance = distance.replaceFirst("0", "");
        }
        try {
            int distanceLong = Integer.parseInt(distance);
            if (distanceLong <= 0) {
                ToastUtils.INSTANCE.showShortToast("接单距离不能为0");
                return;
            } else if (distanceLong > maxRealDistance / 1000) {
                ToastUtils.INSTANCE.showShortToast("接单距离不能大于最大设置距离");
                return;
            }
            distance = String.valueOf(distanceLong * 1000);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.INSTANCE.showShortToast("接单距离格式不正确");
            return;
        }

        FenvivelHttpController.createTakeOrderDistance(TAG, userinfo.getCityCode(), userinfo.getJoinType(), distance, new DriverHttpCallBack<Object>() {
            @Override
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // commit runs after success or failure alike, so the mode is saved even if the
                // distance was not.
                commit();
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
            }
        });
    }

    //设置接单类型
    public void updateOrderType() {
        // While a location upload is in progress, nothing is sent; the dialog is closed and the
        // user is asked to retry.
        if (LatLngService.isUploadLocationPoint) {
            if (view != null)
                view.dismiss();
            ToastUtils.INSTANCE.showLongToast("请稍后再试...");
            return;
        }
        FenvivelHttpController.updateOrderType(TAG, start_time_string, end_time_string, orderTakeType, new DriverHttpCallBack<String>() {

            @Override
            public void onFinish() {
                super.onFinish();
                view.dismiss();

            }

            @Override
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            @Override
            public void onSuccessHandler(String data) {
                super.onSuccessHandler(data);
                // Records the new mode locally and closes the screen only after the server accepts
                // it.
                AppHitService.updateOrderTakeType(orderTakeType);
                view.finish();
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.driver_setting_sucess));
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The statistics event gets the error message only when a throwable is passed.
                if (throwable != null)
                    StatisticsUtils.onEvent(StatisticsUtils.uac_driver_updateOrderType, throwable.getMessage());
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.login_net_error));
            }
        });
    }
}
