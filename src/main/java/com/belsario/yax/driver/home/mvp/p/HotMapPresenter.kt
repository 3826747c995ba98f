/*
 * Draws two map layers for a driver: a heat map of past ride-call points and markers for nearby
 * drivers. The nearby-driver markers are updated across refreshes instead of being redrawn. The
 * history query sends the cityCode, adCode and type fields, taken from YUserLocationBean and "1"
 * when the presenter is created. Each marker stores a tag built from its latitude and longitude in
 * Marker.object, and refreshes match drivers to existing markers by that tag. Both requests are
 * tagged with the class's simple name, which onDestroy cancels.
 */
package com.belsario.yax.driver.home.mvp.p

import android.text.TextUtils
import android.view.animation.LinearInterpolator

import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.HeatMapLayerOptions
import com.amap.api.maps.model.HeatmapTileProvider
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.maps.model.animation.Animation
import com.amap.api.maps.model.animation.ScaleAnimation
import com.belsario.yax.driver.base.application.BaseApp
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.NearCar
import com.belsario.yax.driver.home.mvp.v.HotMapView
import com.belsario.yax.driver.http.DriverHttpCallBack
import com.belsario.yax.driver.http.FenvivelHttpController

import kotlin.random.Random

class HotMapPresenter : BasePresenter<HotMapView>() {
    /**
     * Markers now on the map. Each has a String tag in its object, which the refresh loops cast
     * back.
     */
    var mMarkers = ArrayList<Marker>()
    /**
     * Scratch list of the markers dropped in one refresh. It is cleared at the start of each
     * non-empty refresh.
     */
    var mMarkesTem = ArrayList<Marker>()
    /**
     * True while a nearby-driver request is in flight and reset in onFinish. Calls made meanwhile
     * are dropped, not queued.
     */
    var oneceLoad = false
    var cityCode: String? = YUserLocationBean.cityCode
    var adCode: String? = YUserLocationBean.adcode
    var type: String? = "1"
    var lat: Double? = 0.0
    var lng: Double? = 0.0


    fun getCallCarHistoryCityCode() {
        FenvivelHttpController.getCallCarHistoryCityCode(this.javaClass.simpleName, cityCode, adCode, type,
            object : DriverHttpCallBack<List<String>?>() {
                override fun showToast(): Boolean = false
                override fun onSuccessHandler(data: List<String>?) {
                    super.onSuccessHandler(data)
                    addDataToMap(data)
                }

                override fun onStart() {
                    super.onStart()
                    view.showDialog()
                }

                override fun onFinish() {
                    super.onFinish()
                    view.dismiss()
                }

            })
    }

    /**
     * The parameters are passed as strings, and the area code is sent first.
     */
    fun getNearDriver(longitude: String, latitude: String, gaodecode: String) {
        if (oneceLoad) {
            return
        }
        oneceLoad = true
        FenvivelHttpController.getGeoDriversLocation(this.javaClass.simpleName, gaodecode, longitude, latitude, object : DriverHttpCallBack<List<NearCar>?>() {
            override fun onStart() {
                super.onStart()
                view.showWaterLoading()
            }

            override fun onFinish() {
                super.onFinish()
                oneceLoad = false
                view.dismissWater()
            }

            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(BaseApp.getInstance().getString(R.string.login_net_error))
            }

            override fun onSuccessHandler(data: List<NearCar>?) {
                super.onSuccessHandler(data)
                // A null or empty result removes every marker from the map and empties the list.
                if (data == null || data.isEmpty()) {
                    //清除之前全部周边车
                    for (oldMaker in mMarkers) {
                        oldMaker.remove()
                    }
                    mMarkers.clear()
                    return
                }
                mMarkesTem.clear()
                for (driver in data) {
                    val markerOption = MarkerOptions()
                    // Only newly added markers get a random heading. Markers that stay keep the
                    // angle they were drawn with.
                    markerOption.rotateAngle(Random.nextInt(360).toFloat())
                    markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.car_move))
                    markerOption.anchor(0.5f, 0.5f)
                    markerOption.position(LatLng(driver.driverLatitude, driver.driverLongitude))
                    // Latitude 30.5 and longitude 104.06 give the tag "30.5104.06". The same tag
                    // is rebuilt in the removal pass below.
                    val tag: String = "" + driver.driverLatitude + driver.driverLongitude
                    //已有车辆时只添加新出现的车
                    if (mMarkers.size > 0) {
                        var isExit = false
                        for (oldMaker in mMarkers) {
                            val daq = oldMaker.`object` as String
                            if (tag == daq) {
                                isExit = true
                            }
                        }
                        if (!isExit) {
                            val newMarker = view.addMarker(markerOption)
                            newMarker.`object` = tag
                            mMarkers.add(newMarker)
                            animation(newMarker)
                        }
                    } else {
                        val newMarker = view.addMarker(markerOption)
                        newMarker.`object` = tag
                        mMarkers.add(newMarker)
                        animation(newMarker)
                    }
                }

                //如果在新数据中不存在 也要清除
                for (oldMaker in mMarkers) {
                    var isExit = false
                    for (driver in data) {
                        val tag: String = "" + driver.driverLatitude + driver.driverLongitude
                        val daq = oldMaker.`object` as String
                        if (tag == daq) {
                            isExit = true
                        }
                    }
                    if (!isExit) {
                        mMarkesTem.add(oldMaker)
                        oldMaker.remove()
                    }
                }
                mMarkers.removeAll(mMarkesTem)
            }
        })
    }

    /**
     * Grows the marker from zero to full size over 200 ms at a constant rate, centred on its
     * 0.5/0.5 anchor.
     */
    fun animation(marker: Marker) {
        val scaleAnimation: Animation = ScaleAnimation(0f, 1f, 0f, 1f)
        scaleAnimation.setInterpolator(LinearInterpolator())
        scaleAnimation.setDuration(200L)
        marker.setAnimation(scaleAnimation)
        marker.startAnimation()
    }

    /**
     * Each string holds longitude first, then latitude. For example, "104.06,30.67" becomes
     * LatLng(30.67, 104.06). Empty strings and strings without a comma are skipped.
     */
    fun addDataToMap(data: List<String>?) {
        if (data == null) {
            return
        }
        val list = java.util.ArrayList<LatLng>()
        for (s in data) {
            if (!TextUtils.isEmpty(s) && s.contains(",")) {
                val split = s.split(",")
                if (split == null || split.isEmpty() || split.size == 1) {
                    return
                }
                val longitude = split[0].toDouble()
                val latitude = split[1].toDouble()
                val latLng = LatLng(latitude, longitude)
                list.add(latLng)
            }
        }
        // Builds a heat map tile provider from the collected points with the default gradient and
        // passes the overlay to the view to draw.
        val builder = HeatmapTileProvider.Builder()
        builder.data(list).gradient(HeatMapLayerOptions.DEFAULT_GRADIENT)
        val mProvider = builder.build()
        val mOverlayOptions = TileOverlayOptions()
        mOverlayOptions.tileProvider(mProvider)
        view.addTileOverlay(mOverlayOptions)

    }

    /**
     * Cancels both requests of this presenter, since both use the class's simple name as their
     * tag.
     */
    fun onDestroy() {
        FenvivelHttpController.cancelTAG(this.javaClass.simpleName)
    }

}
