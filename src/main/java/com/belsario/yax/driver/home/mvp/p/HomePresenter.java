/*
 * Drives the driver home screen by sending HTTP requests through FenvivelHttpController and
 * pushing the results to the HomeIView held by BasePresenter. Every request carries TAG, so
 * onDestroy can cancel all of them at once. Going on and off duty runs through driverIn and
 * driverOut, which share the quietlyDriverIn flag; a success starts push, location and user-info
 * refreshes. getUserInfo caches the user in mUserinfo and then chains getStatisticalByDay, and the
 * intending-order flow and enterWeb read that cache. Ad data moves from getAd into mAddata, gains
 * condition activities in getActivityListByCondition, and is then read by the banner dialog and
 * enterWeb.
 */
package com.belsario.yax.driver.home.mvp.p;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.belsario.yax.driver.DriverContants;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.provider.YUserLocationBean;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.base.utils.ToastUtils;
import com.belsario.yax.driver.base.utils.ToolUtills;
import com.belsario.yax.driver.base.utils.WebUtils;
import com.belsario.yax.driver.db.service.CommonDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.faceverify.httptask.VerifyService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.R;
import com.belsario.yax.driver.home.activity.CreditOrderActivity;
import com.belsario.yax.driver.home.bean.ActitityADDto;
import com.belsario.yax.driver.home.bean.CancelInfo;
import com.belsario.yax.driver.home.bean.ConditionActivity;
import com.belsario.yax.driver.home.bean.HaveIntendingOrder;
import com.belsario.yax.driver.home.bean.InnerListBean;
import com.belsario.yax.driver.home.bean.Statistical;
import com.belsario.yax.driver.home.bean.TipsListBean;
import com.belsario.yax.driver.home.enump.AppHitEnum;
import com.belsario.yax.driver.home.msg.LatLngService;
import com.belsario.yax.driver.home.mvp.v.HomeIView;
import com.belsario.yax.driver.home.navi.GaodeMapNaviActivity;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.home.service.AppHitService;
import com.belsario.yax.driver.home.utils.ActivityManager;
import com.belsario.yax.driver.home.utils.FileWrite;
import com.belsario.yax.driver.home.utils.GlideImageLoader;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.FenvivelHttpController;
import com.belsario.yax.driver.voice.BaiduVoicePlay;
import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.utils.lib.subutils.GsonUtils;
import com.fenvivel.utils.lib.utilcode.util.ActivityUtils;
import com.fenvivel.utils.lib.utilcode.util.AppUtils;
import com.fenvivel.utils.lib.utilcode.util.SPUtils;
import com.fenvivel.utils.lib.utils.Base64Util;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeIView> {
    /**
     * Taken from the runtime class, so a subclass would get its own tag; onDestroy passes this
     * same value to cancelTAG.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Re-entry guard for driverIn: the request's onStart sets it, onFinish clears it, and
     * driverOut clears it too. While it is true, a second driverIn only dismisses the loading view
     * and sends nothing.
     */
    private boolean quietlyDriverIn;
    /**
     * Last user returned by getUserInfo; it stays null until that request succeeds, and the
     * intending-order flow and enterWeb check for null before using it.
     */
    private Userinfo mUserinfo;

    public HomePresenter() {
        quietlyDriverIn = false;
    }

    public void getStatisticalByDay() {
        FenvivelHttpController.getStatisticalByDay(TAG, new DriverHttpCallBack<Statistical>() {
            @Override
            public void onSuccessHandler(Statistical mStatistical) {
                super.onSuccessHandler(mStatistical);
                // view is used here without a null check, unlike the order and status callbacks
                // further down.
                view.Statistical(mStatistical);
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    public void getAllHtml(){
        FenvivelHttpController.getAllHtml(TAG, new StringHttpCallBack(){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // An empty body leaves the stored HTML untouched.
                if (!TextUtils.isEmpty(s)) {
                    // The response is cached only when its code field is 2000; otherwise the
                    // previously cached HTML stays.
                    if (WebUtils.isHtmlList(s)) {
                        CommonDBService.setAllHtml(s);
                    }
                }
            }
        });
    }
    /**
     * 获取司机订单
     */
    public void getDriverOrder() {
        // Makes the local order table mirror the server list: each success deletes all stored rows
        // before it inserts the new ones, so stale orders never survive a refresh.
        FenvivelHttpController.getDriverOrder(TAG, new DriverHttpCallBack<List<OrderDetail>>() {
            @Override
            public void onSuccessHandler(List<OrderDetail> mOrderDetails) {
                super.onSuccessHandler(mOrderDetails);
                if (mOrderDetails != null) {
                    // An empty list also goes through ToolUtills.deleteAllOrderDB(""), which the
                    // non-empty branch skips.
                    if (mOrderDetails.size() == 0) {
                        OrderDetailDbService.deleteAll();
                        ToolUtills.deleteAllOrderDB("");
                    } else {
                        OrderDetailDbService.deleteAll();
                        for (int i = 0; i < mOrderDetails.size(); i++) {
                            // Rows are inserted one by one in server order after the table was
                            // cleared above.
                            OrderDetailDbService.insert(mOrderDetails.get(i));
                        }
                    }
                    // The view receives the same list that was stored, including an empty one.
                    view.setOrderList(mOrderDetails);
                } else {
                    OrderDetailDbService.deleteAll();
                    ToolUtills.deleteAllOrderDB("");
                    // A null body clears the cache the same way an empty one does, then goes to
                    // the error path, so the view gets getOrderError instead of setOrderList.
                    onError(null);
                }
            }

            @Override
            public void onSystemError(int... code) {
                super.onSystemError(code);
                // System errors go to the same handler, so the view sees one kind of failure
                // however the request failed.
                onError(null);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (view != null) {
                    view.getOrderError();
                }
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * 获取未完成订单
     */
    public void getUnfinishOrder() {
        // Opens the one unfinished order that should be resumed, or tells the driver none exists
        // and refreshes state; the loading dialog spans the request through onStart and onFinish.
        FenvivelHttpController.getUnFinishedOrder(TAG, new DriverHttpCallBack<List<OrderDetail>>() {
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

            @Override
            public void onSuccessHandler(List<OrderDetail> returnList) {
                super.onSuccessHandler(returnList);
                // Prefers the first order whose orderType is "1" or "3", and otherwise takes the
                // first element. For types ["2", "3", "1"] the loop stops at index 1.
                if (returnList != null && returnList.size() > 0) {
                    OrderDetail mOrderDetail = null;
                    for (int i = 0; i < returnList.size(); i++) {
                        OrderDetail item = returnList.get(i);
                        if (String.valueOf(1).equals(item.getOrderType())
                                || String.valueOf(3).equals(item.getOrderType())) {
                            mOrderDetail = item;
                            break;
                        }
                    }
                    if (mOrderDetail == null) {
                        mOrderDetail = returnList.get(0);
                    }

                    Bundle bundle = new Bundle();
                    // A gopay order opens CreditOrderActivity on the top activity; any other order
                    // goes into the navigation screen. Both get the order number under the key
                    // "orderNo".
                    if (mOrderDetail.isGopay()) {
                        bundle.putString("orderNo", mOrderDetail.getOrderNo());
                        ActivityUtils.startActivity2(ActivityUtils.getTopActivity(), CreditOrderActivity.class, bundle);
                    } else {
                        bundle.putString("orderNo", mOrderDetail.getOrderNo());
                        ToolUtills.enterNavimap(bundle, GaodeMapNaviActivity.class);
                    }
                } else {
                    // A null or empty list counts as invalid: after the toast, user info and the
                    // order list are fetched again so the home screen falls back to the server's
                    // state.
                    ToastUtils.INSTANCE.showShortToast("无效订单,请联系客服");
                    getUserInfo();
                    getDriverOrder();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e != null) {
                    // The failure is reported to statistics only when a throwable exists; the
                    // network-error toast shows in either case.
                    StatisticsUtils.onEvent(StatisticsUtils.order_driver_getUnFinishedOrder, e.getMessage());
                }
                ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getString(R.string.login_net_error));
            }
        });
    }

    /**
     * 获取司机是否存在意向订单
     */
    public void getIntendingOrdersByDriverId() {
        // First step before going off duty. The server says whether the driver still has an
        // intending order; if so the driver has to confirm in a dialog, otherwise driverIn is
        // called with driver type "11".
        FenvivelHttpController.getIntendingOrdersByDriverId(TAG, new DriverHttpCallBack<HaveIntendingOrder>() {

            @Override
            public void onFinish() {
                // This does not dismiss the loading dialog; each branch below, or the driverIn
                // callbacks it starts, closes it.
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
                view.showDialog();
            }

            @Override
            public void onSystemError(int... code) {
                super.onSystemError(code);
                view.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.dismiss();
                ToastUtils.INSTANCE.showShortToast(context.getString(R.string.login_net_error));
            }

            @Override
            public void onSuccessHandler(HaveIntendingOrder mHaveIntendingOrder) {
                super.onSuccessHandler(mHaveIntendingOrder);
                // A null response falls into the same branch as one with hasIntending false.
                if (mHaveIntendingOrder != null && mHaveIntendingOrder.hasIntending) {
                    view.dismiss();
                    showHintDialog(mHaveIntendingOrder);
                } else {
                    // Without a cached user, neither a mobile number nor a take type is known, so
                    // the flow stops with the dialog closed and nothing sent.
                    if (mUserinfo != null) {
                        // isShow is true, so driverIn's own onStart shows the loading dialog again
                        // while its request runs.
                        driverIn(true, mUserinfo.getMobile(), "11", mUserinfo.getOrderTakeType());
                    } else {
                        view.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Confirmation dialog for going off duty that puts intendingTime into the formatted hint; only
     * its OK listener is set here.
     */
    private void showHintDialog(HaveIntendingOrder mHaveIntendingOrder) {
        DialogComm dialogComm = new DialogComm()
                .showDialog(context)
                .setTitle("确定要收车吗?")
                .setHintInfo(String.format(context.getString(R.string.driver_intending_order_hint), mHaveIntendingOrder.intendingTime));
        dialogComm.setOnOkClickListener(v -> {
            dialogComm.dismissDialog();
            // If mUserinfo was cleared after the dialog opened, OK just closes the dialog and
            // sends nothing.
            if (mUserinfo != null) {
                driverIn(true, mUserinfo.getMobile(), "11", mUserinfo.getOrderTakeType());
            }
        });
    }

    /**
     * 收车
     */
    public void driverIn(boolean isShow, String mobile, String driverType, String orderTakeType) {
        // Guard against a second call while an earlier driverIn is still in flight.
        if (quietlyDriverIn) {
            if (view != null) {
                view.dismiss();
            }
            return;
        }
        // Refused while LatLngService reports a location upload in progress; the driver gets a
        // retry-later toast instead.
        if (LatLngService.isUploadLocationPoint) {
            if (view != null) {
                view.dismiss();
            }
            ToastUtils.INSTANCE.showLongToast("请稍后再试...");
            return;
        }
        FenvivelHttpController.driverIn(TAG, DriverUserLocationBean.speed + "", DriverUserLocationBean.getLocalLngTemp() + "",
                DriverUserLocationBean.getLocalLatTemp() + "", mobile, driverType, DriverUserLocationBean.adcode,
                DriverUserLocationBean.cityCode, orderTakeType, new DriverHttpCallBack<String>() {
                    @Override
                    public void onSuccessHandler(String message) {
                        super.onSuccessHandler(message);

                        if (view != null) {
                            view.dismiss();
                        }
                        if (view != null) {
                            // 1 is the status passed for this call; driverOut passes 2.
                            view.updateDriverStatusSuccess(1);
                        }
                        if (isShow) {
                            BaiduVoicePlay.mInstance().speak(context.getResources().getString(R.string.driver_driver_in_hint));
                            ToastUtils.INSTANCE.showShortToast(message);
                        }
                        AppHitService.addAppHitData(AppHitEnum.DRIVERIN.getStatus());
                        // After going off duty, this deletes the file FileWrite manages and stops
                        // location reporting from PushMsgController, then refreshes the user so
                        // the view shows the new status.
                        FileWrite.deleteFile();
                        PushMsgController.stopLocation();
                        getUserInfo();
                    }

                    // super.onSystemError is not called here, and an empty or null code array only
                    // closes the dialog.
                    @Override
                    public void onSystemError(int... code) {
                        if (view != null) {
                            view.dismiss();
                        }
                        if (code == null || code.length <= 0) {
                            return;
                        }
                        int codes = code[0];
                        // Only the first code counts. UAC10010029 goes to notAuthEverDay;
                        // UAC10010043, 10010044 and 10010045 refresh the user and the orders; any
                        // other code just closes the dialog.
                        if (DriverContants.UAC10010029 == codes) {
                            view.notAuthEverDay();
                        } else if (DriverContants.UAC10010043 == codes
                                || DriverContants.UAC10010044 == codes
                                || DriverContants.UAC10010045 == codes) {
                            getUserInfo();
                            getDriverOrder();
                            view.dismiss();
                        } else {
                            view.dismiss();
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The flag is set when the request starts, not when driverIn is called, so
                        // two calls that both pass the check before either onStart runs can each
                        // send a request.
                        quietlyDriverIn = true;
                        if (isShow) {
                            view.showDialog();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared on completion so the next driverIn is allowed whatever the
                        // outcome.
                        quietlyDriverIn = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onError();
                        view.dismiss();
                        if (e != null) {
                            StatisticsUtils.onEvent(StatisticsUtils.uac_driver_updateDriverStatusIn, e.getMessage());
                        }
                    }
                });
    }

    /**
     * 出车
     */
    public void driverOut(boolean isShow, String mobile, String driverType, String orderTakeType) {
        // Resets the driverIn guard unconditionally before going on duty, even if a driverIn is
        // still in flight.
        quietlyDriverIn = false;
        FenvivelHttpController.driverOut(TAG, DriverUserLocationBean.speed + "",
                DriverUserLocationBean.getLocalLngTemp() + "", DriverUserLocationBean.getLocalLatTemp() + "",
                mobile, driverType, DriverUserLocationBean.adcode, DriverUserLocationBean.cityCode, orderTakeType,
                new DriverHttpCallBack<String>() {
                    @Override
                    public void onSuccessHandler(String message) {
                        super.onSuccessHandler(message);
                        if (view != null) {
                            view.dismiss();
                        }
                        // Records in the shared LatLngService flag that the driver has gone out at
                        // least once.
                        LatLngService.isDriverOutOnece = true;
                        if (view != null) {
                            view.updateDriverStatusSuccess(2);
                        }
                        // Unlike driverIn, the toast and voice prompt here are not gated by
                        // isShow.
                        ToastUtils.INSTANCE.showShortToast(message);

                        BaiduVoicePlay.mInstance().speak(context.getResources().getString(R.string.driver_driver_out_hint));

                        // Going on duty binds the push channel, connects MQTT with the stored
                        // phone, refreshes the user, binds the app service, starts location
                        // reporting and records the take type, in that order.
                        HomeApplication.bindJGuang();
                        PushMsgController.mqttConnect(CommonDBService.getPhone());
                        getUserInfo();
                        HomeApplication.bindService(BaseApp.getInstance());
                        PushMsgController.startLocation();
                        AppHitService.outCarOrderTakeType();
                    }

                    @Override
                    public void onSystemError(int... code) {
                        // A null view or an empty code array skips handling entirely, so the
                        // loading dialog may stay open.
                        if (view != null && code != null && code.length > 0) {
                            int codes = code[0];
                            if (DriverContants.UAC10010029 == codes) {
                                view.notAuthEverDay();
                            } else if (DriverContants.UAC10010045 == codes || DriverContants.UAC10010044 == codes) {
                                view.dismiss();
                                getUserInfo();
                            } else {
                                view.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (isShow) {
                            view.showDialog();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.onError();
                        view.dismiss();
                        if (e != null) {
                            StatisticsUtils.onEvent(StatisticsUtils.uac_driver_updateDriverStatusOut, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Shared ad state: getAd replaces it, getActivityListByCondition creates it if it is missing
     * and appends to its inner list, and showTipsDialog and enterWeb read it.
     */
    public ActitityADDto mAddata;

    /**
     * Records the InnerListBean entries that the last getActivityListByCondition call appended, so
     * the next call can remove exactly those before it adds the fresh set.
     */
    private final List<InnerListBean> mConditionInners = new ArrayList<>();

    /***
     * 获取全局广告与内部广告
     */
    public void getAd(final boolean isRefalsh) {
        FenvivelHttpController.getAllAdvertisingData(TAG, DriverUserLocationBean.adcode, new DriverHttpCallBack<ActitityADDto>() {
            @Override
            public void onSuccessHandler(ActitityADDto mAddto) {
                super.onSuccessHandler(mAddto);
                // A null body keeps the previous mAddata, and the stored open-screen list stays
                // unchanged.
                if (mAddto != null) {
                    mAddata = mAddto;
                    if (mAddto.getOpenList() != null && mAddto.getOpenList().size() > 0) {
                        // The open-screen list is kept in SPUtils as JSON under "SCREEM_AD_KEY",
                        // and an empty string is written when the list is missing or empty.
                        SPUtils.getInstance().put("SCREEM_AD_KEY", GsonUtils.toJson(mAddto.getOpenList()));
                    } else {
                        SPUtils.getInstance().put("SCREEM_AD_KEY", "");
                    }
                }
                // Always chained, even when the ad response was null, so the view always gets
                // adSuccess from that request.
                getActivityListByCondition();
                if (!isRefalsh) {
                    if (mAddata != null && mAddata.getTipsList() != null && !mAddata.getTipsList().isEmpty()) {
                        showTipsDialog();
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
     * 获取活动列表，满足条件展示的活动
     */
    public void getActivityListByCondition() {
        // Appends only qualifying activities to mAddata's inner list and always ends with
        // view.adSuccess, on success or error.
        ActivityManager.mActivityManager.getActivityListByCondition(TAG, new DriverHttpCallBack<List<ConditionActivity>>() {
            @Override
            public void onSuccessHandler(List<ConditionActivity> mActivitys) {
                super.onSuccessHandler(mActivitys);
                if (mActivitys != null) {
                    if (mAddata == null) {
                        mAddata = new ActitityADDto();
                    }
                    List<InnerListBean> accList = mAddata.getInnerList();
                    if (accList == null) {
                        accList = new ArrayList<>();
                        mAddata.setInnerList(accList);
                    }
                    // removeAll matches by equals, removing last call's condition entries and
                    // leaving server-sent inner ads in place; without it, each refresh would add
                    // duplicate banners.
                    accList.removeAll(mConditionInners);
                    mConditionInners.clear();
                    // This local copy, read from the database, hides the mUserinfo field, so the
                    // filter works even before getUserInfo has succeeded.
                    Userinfo mUserinfo = DriverUserInfoDBService.getUserinfo();
                    ConditionActivity mActivity;
                    for (int i = 0; i < mActivitys.size(); i++) {
                        mActivity = mActivitys.get(i);
                        // An activity is kept only if status is "2", showStatus is "1", a user is
                        // stored, and its rideServiceType contains the user's service type; when
                        // no user is stored, nothing is added.
                        if ("2".equals(mActivity.getStatus()) && "1".equals(mActivity.getShowStatus())
                                && mUserinfo != null && mActivity.getRideServiceType().contains(mUserinfo.getServiceType())) {
                            InnerListBean mInnerListBean = new InnerListBean();
                            mInnerListBean.setTitle(mActivity.getName());
                            mInnerListBean.setActivityId(mActivity.getActivityId());
                            mInnerListBean.setConditionMore(mActivity.getConditionMore());
                            mInnerListBean.setShareable(mActivity.getShareable());
                            mInnerListBean.setShareId(mActivity.getShareId());
                            mInnerListBean.setPicUrl(mActivity.getBannerImage());
                            mInnerListBean.setAdvertisingUrl(mActivity.getActivityHtml());
                            // The same object goes into both lists, so the removeAll on the next
                            // call finds it.
                            accList.add(mInnerListBean);
                            mConditionInners.add(mInnerListBean);
                        }
                    }
                }
                // A null list still reaches this line, so the view refreshes with whatever mAddata
                // already holds.
                view.adSuccess();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.adSuccess();
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * Non-null exactly while the tips dialog is showing; dismissBanner sets it back to null so a
     * later showTipsDialog can open a new one.
     */
    AppCompatDialog bannerDialog;

    /**
     * Precondition: mAddata and its tips list must be non-null, as getAd checks before it calls
     * this; otherwise the image loop throws.
     */
    public void showTipsDialog() {
        // Returns early so that repeated getAd calls never stack a second tips dialog.
        if (bannerDialog != null) {
            return;
        }
        bannerDialog = new DialogComm().showDialog(context, R.layout.dialog_home_banner);
        // Back press and outside taps are disabled, so only the close button or a tap that lands
        // in enterWeb's null-data branch can dismiss it.
        bannerDialog.setCanceledOnTouchOutside(false);
        bannerDialog.setCancelable(false);
        Banner mHomeBanner = (Banner) bannerDialog.findViewById(R.id.mHomeBanner);
        ImageView banner_close = (ImageView) bannerDialog.findViewById(R.id.banner_close);

        DialogComm.setViewWidthAndHight(bannerDialog, mHomeBanner);
        banner_close.setOnClickListener((v) -> {
            if (ToolUtills.isFastClick()) {
                return;
            }
            dismissBanner();
        });
        initBanner(mHomeBanner, false);

        // The banner shows the tips' picture URLs in list order, so banner position i matches
        // tipsList index i, which enterWeb depends on.
        List<String> imageUrls = new ArrayList<>(mAddata.getTipsList().size());
        for (TipsListBean mTipsListBean : mAddata.getTipsList()) {
            imageUrls.add(mTipsListBean.getPicUrl());
        }
        mHomeBanner.setImages(imageUrls);
        mHomeBanner.start();
    }

    /**
     * 初始化Banner
     */
    public void initBanner(Banner mHomeBanner, boolean isInnerList) {
        mHomeBanner.setBannerStyle(1);
        mHomeBanner.setImageLoader(new GlideImageLoader(isInnerList ? 20 : 1, "1", 0));
        mHomeBanner.setBannerAnimation(Transformer.Accordion);
        mHomeBanner.isAutoPlay(true);
        mHomeBanner.setDelayTime(5000);
        mHomeBanner.setIndicatorGravity(6);
        mHomeBanner.setOnBannerListener((positon) -> {
            if (ToolUtills.isFastClick()) {
                return;
            }
            // An index that falls outside mAddata's list, say after a refresh shrank it, throws in
            // enterWeb; the catch turns that into a printed stack trace instead of a crash.
            try {
                enterWeb(positon, isInnerList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Resolves the title and URL for a banner click and opens it through WebUtils; an empty URL
     * means nothing is opened.
     */
    public void enterWeb(int position, boolean isInner) {
        String webUrl = "";
        String webTitle = "";
        if (mAddata != null) {
            if (isInner) {
                List<InnerListBean> mInnerList = mAddata.getInnerList();
                if (mInnerList != null) {
                    InnerListBean mInnerListBean = mInnerList.get(position);
                    webTitle = mInnerListBean.getTitle();
                    webUrl = mInnerListBean.getAdvertisingUrl();
                    //如果是拉新活动
                    if ("8".equals(mInnerListBean.getConditionMore())) {
                        String driverId = mUserinfo != null ? mUserinfo.getDriverId() : CommonDBService.getDriverId();
                        webUrl = webUrl.replace("{driverId}", driverId)
                                .replace("{activityId}", mInnerListBean.getActivityId())
                                .replace("{deviceId}", ToolUtills.getUniquePsuedoID())
                                .replace("{inviteCode}", Base64Util.getBase64(driverId))
                                .replace("{isShare}", "0");
                    } else if ("12".equals(mInnerListBean.getConditionMore())) {
                        // Here the driver id and phone come from CommonDBService and the adcode
                        // from YUserLocationBean, unlike the "8" branch, which prefers mUserinfo.
                        webUrl = webUrl.replace("{driverId}", CommonDBService.getDriverId()).replace("{version}", AppUtils.getAppVersionName())
                                .replace("{adcode}", YUserLocationBean.adcode)
                                .replace("{phone}", CommonDBService.getPhone());
                    }
                }
            } else {
                List<TipsListBean> mTipsList = mAddata.getTipsList();
                if (mTipsList != null) {
                    // Tips entries carry only a title and URL; no placeholders are replaced.
                    TipsListBean mInnerListBean = mTipsList.get(position);
                    webTitle = mInnerListBean.getTitle();
                    webUrl = mInnerListBean.getAdvertisingUrl();
                }
            }
            if (TextUtils.isEmpty(webUrl)) {
                return;
            }
            WebUtils.setWebData(new Bundle(), webTitle, webUrl, "");
        } else {
            // With no ad data at all, the tips dialog is closed and a no-data toast is shown.
            dismissBanner();
            ToastUtils.INSTANCE.showShortToast(context.getString(R.string.login_no_data));
        }
    }

    /**
     * Safe to call repeatedly: it does nothing once the reference is null.
     */
    private void dismissBanner() {
        if (bannerDialog != null) {
            bannerDialog.dismiss();
            bannerDialog = null;
        }
    }

    /**
     * The order handed to the last driverCanCelOrderTimes call, kept in a public field.
     */
    public OrderDetail orderDetail;

    /**
     * Before cancelling, asks the server how many orders the driver has cancelled today and shows
     * a warning. Only the "坚持取消" button passes the order number on to view.cancelNow.
     */
    public void driverCanCelOrderTimes(OrderDetail mOrderDetail) {
        this.orderDetail = mOrderDetail;
        Userinfo mUserinfo = DriverUserInfoDBService.getUserinfo();
        // Without a stored user there is no service type to send, so the call returns quietly with
        // no dialog.
        if (mUserinfo == null) {
            return;
        }
        FenvivelHttpController.driverCanCelOrderTimes(TAG, mUserinfo.getServiceType(), DriverUserLocationBean.adcode, new
                DriverHttpCallBack<CancelInfo>() {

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
                        if (view != null) {
                            view.dismiss();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastUtils.INSTANCE.showShortToast(context.getApplicationContext().getResources().getString(R.string.driver_please_reload_order));
                    }

                    @Override
                    public void onSuccessHandler(CancelInfo mCancelInfo) {
                        super.onSuccessHandler(mCancelInfo);
                        if (mCancelInfo != null) {
                            String nowTimesNm = mCancelInfo.nowTimesNm;
                            // A nowTimesNm that is not numeric shows nothing, so the driver cannot
                            // go on to cancel from this path.
                            if (ToolUtills.isNumber(nowTimesNm)) {
                                String hintInfo;
                                DialogComm mDialogComm = new DialogComm();
                                mDialogComm.showDialog(context)
                                        .setTopImgVisible(true)
                                        .setTitle("");

                                // Buttons are swapped in meaning: OK ("不取消了") only closes the
                                // dialog, while the cancel button ("坚持取消") goes on with the
                                // cancellation, guarded against fast double taps.
                                mDialogComm.setOnOkClickListener((v) -> mDialogComm.dismissDialog());
                                mDialogComm.setOnCancelClickListener((v) -> {
                                    if (ToolUtills.isFastClick()) {
                                        return;
                                    }
                                    mDialogComm.dismissDialog();
                                    view.cancelNow(mOrderDetail.getOrderNo());
                                });
                                // The count is inserted as returned; for nowTimesNm "3" the hint
                                // reads "注意!今日已取消3笔订单,...".
                                hintInfo = String.format("注意!今日已取消%s笔订单,订单取消率与您的收益密切相关,请谨慎取消订单.", nowTimesNm);
                                mDialogComm.setCancelViewText("坚持取消").setOkViewText("不取消了").setHintInfo(hintInfo);
                            }
                        } else {
                            ToastUtils.INSTANCE.showShortToast(context.getResources().getString(R.string.driver_please_reload_order));
                        }
                    }
                });
    }

    /**
     * Refreshes the cached user, then chains the daily statistics request; driverIn, driverOut and
     * the order error paths all call this to resync the screen.
     */
    public void getUserInfo() {
        FenvivelHttpController.getUserInfo(TAG, new DriverHttpCallBack<Userinfo>() {

            @Override
            public void onSuccessHandler(Userinfo userinfo) {
                super.onSuccessHandler(userinfo);
                // Stored without a null check, so a null body clears the cache that the
                // intending-order flow relies on.
                mUserinfo = userinfo;
                view.userSuccess(mUserinfo);
                getStatisticalByDay();
            }

            @Override
            public boolean showToast() {
                return false;
            }
        });
    }

    /**
     * Cancels every request sent with TAG, then cancels pending verify calls if that service
     * exists, and finally records a KILL_APP hit.
     */
    public void onDestroy(){
        FenvivelHttpController.cancelTAG(TAG);
        if (VerifyService.getService() != null){
            VerifyService.getService().cancelAll();
        }
        AppHitService.addAppHitData(AppHitEnum.KILL_APP.getStatus());
    }

}
