/*
 * Hosts the navigation map for one order. It builds the map view, connects the navigation engine
 * to an ActivityNaviListener, calculates drive routes from the presenter's start and end lists,
 * and redraws start, end, location and rider markers according to order status. After a route or
 * location change it flattens the remaining path into points and sends them over MQTT to the
 * rider, with a length and time estimate, and also for any queued next order. The engine calls the
 * listener, the listener updates fields here such as the step indices and updateNaviInfo, and
 * methods here read those fields when reporting. mAMapNavi stays null, and engine calls do
 * nothing, until setMapViewLisenner has run; onDestroy unregisters both listeners and destroys the
 * engine.
 */
package com.belsario.yax.driver.home.navi

import android.Manifest
import android.app.Activity
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.GridView
import android.widget.RelativeLayout
import com.amap.api.maps.AMap
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.ParallelRoadListener
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.AMapNaviStep
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.belsario.yax.driver.base.msg.PassPoint
import com.belsario.yax.driver.base.msg.Point
import com.belsario.yax.driver.base.provider.DriverUserLocationBean
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.FormatUtil
import com.belsario.yax.driver.base.utils.OrderManager
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.delegates.AMapNaviViewImpl
import com.belsario.yax.driver.home.delegates.DriverAMapNaviListener
import com.belsario.yax.driver.home.msg.MqttSendController
import com.belsario.yax.driver.home.view.GaodeNaviMapView
import com.belsario.yax.driver.http.HttpConfig
import com.belsario.yax.driver.login.utils.PermissionPolicyDialog
import com.belsario.yax.driver.voice.BaiduVoicePlay
import com.fenvivel.utils.lib.utilcode.util.PermissionUtils
import com.fenvivel.utils.lib.utilcode.util.ScreenUtils
import com.fenvivel.utils.lib.utilcode.util.SizeUtils
import com.belsario.yax.driver.base.utils.HandlerConstants

class GaodeMapNaviActivity : BaseNaviActivity(), AMap.InfoWindowAdapter,
        ParallelRoadListener {

    /**
     * Taken from the engine singleton in setMapViewLisenner; public so ActivityNaviListener can
     * read the current path.
     */
    var mAMapNavi: AMapNavi? = null
    private var mAMapNaviView: GaodeNaviMapView? = null
    private var mDriverAMapNaviListener: DriverAMapNaviListener? = null
    /**
     * Filled by allPathData with every calculated path by key; selectMainPathID looks paths up by
     * position in it.
     */
    private val routesData = SparseArray<AMapNaviPath>()
    /**
     * 路径规划路线图的Marker图标。
     */
    var mStartMarker: Marker? = null
    var mEndMarker: Marker? = null
    /**
     * 定位显示Marker。
     */
    var mMarkerLoacation: Marker? = null
    /**
     * Rider marker, replaced by riderAdmaker and removed by handleMessage once more than a minute
     * has passed since lastRiderTime.
     */
    var riderMaker: Marker? = null

    /**
     * Latest NaviInfo from the listener; while null, remaining distance and time are read as 0.
     */
    var updateNaviInfo: NaviInfo? = null

    /**
     * True while the route-failure dialog is open, so further failures do not open another one.
     */
    @JvmField
    var showCalculateRouteFailureDilog: Boolean = false

    /**
     * 记录当前步数。
     */
    @JvmField
    var curStepIndex: Int = 0
    /**
     * 记录当前路段数。
     */
    @JvmField
    var curLinkIndex: Int = 0
    /**
     * 记录当前点数。
     */
    @JvmField
    var curPointIndex: Int = 0

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mAMapNaviView = GaodeNaviMapView(applicationContext)
        findViewById<RelativeLayout>(R.id.navi_root).addView(mAMapNaviView)
        setMapViewLisenner(savedInstanceState)

        // The full permission dialog is shown if storage or coarse location is missing, and on API
        // 29 and above also if background location is missing.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            PermissionPolicyDialog.showCommPermissionDailog(this as Activity, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())

        } else if (Build.VERSION.SDK_INT >= 29) {
            if (!(PermissionUtils.isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                            && PermissionUtils.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION))) {
                PermissionPolicyDialog.showCommPermissionDailog(this as Activity, "申请必备权限", "相机,定位,录音,SD卡等权限是软件服务必备权限,请打开权限", *PermissionPolicyDialog.getAllPermission())
            }
        }

    }

    /**
     * Stops any running navigation speech, then sets up the view listeners and options, forwards
     * onCreate, and forwards onResume only when there is no saved state. It then takes the engine
     * singleton and registers this activity and a new ActivityNaviListener.
     */
    fun setMapViewLisenner(savedInstanceState: Bundle?) {
        if (BaiduVoicePlay.mInstance().isNaviSpeek) {
            BaiduVoicePlay.mInstance().stop()
        }

        mAMapNaviView?.setAMapNaviViewListener(object : AMapNaviViewImpl() {
            override fun onNaviCancel() {
                super.onNaviCancel()
                this@GaodeMapNaviActivity.onBackPressed()
            }
        })
        mAMapNaviView?.setOnMapTouchListener(StopVoiceTouchListener)
        setNaviViewOptions()
        val exitFull = findViewById<View>(R.id.exit_full)
        if (exitFull != null)
            // The exit-full button is enabled only in full navigation view.
            exitFull.isEnabled = isFullNaviView()
        mAMapNaviView?.map?.setInfoWindowAdapter(this)
        mAMapNaviView?.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            mAMapNaviView?.onResume()
        }
        mAMapNavi = AMapNavi.getInstance(applicationContext)
        mAMapNavi?.setMultipleRouteNaviMode(true)
        mAMapNavi?.addParallelRoadListener(this)
        mDriverAMapNaviListener = (ActivityNaviListener(this))
        mAMapNavi?.addAMapNaviListener(mDriverAMapNaviListener)
    }

    /**
     * Returns early without an engine or order detail. With a path, it sends the remaining points
     * and an estimate to the rider, and when hasCarPoint is false it also rebuilds markers by
     * order status. Without a path, it sends the driver's stored position as a single pass point,
     * but only when hasCarPoint is true and the order has arrived.
     */
    override fun calculateRouteSuccessAddMarker(hasCarPoint: Boolean) {
        val orderDetail = mNaviPresenter.getOrderDetail()
        val info = if (mAMapNavi != null) mAMapNavi?.getNaviPath() else null
        if (mAMapNavi == null || orderDetail == null) {
            return
        }

        if (info != null && info.steps != null) {
            val startPoints = allPosition(info.steps, curStepIndex, curLinkIndex, curPointIndex)

            val mOrderDetail = orderDetail
            val mEndPoint = info.getEndPoint()
            val endLoacation = Location(LocationManager.GPS_PROVIDER)
            endLoacation.latitude = mEndPoint.getLatitude()
            endLoacation.longitude = mEndPoint.getLongitude()
            mNaviPresenter.allTime = info.getAllTime().toLong()
            val estimateLength: String
            // Without a car point the estimate covers the whole route; with one, it uses the
            // remaining time and distance from updateNaviInfo, or 0 when there is none.
            if (!hasCarPoint) {
                mNaviPresenter.estimateTime = info.getAllTime().toLong()
                estimateLength = FormatUtil.getFriendlyLengthToRider(info.allLength)
            } else {
                mNaviPresenter.estimateTime = updateNaviInfo?.pathRetainTime?.toLong() ?: 0L
                estimateLength = FormatUtil.getFriendlyLengthToRider(updateNaviInfo?.pathRetainDistance ?: 0)
            }
            // For orders that are neither processing nor arrived, the shown time is 85% of the
            // estimate; 600 s becomes 510 s before formatting.
            val estimateTime: String?
            if (mOrderDetail.isProcessing || mOrderDetail.isArrive) {
                estimateTime = FormatUtil.getFriendlyTime(mNaviPresenter.estimateTime)
            } else {
                estimateTime =
                    FormatUtil.getFriendlyTime((mNaviPresenter.estimateTime * 0.85).toLong())

            }
            MqttSendController.sendAllPointToRider(startPoints, estimateLength, estimateTime, mOrderDetail)
            // The same points and estimate also go to the queued next order, if there is one.
            val next = OrderManager.mOrderManager.nextOrder
            if (next != null) {
                MqttSendController.sendAllPointToRider(startPoints, estimateLength, estimateTime, next)
            }
            // Updates that carry a car point stop here and leave the markers as they are.
            if (hasCarPoint) {
                return
            }
            when {
                // Accept, go-start and arrive states show start, end and location markers.
                // Go-to-start-point puts the start icon at the path's end point, and processing
                // puts the end icon there.
                mOrderDetail.isAccept || mOrderDetail.isGostart || mOrderDetail.isArrive -> {
                    removeMarker(riderMaker,mEndMarker, mMarkerLoacation,mStartMarker)
                    mStartMarker = addMaker(mNaviPresenter.start, mNaviPresenter.s)
                    mEndMarker = addMaker(mNaviPresenter.end, mNaviPresenter.e)
                    mMarkerLoacation = addMaker(mNaviPresenter.myLocation(), mNaviPresenter.l)
                    startNaviGPS(mNaviPresenter.l)
                    DriverUIHandler.getInstence().sendEmptyMessageDelayed(HandlerConstants.DRIVER_START_ANIMATE, 1000)
                }
                mOrderDetail.isGotoStartPoint -> {
                    removeMarker(riderMaker,mEndMarker, mStartMarker, mMarkerLoacation)
                    mEndMarker = addMaker(mNaviPresenter.end, mNaviPresenter.e)
                    startNaviGPS(mNaviPresenter.l)
                    mStartMarker = addMaker(endLoacation, mNaviPresenter.s)
                }
                mOrderDetail.isProcessing -> {
                    removeMarker(riderMaker,mEndMarker, mStartMarker, mMarkerLoacation)
                    mEndMarker = addMaker(endLoacation, mNaviPresenter.e)
                    mStartMarker = addMaker(mNaviPresenter.start, mNaviPresenter.s)
                    startNaviGPS(mNaviPresenter.l)
                }
                else -> {
                }
            }
            // Moves the camera only for accept, arrive and go-start orders; see animationDown.
            animationDown(false)
        } else if (hasCarPoint && orderDetail.isArrive) {
            try {
                val passPoints = ArrayList<PassPoint>()
                val point = PassPoint()
                point.setLat(DriverUserLocationBean.getLocalLatTemp())
                point.setLon(DriverUserLocationBean.getLocalLngTemp())
                passPoints.add(point)
                MqttSendController.sendNaviPointAtTime(passPoints, "0", "0", "0", orderDetail)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Flattens the path from the current position onward. Only the first step starts at
     * curLinkIndex, and only that link starts at curPointIndex; later ones start at 0. Each point
     * carries its link's traffic status. For example, step 2, link 1, point 5 skips steps 0–1,
     * link 0 of step 2 and points 0–4 of link 1. An index past the end gives an empty range and
     * adds no points.
     */
    fun allPosition(coordList: List<AMapNaviStep>, curStepIndex: Int, curLinkIndex: Int, curPointIndex: Int): List<Point> {
        val points = ArrayList<Point>()
        for (i in curStepIndex until coordList.size) {
            val startLinkIndex = if (i == curStepIndex) curLinkIndex else 0
            for (j in startLinkIndex until coordList[i].getLinks().size) {
                val startPointIndex = if (i == curStepIndex && j == startLinkIndex) curPointIndex else 0
                for (k in startPointIndex until coordList[i].getLinks().get(j).getCoords().size) {
                    val point = Point((coordList[i].getLinks().get(j).getCoords().get(k) as NaviLatLng).latitude,
                            (coordList[i].getLinks().get(j).getCoords().get(k) as NaviLatLng).longitude)
                    point.ts = coordList[i].getLinks().get(j).trafficStatus
                    points.add(point)
                }
            }
        }
        return points
    }

    /**
     * Refreshes the steering text from the presenter's distance and time. For accept, go-start and
     * arrive orders it re-places the location marker when a path exists. It removes the rider
     * marker once more than 60000 ms have passed since lastRiderTime.
     */
    override fun handleMessage() {
        val orderDetail = mNaviPresenter.getOrderDetail()
        if (orderDetail == null || mNaviPresenter == null || mAMapNavi == null) {
            return
        }
        setSteerInfo(mNaviPresenter.getDistance(false,mAMapNavi?.getNaviPath()?.getAllLength() ?: 0, updateNaviInfo?.pathRetainDistance ?: 0),
                mNaviPresenter.getSendRideTime(false,mAMapNavi?.getNaviPath()?.getAllTime() ?: 0, updateNaviInfo?.pathRetainTime ?: 0),true)
        if (orderDetail.isAccept || orderDetail.isGostart || orderDetail.isArrive) {
            removeMarker(mMarkerLoacation)
            if (mAMapNavi?.getNaviPath() != null) {
                mMarkerLoacation = addMaker(mNaviPresenter.myLocation(), mNaviPresenter.l)
            }
        }
        if (System.currentTimeMillis() - lastRiderTime > 60000) {
            removeRiderMarker()
        }
    }

    /**
     * Stops current navigation and shows the progress dialog, which the listener dismisses on
     * success or failure. Only the first entry of each presenter list is used, and the way-point
     * list is always empty.
     */
    override fun startCalculateDriveRoute() {
        mAMapNavi?.pauseNavi()
        mAMapNavi?.stopNavi()
        showDialog()
        val start = ArrayList<NaviLatLng>()
        val end = ArrayList<NaviLatLng>()
        val way = ArrayList<NaviLatLng>()
        if (!mNaviPresenter?.sList?.isEmpty()!!) {
            val startPoint = mNaviPresenter?.sList?.get(0)
            start.add(NaviLatLng(startPoint?.latitude ?: 0.0, startPoint?.longitude ?: 0.0))
        }
        if(!mNaviPresenter?.eList?.isEmpty()!!) {
            val endPoint = mNaviPresenter?.eList?.get(0)
            end.add(NaviLatLng(endPoint?.latitude ?: 0.0, endPoint?.longitude ?: 0.0))
        }
        // With an empty start list, the overload without start points is used.
        if (mNaviPresenter?.sList?.size == 0) {
            mAMapNavi?.calculateDriveRoute(end, way,
                    10)
        } else {
            mAMapNavi?.calculateDriveRoute(start,end, way,
                    10)
        }
    }

    /**
     * Both info-window callbacks inflate a new marker_custom view on every call.
     */
    override fun getInfoContents(marker: Marker): View {
        return View.inflate(application, R.layout.marker_custom, null)
    }

    override fun getInfoWindow(marker: Marker): View {
        return View.inflate(application, R.layout.marker_custom, null)
    }

    /**
     * id is treated as a position in routesData, not a key: keyAt(id) gives the key, and that
     * path's pathid is selected.
     */
    override fun selectMainPathID(id: Int) {
        if (mAMapNavi != null) {
            val path = routesData.get(routesData.keyAt(id))
            mAMapNavi?.selectMainPathID(path.pathid)
        }
    }

    /**
     * Go-to-start-point and processing orders resume navigation, GPS and voice, while every other
     * state pauses navigation and GPS and stops navigation speech. Navigation then starts in both
     * cases, emulated at speed 40 when HttpConfig.isGps is false.
     */
    override fun startNaviGPS(drawable: Int) {
        setNaviViewOptions()
        if (mNaviPresenter?.getOrderDetail()?.isGotoStartPoint == true
                || mNaviPresenter?.getOrderDetail()?.isProcessing == true) {
            mAMapNavi?.resumeNavi()
            mAMapNavi?.startGPS()
            BaiduVoicePlay.mInstance().startNaviSpeek()
            BaiduVoicePlay.mInstance().startSpeekNaviText()
        } else {
            mAMapNavi?.pauseNavi()
            mAMapNavi?.stopGPS()
            BaiduVoicePlay.mInstance().stopNaviSpeek()
        }
        if (!HttpConfig.isGps) {
            mAMapNavi?.setEmulatorNaviSpeed(40)
            // 模拟导航
            mAMapNavi?.startNavi(2)
        } else {
            // GPS导航
            mAMapNavi?.startNavi(1)
        }
    }

    /**
     * Id of the engine's current path, or null without an engine or a path.
     */
    override fun choosePahtId(): Long? {
        return if (mAMapNavi != null) {
            mAMapNavi?.getNaviPath()?.getPathid()
        } else {
            null
        }
    }

    /**
     * Rebuilds routesData from the engine's current paths. It returns, per path key, a map of
     * length, time, traffic-light count, path id and labels, with an empty string for a missing
     * length or time. With no paths, both routesData and the result end up empty.
     */
    override fun allPathData(): SparseArray<Map<String?, Any?>?> {
        val data = SparseArray<Map<String?, Any?>?>()
        val naviPaths = if (mAMapNavi != null) mAMapNavi?.getNaviPaths() else null
        routesData.clear()
        if (naviPaths != null && naviPaths.size > 0) {
            val iter = naviPaths.entries.iterator()
            while (iter.hasNext()) {
                val it = iter.next()
                for ((key, value) in naviPaths) {
                    routesData.put(key, value)
                }
                val map = HashMap<String?, Any?>()
                map["allLength"] = it.value?.getAllLength() ?: ""
                map["allTime"] = it.value?.getAllTime() ?: ""
                map["lightListSize"] = it.value?.getLightList()?.size ?: 0
                map["naviPathId"] = it.value?.getPathid() ?: 0
                map["labels"] = it.value?.getLabels() ?: 0
                data.put(it.key, map)
            }

        }
        return data
    }

    /**
     * Drops the location marker and puts the camera back in lock mode.
     */
    override fun resumeNavi() {
        super.resumeNavi()
        removeMarker(mMarkerLoacation)
        mAMapNaviView?.recoverLockMode()
    }

    override fun swichRoadStatus(status: Int) {
        mAMapNavi?.switchParallelRoad(status)
    }

    override fun swichElevatedStatus(status: Int) {
        mAMapNavi?.switchParallelRoad(status)

    }

    override fun setUseInnerVoice(useDefault: Boolean) {
        mAMapNavi?.setUseInnerVoice(useDefault)
    }

    override fun zoomIn() {
        mAMapNaviView?.zoomIn()
    }

    override fun zoomOut() {
        mAMapNaviView?.zoomOut()
    }

    override fun preview(isUp: Boolean) {
        animationDown(!isUp)

    }

    override fun setNaviViewOptions() {
        super.setNaviViewOptions()
        // Options depend on full view and order status, with status 0 used when there is no order
        // detail.
        mAMapNaviView?.viewOptions = mAMapNaviView?.getAMapNaviViewOptions(this@GaodeMapNaviActivity, isFullNaviView(),mNaviPresenter?.getOrderDetail()?.status ?: 0 )
    }

    /**
     * 调整路线全览的显示区域并切换到全览。
     */
    fun animationDown(isBigMap: Boolean) {
        // Top inset is screen height / 3.5 for the big map and / 7 otherwise, so 2100 px gives 600
        // or 300. Bottom is / 4 when the route grid is visible and / 6 otherwise.
        val left = SizeUtils.dp2px(20f)
        val right = SizeUtils.dp2px(20f)
        val top = if (isBigMap) (ScreenUtils.getScreenHeight() / 3.5).toInt() else ScreenUtils.getScreenHeight() / 7
        val tvShowPath = findViewById<GridView>(R.id.ll_gradview)
        val bottom =
            if (tvShowPath != null && tvShowPath.visibility == View.VISIBLE) ScreenUtils.getScreenHeight() / 4 else ScreenUtils.getScreenHeight() / 6
        // The overview is shown only for accept, arrive and go-start orders; other states leave
        // the view unchanged.
        if (mNaviPresenter.getOrderDetail().isAccept || mNaviPresenter.getOrderDetail().isArrive || mNaviPresenter.getOrderDetail().isGostart) {
            mAMapNaviView?.viewOptions?.routeOverlayOptions?.setRect(Rect(left, top, right, bottom))
            mAMapNaviView?.displayOverview()
        } else {
            return
        }
    }


    override fun onResume() {
        super.onResume()
        mAMapNaviView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAMapNaviView?.onPause()
    }

    /**
     * Returns null when the map is unavailable; every added marker has its info window disabled.
     */
    fun addMaker(startPos: Location, drawable: Int): Marker? {
        val mMap = mAMapNaviView?.map
        var marker: Marker? = null
        if (mMap != null)
            marker = mMap.addMarker(MarkerOptions()
                    .position(LatLng(startPos.latitude, startPos.longitude))
                    .icon(BitmapDescriptorFactory.fromResource(drawable)))
        marker?.setInfoWindowEnable(false)
        return marker
    }

    /**
     * Both listeners are removed before the engine is stopped and destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAMapNavi?.removeParallelRoadListener(this)
        mAMapNavi?.removeAMapNaviListener(mDriverAMapNaviListener)
        mAMapNavi?.stopNavi()
        AMapNavi.destroy()
        mAMapNaviView?.onDestroy()
    }

    fun removeRiderMarker() {
        if (riderMaker != null) {
            if (!riderMaker?.isRemoved!!) {
                riderMaker?.remove()
            }
        }
    }

    /**
     * Removes each non-null marker that is not already removed; nulls and already-removed markers
     * are skipped.
     */
    private fun removeMarker(vararg marker: Marker?) {
        if (marker.isEmpty()) {
            return
        }
        marker.forEach {
            if (it != null && !it.isRemoved)
                it.remove()
        }
    }

    /**
     * Replaces the previous rider marker with one at lat/lon using the presenter's rider icon, or
     * 0 without a presenter.
     */
    override fun riderAdmaker(lat: Double, lon: Double) {
        removeMarker(this.riderMaker)
        val location = Location(LocationManager.GPS_PROVIDER)
        location.setLatitude(lat)
        location.setLongitude(lon)
        this.riderMaker = addMaker(location, mNaviPresenter?.r ?: 0)
    }

    /**
     * Passes the elevated and parallel flags to roadChange, using 0 for each when the status is
     * null.
     */
    override fun notifyParallelRoad(aMapNaviParallelRoadStatus: AMapNaviParallelRoadStatus?) {
        roadChange(aMapNaviParallelRoadStatus?.getmElevatedRoadStatusFlag() ?: 0, aMapNaviParallelRoadStatus?.getmParallelRoadStatusFlag() ?: 0)
    }

}
