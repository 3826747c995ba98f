/*
 * Receives navigation-engine callbacks and turns them into changes on the owning
 * GaodeMapNaviActivity: voice prompts, a retry dialog for failed routes, marker refresh after a
 * route succeeds, arrival handling and location publishing. It writes the activity's shared fields
 * curStepIndex, curLinkIndex, curPointIndex, updateNaviInfo and showCalculateRouteFailureDilog.
 * The activity later reads those fields when it builds route points or reports distance and time.
 * Init success starts the order-detail fetch, and route-success and location callbacks do their
 * order-dependent work only once that detail is present. Location updates copy the fix into the
 * static DriverUserLocationBean before passing total and remaining values to the presenter.
 */
package com.belsario.yax.driver.home.navi

import android.text.TextUtils
import android.view.View
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviInfo
import com.belsario.yax.driver.base.provider.DriverUserLocationBean
import com.belsario.yax.driver.base.utils.DialogComm
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.StatisticsUtils
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.home.delegates.DriverAMapNaviListener
import com.belsario.yax.driver.http.HttpConfig
import com.belsario.yax.driver.voice.BaiduVoicePlay

/**
 * Bound to one activity; every callback reads or writes that activity's fields and presenter.
 */
class ActivityNaviListener( private val activity: GaodeMapNaviActivity) : DriverAMapNaviListener() {
    /**
     * Speaks the prompt when getVoiceOff() returns true, or otherwise only while the full
     * navigation view is showing; in any other case the text is dropped.
     */
    override fun onGetNavigationText(text: String?) {
        val full = activity.isFullNaviView()
        if (CommonDBService.getVoiceOff()) {
            BaiduVoicePlay.mInstance().speekNaviInfo(text)
        } else if (full) {
            BaiduVoicePlay.mInstance().speekNaviInfo(text)
        }

    }

    override fun notifyParallelRoad(status: Int) {
        super.notifyParallelRoad(status)
        activity?.showBottomChooseRoad()

    }

    /**
     * The showCalculateRouteFailureDilog flag keeps repeated failures from stacking dialogs: only
     * the first failure opens one, and the flag is cleared again by Retry or by a later successful
     * route.
     */
    override fun onCalculateRouteFailure(code: Int) {
        super.onCalculateRouteFailure(code)
        activity.dismiss()
        if (!activity.showCalculateRouteFailureDilog) {
            activity.showCalculateRouteFailureDilog = true
            val calculateRouteFailure = DialogComm().showDialog(activity).setTitle("").setOkViewText("重试").setHintInfo("路线规划失败,请重试$code")
            calculateRouteFailure.setOnOkClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    calculateRouteFailure.dismissDialog()
                    activity.showCalculateRouteFailureDilog = false
                    // Retry recalculates through the presenter, while cancel closes the whole
                    // activity.
                    activity.mNaviPresenter?.calculateDriveRoute()
                }
            })
            calculateRouteFailure.setOnCancelClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    calculateRouteFailure.dismissDialog()
                    activity.finish()
                }
            })
            // Logged under the same event key as route-success errors, with "_F_" marking a
            // failure; order A1 with code 3 gives "A1_F_3".
            StatisticsUtils.onEvent(StatisticsUtils.CALCULATE_ROUTE_SUCCESS_ERROR, activity.mNaviPresenter?.orderNo + "_F_" + code
            )
        }
    }

    override fun onInitNaviFailure() {
        activity.dismiss()
        ToastUtils.showLongToast("导航初始化失败,请重试")
    }

    /**
     * Order detail is requested only once the engine is ready; with an empty or null order number
     * nothing is requested and a toast is shown.
     */
    override fun onInitNaviSuccess() {
        super.onInitNaviSuccess()
        if (!TextUtils.isEmpty(activity.mNaviPresenter?.orderNo)) {
            activity.mNaviPresenter?.getOrderDetail(activity.mNaviPresenter?.orderNo)
        } else {
            ToastUtils.showLongToast("订单NO为空")
        }
    }

    override fun onArriveDestination() {
        super.onArriveDestination()
        // In full navigation view, arrival just leaves the screen without reporting to the
        // presenter.
        if (activity.isFullNaviView()) {
            activity.onBackPressed()
            return
        }
        // The presenter receives total length, remaining distance, total time and remaining time,
        // with 0 used for any missing path or NaviInfo.
        activity.mNaviPresenter?.onArriveDestination(activity.mAMapNavi?.getNaviPath()?.getAllLength()?:0,
                activity.updateNaviInfo?.pathRetainDistance?:0,
                activity.mAMapNavi?.getNaviPath()?.getAllTime()?:0,
                activity.updateNaviInfo?.pathRetainTime?:0)
    }

    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {
        super.onCalculateRouteSuccess(aMapCalcRouteResult)
        // An error code of 0 counts as success; any other code, or a null result, is only logged
        // as orderNo_code, e.g. "A1_5".
        if (aMapCalcRouteResult != null && aMapCalcRouteResult.getErrorCode() == 0) {
            // Clearing the flag here lets a later failure show its dialog.
            activity.showCalculateRouteFailureDilog = false
            // Indices reset to the route start so calculateRouteSuccessAddMarker walks the new
            // path from its first point.
            activity.curStepIndex = 0
            activity.curLinkIndex = 0
            activity.curPointIndex = 0
            activity.dismiss()
            activity.calculateRouteSuccessAddMarker(false)
            // Steering text, made of the whole route's friendly length and minutes, is set only
            // once the order detail is loaded.
            if (activity.mNaviPresenter?.getOrderDetail() !=null) {
                val allLength = FormatUtil.getNaviFriendlyLength(activity.mAMapNavi?.getNaviPath()?.getAllLength()?:0)
                val allTime = activity.mAMapNavi?.getNaviPath()?.getAllTime()
                val friendlyMiniutes = FormatUtil.getFriendlyMiniutesTime(allTime?.toLong(), false)
                activity.setSteerInfo(allLength,
                        friendlyMiniutes,false)
            }

        } else {
            StatisticsUtils.onEvent(StatisticsUtils.CALCULATE_ROUTE_SUCCESS_ERROR,
                    StringBuilder().append(activity.mNaviPresenter?.orderNo).append("_").append(aMapCalcRouteResult?.getErrorCode()).toString())
        }
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
        super.onNaviInfoUpdate(naviInfo)
        // Kept on the activity so remaining distance and time read elsewhere hold the last engine
        // value until the next update.
        activity.updateNaviInfo = naviInfo
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
        super.onLocationChange(location)
        if (location == null) {
            return
        }
        // Negative indices are clamped to 0 so allPosition never starts before the first step,
        // link or point.
        activity.curStepIndex = location.getCurStepIndex()
        if (activity.curStepIndex < 0)
            activity.curStepIndex = 0
        activity.curLinkIndex = location.getCurLinkIndex()
        if (activity.curLinkIndex < 0)
            activity.curLinkIndex = 0
        activity.curPointIndex = location.getCurPointIndex()
        if (activity.curPointIndex < 0)
            activity.curPointIndex = 0
        val orderDetail = activity.mNaviPresenter?.getOrderDetail()
        if (orderDetail == null) {
            return
        }
        // Fixes with a longitude or latitude of 0 or below are dropped before anything is
        // published.
        if (location.getCoord().getLongitude() <= 0 || location.getCoord().getLatitude() <= 0) {
            return
        }
        // With isUseNavipoint set, neither DriverUserLocationBean nor the presenter is updated
        // from this callback.
        if (HttpConfig.isUseNavipoint) return
        DriverUserLocationBean.accuracy = location.getAccuracy()
        DriverUserLocationBean.lng = location.getCoord().getLongitude()
        DriverUserLocationBean.lat = location.getCoord().getLatitude()
        // A negative speed leaves the previously stored speed in place.
        if (location.getSpeed() >= 0) {
            DriverUserLocationBean.speed = location.getSpeed()
        }
        // Bearing is stored both as text and truncated to an int; 87.6 becomes "87.6" and 87.
        DriverUserLocationBean.course = "" + location.getBearing()
        DriverUserLocationBean.isMatchNaviPath = location.isMatchNaviPath()
        DriverUserLocationBean.direction = location.getBearing().toInt()
        activity.mNaviPresenter?.onLocationChange(activity.mAMapNavi?.getNaviPath()?.getAllLength()?:0,
                activity.updateNaviInfo?.pathRetainDistance?:0,
                activity.mAMapNavi?.getNaviPath()?.getAllTime()?:0,
                activity.updateNaviInfo?.pathRetainTime?:0)
    }
}
