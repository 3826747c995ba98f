/*
 * Shows a map screen whose tile overlay and nearby-driver data are loaded by HotMapPresenter, and
 * labels the map centre with a shortened address. When the camera stops, the centre is stored in
 * the presenter and an async reverse geocode starts. Its result updates the presenter's city and
 * area codes, reloads the history data when the city changes, requests nearby drivers and sets
 * location_text. The tabs change the presenter's type and trigger a reload, and the presenter
 * hands back the overlay through addTileOverlay. The activity registers with DriverUIHandler in
 * initView and unregisters in onDestroy.
 */
package com.belsario.yax.driver.home.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.TileOverlay
import com.amap.api.maps.model.TileOverlayOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.belsario.yax.driver.base.activity.DriverBaseMapActivity
import com.belsario.yax.driver.base.provider.YUserLocationBean
import com.belsario.yax.driver.base.utils.DriverUIHandler
import com.belsario.yax.driver.base.utils.IDriverMessage
import com.belsario.yax.driver.base.utils.ToolUtills
import com.belsario.yax.driver.home.R
import com.belsario.yax.driver.home.mvp.p.HotMapPresenter
import com.belsario.yax.driver.home.mvp.v.HotMapView
import com.fenvivel.utils.lib.utilcode.util.ScreenUtils
import kotlinx.android.synthetic.main.activity_hot_map.*
import com.belsario.yax.driver.base.utils.HandlerConstants

/**
 * Acts as the presenter's HotMapView, as the message target for DriverUIHandler and as the
 * listener for its own GeocodeSearch.
 */
class HotMapActivity : DriverBaseMapActivity<HotMapPresenter>(), IDriverMessage, HotMapView, GeocodeSearch.OnGeocodeSearchListener {
    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {

    }

    /**
     * The nested if-expression yields the label text, and every failed branch yields the same
     * failure string. Only rCode 1000 with a non-empty city code reaches the presenter calls.
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        //返回结果的响应码，1000为成功，其他为失败
        var cityCode: String? = result?.regeocodeAddress?.cityCode
        val district =  if (rCode == 1000) {
            if ((!TextUtils.isEmpty(cityCode)) ) {
                // The codes are replaced and the history is reloaded only when the city differs.
                // Panning inside the same city only refreshes the nearby drivers below.
                if(  mPresenter.cityCode!=cityCode){
                    mPresenter?.cityCode=cityCode
                    mPresenter?.adCode=result?.regeocodeAddress?.adCode
                    mPresenter?.getCallCarHistoryCityCode()
                }

                // These coordinates are the ones onCameraChangeFinish stored just before it
                // started this query.
                mPresenter?.getNearDriver(mPresenter?.lng.toString(),
                    mPresenter?.lat.toString(),
                    mPresenter?.cityCode!!)

                if (result?.regeocodeAddress != null) {
                    if (result?.regeocodeAddress?.formatAddress != null) {
                        var formatAddress:String = "" + result?.regeocodeAddress?.formatAddress
                        //去掉省城市区
                        if( YUserLocationBean.province != null && formatAddress.contains(YUserLocationBean.province)  ) {
                            formatAddress=formatAddress.replace(YUserLocationBean.province, "")
                            if( YUserLocationBean.city != null && formatAddress.contains(YUserLocationBean.city)  ) {
                                formatAddress=formatAddress.replace(YUserLocationBean.city, "")
                                if( result?.regeocodeAddress?.district != null &&  YUserLocationBean.adcode==result?.regeocodeAddress?.adCode ) {
                                    formatAddress=formatAddress.replace(result?.regeocodeAddress?.district!!, "")
                                }
                            }
                        }

                        formatAddress
                    } else {
                        "地址获取失败"
                    }
                } else {
                    "地址获取失败"
                }
            } else {
                "地址获取失败"
            }
        } else {
            "地址获取失败"
        }
        location_text.setText(district)
    }

    override fun myLocationType(): Int {
        return 1
    }

    override fun needOneLocation(): Boolean {
        return false
    }

    override fun setMapBodyLayout(): Int {
        return R.layout.activity_hot_map
    }

    /**
     * Holds the overlay currently on the map, so that the next add or a tab switch can remove it.
     */
    var addTileOverlay: TileOverlay?=null

    override fun addMarker(options: MarkerOptions?): Marker {
        return this.mMapView.map.addMarker(options)

    }

    /**
     * Created in onMapLoaded. Until then, the ?. call in onCameraChangeFinish skips geocoding.
     */
    var mGeocoderSearch: GeocodeSearch?=null;
    override fun onMapLoaded() {
        //初始化地理位置的工具
        mGeocoderSearch =GeocodeSearch(getApplication());
        mGeocoderSearch?.setOnGeocodeSearchListener(this)
        mPresenter.getCallCarHistoryCityCode()
        mPresenter.cityCode = YUserLocationBean.cityCode
        mPresenter.adCode = YUserLocationBean.adcode
        // The base onMapLoaded is posted to run 200 ms later on the view's queue, after the
        // geocoder and the presenter codes above are set up.
        location_text.postDelayed({ super@HotMapActivity.onMapLoaded() }, 200)
    }

    override fun dismissWater() {
        mWaterRippleView?.stop()
    }
    override fun showWaterLoading() {
        mWaterRippleView?.start(false)
    }

    override fun addTileOverlay(options: TileOverlayOptions?) {
        // The previous overlay is removed first, so repeated loads replace the layer instead of
        // stacking new ones on top.
        addTileOverlay?.remove()
        addTileOverlay= this.mMapView.map.addTileOverlay(options)

    }

    /**
     * Runs for each message from DriverUIHandler after the base handling.
     */
    override fun message(msg: Message?) {
        super.message(msg)
        if (null != msg) {
            // DRIVER_FINISH_ALL_ANVI_VIEW, delivered through the DriverUIHandler registration, closes this
            // screen.
            if (HandlerConstants.DRIVER_FINISH_ALL_ANVI_VIEW == msg.what) {
                finish()
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        hidenHeader()
//        将透明度设置为false
        mWaterRippleView?.setAlpha(false)
//        波纹轴地延迟time
         mWaterRippleView?.setDelaye(50)
//        波纹的颜色
        mWaterRippleView?.setWaveColor(Color.parseColor("#ffffff"))
        location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                toMyLocation()
            }
        })

        // Caps the label at 80% of the screen width. For example, 1080 px gives 864.
        location_text?.maxWidth=(ScreenUtils.getScreenWidth()*0.8).toInt()

        back_hot.setOnClickListener(this)

        var aMap = mMapView.map
        val mapUiUi = aMap.getUiSettings()

        mapUiUi.setZoomControlsEnabled(true)
        DriverUIHandler.getInstence().registerCallBack(this)
        tab_left.setOnClickListener(this)
        tab_center.setOnClickListener(this)
        tab_right.setOnClickListener(this)
        tab_left.setSelected(true)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Rapid repeat clicks are dropped, but only after the base class has handled the click.
        if (ToolUtills.isFastClick()) return

        if (view?.id == R.id.back_hot) {
            finish()
        }else if( view?.id == R.id.tab_left || view?.id == R.id.tab_center || view?.id == R.id.tab_right){
            // Clears the selection on every child of tab_bar and then selects the clicked tab, so
            // only one tab shows as selected. Each tab's tag must be a String, because it becomes
            // the presenter's type.
            var count: Int = tab_bar.childCount-1

            if (count >= 0) {
                for (i in 0..count) {
                    var tv_item: View = tab_bar.getChildAt(i)
                    tv_item.setSelected(false)
                }
            }
            view?.setSelected(true)
            var type:String = view?.tag as String
            mPresenter?.type = type
            mPresenter?.getCallCarHistoryCityCode()
            // The old overlay is removed at once, so the previous type's layer is not shown while
            // the new data loads.
            addTileOverlay?.remove()
        }
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        super.onCameraChangeFinish(cameraPosition)
        if(cameraPosition==null)return

        mPresenter.lat=cameraPosition!!.target.latitude
        mPresenter.lng=cameraPosition!!.target.longitude

        var latLonPoint:LatLonPoint = LatLonPoint(cameraPosition!!.target.latitude, cameraPosition!!.target.longitude);
        // Searches within an 18 m radius using AMap coordinates. The answer arrives in
        // onRegeocodeSearched.
        var query:RegeocodeQuery = RegeocodeQuery(latLonPoint, 18f,GeocodeSearch.AMAP);
        mGeocoderSearch?.getFromLocationAsyn(query)
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView?.map?.removecache()
        this.mWaterRippleView?.stop()
        mPresenter.onDestroy()
        // Matches the registerCallBack in initView, so no more messages reach this finished
        // screen.
        DriverUIHandler.getInstence().removeCallBack(this)
    }
}
