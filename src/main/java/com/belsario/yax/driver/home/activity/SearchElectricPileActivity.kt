/*
 * Shows a map of nearby charging points and lets the driver start navigation to one of them. Each
 * time the camera stops moving, any earlier query is cancelled and the ripple view starts. Then
 * getdata asks the server for items around the new map center. A successful response clears the
 * map and adds one marker per valid item, attaching its Electric object. Tapping a marker makes
 * getInfoWindow read that object to build a window with an image, details and a navigate button
 * that opens AMap route navigation from the user's stored location.
 */
package com.belsario.yax.driver.home.activity

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnenia.publicbicycle.activity.yimageloader.YImgLoader
import com.alnenia.publicbicycle.activity.yimageloader.request.YSimpleTarget
import com.belsario.yax.driver.base.activity.DriverBaseMapActivity
import com.belsario.yax.driver.base.mvp.p.BasePresenter
import com.belsario.yax.driver.base.mvp.v.IBaseView
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.ToastUtils
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.bean.Electric
import com.belsario.yax.driver.home.view.CenterMarkerView
import com.belsario.yax.driver.http.ResultBean
import com.belsario.yax.driver.http.FenvivelHttpController
import com.fenvivel.base.http.response.StringHttpCallBack
import com.belsario.yax.driver.http.HttpConfig

class SearchElectricPileActivity : DriverBaseMapActivity<BasePresenter<IBaseView>>() {

    /**
     * Supplies the body layout that the base map activity inflates for this screen.
     */
    override fun setMapBodyLayout(): Int {
        return R.layout.activity_search_electric_pile
    }

    /**
     * Sets the title, sends clicks on the location button to onClick, tunes the center ripple view
     * and turns on the map's zoom controls.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setCenterText(getString(R.string.driver_search_elctric_pile));
        findViewById<AppCompatImageView>(R.id.location).setOnClickListener(this);
        findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setWaveColor(Color.parseColor("#ffffff"))
        findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setAlpha(false)
        findViewById<CenterMarkerView>(R.id.mWaterRippleView)?.setDelaye(50)
        val mAMap = mMapView.map
        val mUiSettings = mAMap.uiSettings
        mUiSettings.isZoomControlsEnabled = true
    }

    override fun needOneLocation(): Boolean {
        return false
    }

    override fun myLocationType(): Int {
        return 6
    }

    /**
     * Showing the info window is what makes the map call getInfoWindow, and returning true marks
     * the tap as handled; a null marker returns false.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (null != marker) {
            marker.showInfoWindow()
            return true
        } else {
            return false
        }
    }

    /**
     * Requests from getdata are sent with the same TAG, so cancelling by TAG targets an earlier
     * search before a new one starts at the camera's target.
     */
    override fun onCameraChangeFinish(position: CameraPosition?) {
        super.onCameraChangeFinish(position)
        if (null == position) {
            return;
        }
        FenvivelHttpController.cancelTAG(TAG)
        findViewById<CenterMarkerView>(R.id.mWaterRippleView).start()
        getdata(position.target.latitude.toString(), position.target.longitude.toString())
    }

    override fun getInfoWindow(marker: Marker?): View {
        // A new view is inflated for every call, so nothing from a previous marker carries over.
        val infoWindow = View.inflate(getApplicationContext(), R.layout.marker_info_layout, null)
        // The Electric attached in getdata supplies every value shown in this window.
        val obj = marker?.`object` as Electric
        // The image that arrives later is set on the view captured for this info window.
        val pic = infoWindow.findViewById<ImageView>(R.id.pic)
        infoWindow.findViewById<View>(R.id.navi).setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                if (ToolUtills.isFastClick()) {
                    return
                }
                // Coordinates are stored longitude first, so index 1 is latitude and index 0 is
                // longitude; [120.1, 30.2] becomes LatLng(30.2, 120.1).
                val loc = obj.loc
                var testlatlnglist = loc.coordinates as ArrayList<Double>
                // The route starts at the latitude and longitude held in YUserLocationBean.
                val startPoi = Poi(
                    "", com.amap.api.maps.model.LatLng(
                        YUserLocationBean.lat,
                        YUserLocationBean.lng
                    ), ""
                )
                val endPoi = Poi(
                    "", com.amap.api.maps.model.LatLng(
                        testlatlnglist.get(1),
                        testlatlnglist.get(0)
                    ), ""
                )
                // Passes null in the argument slot between start and end, and asks for a driving
                // route opened on the navigation page.
                val params = AmapNaviParams(
                    startPoi, null, endPoi,
                    AmapNaviType.DRIVER, AmapPageType.NAVI
                )
                params.setMultipleRouteNaviMode(false);
                // 是否显示退出导航的选择对话框
                params.setShowExitNaviDialog(true);
                // 是否使用算路
                params.setNeedCalculateRouteWhenPresent(true);
                // 起始算路策略
                params.setRouteStrategy(0);
                // Opens the navigation screen with the application context, using AmapNaviActivity
                // as the activity class.
                AmapNaviPage.getInstance()
                    .showRouteActivity(
                        applicationContext,
                        params,
                        null,
                        AmapNaviActivity::class.java
                    )
            }

        })
        // The picture field may hold several comma-separated URLs, and only the first one is
        // loaded; "a.jpg,b.jpg" loads a.jpg.
        if (!TextUtils.isEmpty(obj.getPicture())) {
            var s = obj.getPicture()
            var split = s.split(",")
            if (split.size > 0) {
                // The image is loaded asynchronously, center-cropped at 200 by 200, and set on
                // this window's pic view once it is ready.
                YImgLoader.with(this)//
                    .load(split.get(0))
                    .centerCrop()
                    .override(200, 200)
                    .apply()
                    .into(object : YSimpleTarget<BitmapDrawable>() {
                        override fun onResourceReady(resource: BitmapDrawable?) {
                            pic?.setImageBitmap(resource?.bitmap)
                        }
                    })
            }
        }
        // Caps the detail text at half the screen width; a 1080-pixel-wide screen gives 540
        // pixels.
        infoWindow.findViewById<TextView>(R.id.tartget)
            .setMaxWidth(1 * resources.displayMetrics.widthPixels / 2)
        infoWindow.findViewById<TextView>(R.id.tartget).text = obj.detail
        // A fixed label string is placed in front of the park number.
        infoWindow.findViewById<TextView>(R.id.distence).text = getString(R.string.driver_Electric_no) + obj.parkNo
        return infoWindow
    }

    /**
     * The location button, registered in initView, calls toMyLocation.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.location -> {
                toMyLocation()
            }
        }
    }

    /**
     * Queries nearby items for the given coordinate strings and turns each valid result into a
     * marker carrying its Electric object.
     */
    private fun getdata(lat: String, lng: String) {
        FenvivelHttpController.getParkAndEvsNear(TAG, lat, lng, object : StringHttpCallBack() {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                var resultObj = Gson().fromJson<ResultBean<List<Electric>>>(
                    result,
                    object : TypeToken<ResultBean<List<Electric>>>() {}.type
                )
                // Only an HTTP_OK code changes the map; any other code leaves the existing markers
                // in place and shows the server's message.
                if (HttpConfig.HTTP_OK == resultObj.code) {
                    // Clearing first drops markers from the previous center, so the map shows only
                    // this response's items.
                    mMapView.map.clear()
                    if (null != resultObj.result && resultObj.result.size > 0) {
                        for (electric in resultObj.result) {
                            val loc = electric.loc
                            // An entry whose coordinates are not a list of exactly two values gets
                            // no marker.
                            if (loc.coordinates is ArrayList<*>) {
                                var latlnglist = loc.coordinates as ArrayList<Double>
                                if (latlnglist.size == 2) {
                                    val options = MarkerOptions()
                                    // Applies the same longitude-first order used in the
                                    // navigation handler.
                                    options.position(LatLng(latlnglist.get(1), latlnglist.get(0)))
                                    options.icon(
                                        BitmapDescriptorFactory
                                            .fromBitmap(
                                                BitmapFactory
                                                    .decodeResource(
                                                        this@SearchElectricPileActivity.application.resources,
                                                        R.drawable.icon_electric_pile_maker
                                                    )
                                            )
                                    )
                                    val marker = mMapView.map.addMarker(options)
                                    // The attached object is what getInfoWindow later casts back
                                    // to Electric.
                                    marker.setObject(electric)
                                }
                            }
                        }
                    }

                } else {
                    ToastUtils.showShortToast(resultObj.message);
                }

            }

            // A failed request shows a network error toast and leaves the current markers
            // untouched.
            override fun onError(msg: Throwable?) {
                super.onError(msg)
                ToastUtils.showShortToast(getString(R.string.login_net_error))
            }

            // Stops the ripple started in onCameraChangeFinish, whether the request succeeded or
            // failed.
            override fun onFinish() {
                super.onFinish()
                findViewById<CenterMarkerView>(R.id.mWaterRippleView).stop()
            }

        })

    }
}
