/*
 * Extends the AMap navigation view and builds the AMapNaviViewOptions it should use, choosing
 * between a compact embedded style and a full navigation style. The single builder method starts
 * from shared defaults: a greyed travelled route, a 25dp route line, an arrow colour, and start
 * and end markers. It then branches on isFullNaviView and, for the compact style, on mStatus.
 * Besides returning the options, it switches the shared AMapNavi instance's built-in voice on or
 * off, so a call has an effect beyond the returned object.
 */
package com.belsario.yax.driver.home.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewOptions
import com.amap.api.navi.model.RouteOverlayOptions
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.db.service.CommonDBService
import com.belsario.yax.driver.home.R
import com.fenvivel.utils.lib.utilcode.util.SizeUtils

/**
 * Adds no state of its own; the three constructors forward to the matching AMapNaviView
 * constructors, so the view can be created in code or inflated from XML.
 */
class GaodeNaviMapView : AMapNaviView {
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    )

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context?) : super(context)

    //导航视图样式设置（全览/非全览模式）
    fun getAMapNaviViewOptions(
        context: Context,
        isFullNaviView: Boolean,
        mStatus: Int
    ): AMapNaviViewOptions {
        //内部转换tts
        var aMapNavi: AMapNavi = AMapNavi.getInstance(context.applicationContext)
        var options = AMapNaviViewOptions()
        // Default for every branch; the mStatus 2, 3 or 5 branch later turns it off.
        options.isAfterRouteAutoGray = true
        //路线设置
        var overlayOptions = RouteOverlayOptions()
        // Line width is set in pixels, so the 25dp value is converted for screen density; at
        // density 3.0 this gives 75px.
        overlayOptions.lineWidth = SizeUtils.dp2px((25F))
        // The colour is read from the application instance's resources rather than from the passed
        // context.
        overlayOptions.setArrowColor(BaseApp.getInstance().resources.getColor(R.color.color009CEB))
        options.setRouteOverlayOptions(overlayOptions)
        //起终点标记点
        options.startPointBitmap =
            BitmapFactory.decodeResource(
                context.applicationContext.resources,
                R.drawable.driver_corner
            )
        // The start and end markers use the same drawable as the four-corner bitmap and the
        // compact-style car marker.
        options.endPointBitmap =
            BitmapFactory.decodeResource(
                context.applicationContext.resources,
                R.drawable.driver_corner
            )
        // Compact style hides the bottom layout bar, traffic bar, camera bubbles and mode cross
        // display, and anchors the car at ratios (0.5, 0.7) of the view.
        if (!isFullNaviView) {
            options.isLayoutVisible = false
            options.isAutoDrawRoute = true
            options.isAutoNaviViewNightMode = true  //黑夜模式
            options.isTrafficBarEnabled = false //traffic bar
            options.isCameraBubbleShow = false
            options.isModeCrossDisplayShow = false
            options.setPointToCenter(0.5, 0.7)
            options.setFourCornersBitmap(
                BitmapFactory.decodeResource(
                    context.applicationContext.resources,
                    R.drawable.driver_corner
                )
            )
            //界面显示设置
            if (mStatus == 2 || mStatus == 3 || mStatus == 5) {
                // When mStatus is 2, 3 or 5, the camera is left free: no car locking, no automatic
                // zoom, and no greying of the travelled route. The inner voice is off whatever the
                // stored TTS setting, and the corner drawable is used as the car marker.
                options.setAutoLockCar(false)
                //关闭播报
                aMapNavi.setUseInnerVoice(false)
                //不自动修改缩放级别
                options.setAutoChangeZoom(false)
                //覆盖物
                options.carBitmap =
                    BitmapFactory.decodeResource(
                        context.applicationContext.resources,
                        R.drawable.driver_corner
                    )
                //不灰度化
                options.isAfterRouteAutoGray = false
            } else {
                options.isAutoChangeZoom = true
                // The inner voice is on only when the stored TTS flag is off; when getTtsOn()
                // returns true, the SDK voice is muted.
                aMapNavi.setUseInnerVoice(!CommonDBService.getTtsOn())
                options.setCarBitmap(
                    BitmapFactory.decodeResource(
                        context.applicationContext.resources,
                        R.drawable.driver_loaction_ic
                    )
                )
                options.setAfterRouteAutoGray(true)
                options.setAutoLockCar(true)
            }
        } else {
            // Full style turns on every aid the compact style hides: layout bar, traffic bar,
            // camera bubbles, and real and mode cross displays. It also adds a red leader line
            // from the car to the destination.
            aMapNavi.setUseInnerVoice(!CommonDBService.getTtsOn())
            options.setCarBitmap(
                BitmapFactory.decodeResource(
                    context.applicationContext.resources,
                    R.drawable.driver_loaction_ic
                )
            )
            //显示设置
            options.isLayoutVisible = true//是否显示UI上预览页面的底边栏区域
            options.isAutoNaviViewNightMode = true  //黑夜模式
            options.isAfterRouteAutoGray = true  //路线走过的区域是否自动变灰
            options.isAutoLockCar = true
            options.setLeaderLineEnabled(
                Color.parseColor("#ff0000")
            ) //显示从自车到终点的引导（两点之间长度最小）红色线。
            options.isAutoDrawRoute = true
            options.isAutoChangeZoom = true
            options.isRealCrossDisplayShow = true  //实景打开
            options.isModeCrossDisplayShow = true
            options.isTrafficBarEnabled = true //traffic bar
            options.isCameraBubbleShow = true
            options.setPointToCenter(0.5, 0.7)
            // This later call decides the car bitmap for the full style; it decodes through
            // context.resources rather than the application context.
            options.setCarBitmap(
                BitmapFactory.decodeResource(
                    context.resources,
                    R.drawable.driver_loaction_ic
                )
            )
        }
        // The options are only returned, not applied to this view.
        return options
    }

}
