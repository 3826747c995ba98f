/*
 * Shows an AMap screen in one of two modes, chosen by the "toNavi" extra. In pick mode the map
 * center is the chosen point: each finished camera move stores the target, clears the text and
 * starts an async reverse geocode, and the callback fills locationText and the address label. The
 * commit button then returns latlng and locationText as RESULT_OK. In show mode the given point is
 * drawn as a labelled marker, the center marker and address bar are hidden, and the commit button
 * opens AMap navigation from the user's stored location to that point. The screen registers with
 * DriverUIHandler in initView and unregisters in onDestroy.
 */
package com.belsario.yax.driver.home.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Poi
import com.amap.api.navi.AmapNaviPage
import com.amap.api.navi.AmapNaviParams
import com.amap.api.navi.AmapNaviType
import com.amap.api.navi.AmapPageType
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.belsario.yax.driver.base.activity.DriverBaseMapActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.IDriverMessage
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.utils.MarqueeTextView
import com.belsario.yax.driver.home.view.CenterMarkerView
import com.belsario.yax.driver.base.utils.HandlerConstants

class SendLocationMapActivity : DriverBaseMapActivity<BasePresenter<IBaseView>>(), IDriverMessage,
    GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Created only in pick mode, inside the delayed onMapLoaded task. Before that, the safe call
     * in onCameraChangeFinish does nothing, so camera moves made earlier start no lookup.
     */
    var mGeocoderSearch: GeocodeSearch? = null
    /**
     * Set once in initView from the "toNavi" extra; most overrides read it to pick show or pick
     * behavior.
     */
    var showLocation = false
    /**
     * Only 1 selects the car_move icon; any other value, including the default 0, uses
     * rider_location.
     */
    var viewType = 0
    /**
     * Empty means there is no usable address yet. The pick-mode commit refuses to return while it
     * is empty, which is why each camera move clears it before a new lookup.
     */
    var locationText = ""
    /**
     * In show mode this is the passed point, or 0.0 if it is missing; in pick mode it is the last
     * camera target.
     */
    var lat = 0.0
    var lng = 0.0

    override fun onMapLoaded() {
        super.onMapLoaded()
        // The block runs 200 ms after the map loads, queued on the map view.
        mMapView.postDelayed(Runnable {
            if (showLocation) {
                var target = LatLng(lat, lng)
                // With viewType 1 and locationText "Gate 3", the marker shows the car_move icon
                // labelled "Gate 3".
                if (viewType == 1) customMarker(target, R.drawable.car_move, locationText)
                else customMarker(target, R.drawable.rider_location, locationText)
                val map: AMap? = mMapView.map
                map?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(lat, lng),
                        orginZoom
                    )
                )
            } else {
                toMyLocation()
                mGeocoderSearch = GeocodeSearch(application)
                mGeocoderSearch?.setOnGeocodeSearchListener(this)
            }

        }, 200)
    }

    /**
     * Inflates the marker layout, sets its icon and label, and renders the view into the marker
     * bitmap. The label is capped at two thirds of the screen width, so a 1080 px wide screen
     * gives a 720 px maximum. The !! throws if the map is null.
     */
    fun customMarker(startPos: LatLng, icon: Int, text: String): Marker {
        val contentPoi = View.inflate(this, R.layout.marker_order_layout, null)
        contentPoi.findViewById<ImageView>(R.id.marker_ic).setImageResource(icon)
        contentPoi.findViewById<TextView>(R.id.text_info).setText(text)
        (contentPoi.findViewById<View>(R.id.text_info) as TextView).setMaxWidth(resources.displayMetrics.widthPixels * 2 / 3)
        val marker = mMapView.map
            ?.addMarker(
                MarkerOptions()
                    .position(startPos)
                    .icon(
                        BitmapDescriptorFactory
                            .fromView(contentPoi)
                    )
            )
        marker!!.isInfoWindowEnable = false
        return marker
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Rapid repeat clicks return early; nothing else is handled here after the base call.
        if (ToolUtills.isFastClick()) {
            return
        }
    }

    override fun message(msg: Message?) {
        super.message(msg)
        // DRIVER_FINISH_ALL_ANVI_VIEW closes this screen. It arrives through the callback registered in initView.
        if (msg != null && HandlerConstants.DRIVER_FINISH_ALL_ANVI_VIEW == msg.what) {
            finish()
        }
    }

    override fun myLocationType(): Int {
        return 1
    }

    override fun needOneLocation(): Boolean {
        return false
    }

    override fun onGlobalLayout() {
        // In show mode the base layout handling is skipped entirely.
        if (!showLocation) super.onGlobalLayout()

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        super.onCameraChangeFinish(cameraPosition)
        // Only pick mode tracks the center, so in show mode panning the map never changes lat, lng
        // or locationText.
        if (cameraPosition != null && !showLocation) {
            lat = cameraPosition.target.latitude
            lng = cameraPosition.target.longitude
            locationText = ""
            val latlngPoint = LatLonPoint(cameraPosition!!.target.latitude, cameraPosition!!.target.longitude)
            val query = RegeocodeQuery(latlngPoint, 18f, GeocodeSearch.AMAP)
            mGeocoderSearch?.getFromLocationAsyn(query)
            // Stopping and then starting restarts the ripple for each new lookup;
            // onRegeocodeSearched stops it when the result arrives.
            findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.stop()
            findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.start()
        }
    }

    override fun contentBelowTitleBar(): Boolean {
        return !showLocation
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // A null intent or a missing extra falls back to pick mode.
        showLocation = intent?.getBooleanExtra("toNavi", false) ?: false
        if (!showLocation) {
            findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setAlpha(false)
            findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setDelaye(50)
            findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setWaveColor(Color.parseColor("#ffffff"))
        } else {
            locationText = intent?.getStringExtra("locationText") ?: ""
            viewType = intent?.getIntExtra("viewType", 0) ?: 0
            // Read as a parcelable LatLonPoint under "latlng", the same key this screen uses for
            // its own result.
            val point: LatLonPoint? = intent?.extras?.getParcelable("latlng")
            lat = point?.latitude ?: 0.0
            lng = point?.longitude ?: 0.0
            findViewById<CenterMarkerView>(R.id.mWaterRippleView).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.location_root).visibility = View.GONE
            findViewById<TextView>(R.id.commit).text = "去导航"
        }

        findViewById<AppCompatImageView>(R.id.location).setOnClickListener {
            toMyLocation()
        }

        mMapView.map.uiSettings.isZoomControlsEnabled = false
        DriverUIHandler.getInstence().registerCallBack(this)
        findViewById<TextView>(R.id.commit).setOnClickListener {
            if (ToolUtills.isFastClick()) return@setOnClickListener
            if (showLocation) {
                setCenterText("分享位置")
                // The start comes from the stored YUserLocationBean coordinates, not from the map,
                // so it is only as current as that bean.
                val start = Poi("", LatLng(YUserLocationBean.lat, YUserLocationBean.lng), "")
                val end = Poi("", LatLng(lat, lng), "")
                // FINISH_NAVI_ACITVITY is broadcast through the shared handler before the new
                // navigation page opens.
                DriverUIHandler.getInstence().sendEmptyMessage(HandlerConstants.FINISH_NAVI_ACITVITY)
                val params = AmapNaviParams(start, null, end, AmapNaviType.DRIVER, AmapPageType.NAVI)
                //多路线时，不适用静默导航
                params.isMultipleRouteNaviMode = false
                //退出导航时，是否弹出确认框
                params.isShowExitNaviDialog = true
                //有自定义路线，设置为true,会重新计算一次路线
                params.isNeedCalculateRouteWhenPresent = true
                //设置策略偏好
                params.routeStrategy = 0
                AmapNaviPage.getInstance().showRouteActivity(applicationContext, params, null, AmapNaviActivity::class.java)
                return@setOnClickListener
            }
            // A failed lookup sets a non-empty failure text, so this check only catches the gap
            // between a camera move and its geocode callback.
            if (TextUtils.isEmpty(locationText)) {
                ToastUtils.showShortToast("请选择有效当前位置")
                return@setOnClickListener
            } else {
                val intent = Intent()
                intent.putExtra("latlng", LatLonPoint(lat, lng))
                intent.putExtra("locationText", locationText)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        }

    }

    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        findViewById<CenterMarkerView>(R.id.mWaterRippleView).stop()
        // cityCode is used only as a success check; an empty code counts as a failure even when
        // rCode is 1000.
        val cityCode = if (result != null && result.regeocodeAddress != null) result.regeocodeAddress.cityCode else null
        // Each trim only runs if the one before it matched. For example, if formatAddress is
        // "ProvA CityB DistC TownD Road 1" and the stored province and city both appear, they are
        // removed. If the adcode also matches, the district and township are removed too, leaving
        // " Road 1". Any failed condition sets the fixed failure text instead.
        locationText = if (rCode == 1000 && !TextUtils.isEmpty(cityCode) && result != null && result.regeocodeAddress != null && result.regeocodeAddress.formatAddress != null) {
            var location = (result.regeocodeAddress.formatAddress).toString() + ""
            if (YUserLocationBean.province != null && location.contains(YUserLocationBean.province)) {
                location = location.replace(YUserLocationBean.province, "")
                if (YUserLocationBean.city != null && location.contains(YUserLocationBean.city)) {
                    location = location.replace(YUserLocationBean.city, "")
                    if (result.regeocodeAddress.district != null && YUserLocationBean.adcode == result.regeocodeAddress.adCode) {
                        location = location.replace(result.regeocodeAddress.district, "")
                        location = location.replace(result.regeocodeAddress.township, "")
                    }
                }
            }
            location
        } else {
            "地址获取失败"
        }
        // The label always gets a leading "▪ ", even on failure.
        findViewById<MarqueeTextView>(R.id.location_text).text = "▪ $locationText"
    }
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, i: Int) {

    }

    override fun setMapBodyLayout(): Int {
        return R.layout.activity_send_location
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base onDestroy, so the cache clear and the ripple stop act on the map and
        // views as the base class leaves them.
        mMapView?.map?.removecache()
        findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.stop()
        // Unregistering here pairs with the registration in initView; without it, a finished
        // activity would stay registered for finish messages.
        DriverUIHandler.getInstence().removeCallBack(this)
    }
}
