/*
 * Base for map screens. It supplies the body layout holding the AMap view, inflates the subclass
 * map layout into it, configures the map once in initView, and forwards the activity lifecycle to
 * MapView. When the map has loaded, the camera moves to the stored driver position. After the
 * first layout pass, the map's centre in pixels is kept for subclasses. The map listener methods
 * are empty defaults that subclasses override.
 */
package com.belsario.yax.driver.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.belsario.yax.driver.base.R;
import com.belsario.yax.driver.base.mvp.p.BasePresenter;
import com.belsario.yax.driver.base.provider.YUserLocationBean;

public abstract class DriverBaseMapActivity<P extends BasePresenter> extends BaseActivity<P>
        implements AMap.InfoWindowAdapter, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener,
        AMap.OnMapTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    public MyLocationStyle myLocationStyle;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    protected MapView mMapView;
    private AMap aMap;

    /**
     * Half the MapView width and height in pixels; both are 0 until the first global layout pass
     * has run.
     */
    protected int mapCenterX = 0;
    protected int mapCenterY = 0;

    /**
     * Zoom level used when centring on the driver.
     */
    protected float orginZoom = 16;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout searched below must contain a MapView with the id mMapView.
        FrameLayout root = (FrameLayout) findViewById(R.id.base_map_body);
        root.addView(View.inflate(getApplicationContext(), setMapBodyLayout(), null));
        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.mMapView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);
        // The map and its UiSettings are fetched before initMapConfig, which uses both.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        mUiSettings = aMap.getUiSettings();
        initMapConfig();
    }

    private void initMapConfig() {

        // Zoom buttons, compass and the default location button are hidden, and rotate and tilt
        // gestures are disabled, so users cannot turn or tilt the map by gesture.
        aMap.setMapType(AMap.MAP_TYPE_NAVI);
        mUiSettings.setZoomControlsEnabled(false);// 不显示缩放按钮
        mUiSettings.setCompassEnabled(false);// 不显示指南针
        mUiSettings.setMyLocationButtonEnabled(false);// 不设置默认的定位按钮
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);//禁止旋转
        mUiSettings.setTiltGesturesEnabled(false);//禁止倾斜

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(locationIcon()));
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.strokeWidth(1.0f);

        // With needOneLocation returning true, the default, the style is always LOCATION_ROTATE;
        // myLocationType is consulted only when a subclass returns false. Both defaults give the
        // same type.
        if (needOneLocation()) {
            myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);// 连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
        } else {
            myLocationStyle.myLocationType(myLocationType());
        }

        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        aMap.setOnMapClickListener(this);
        // 指定Marker的点击事件监听接口
        aMap.setOnMarkerClickListener(this);
        // 增加监听
        aMap.setOnMapTouchListener(this);
        //设置自定义InfoWindow接口
        aMap.setInfoWindowAdapter(this);

        // One-shot listener: onGlobalLayout removes it after reading the view size.
        mMapView.getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView has to receive resume and pause, as well as onCreate and onDestroy, to follow
        // the activity lifecycle; super runs first, so the order popup is handled before the map.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * 方法必须重写
     */
    protected abstract int setMapBodyLayout();


    /**
     * 定位按钮
     */
    public void toMyLocation() {
        if (aMap != null) {
            // A latitude or longitude of exactly 0 is treated as no fix yet, and the user is asked
            // to check network and location permission.
            if (YUserLocationBean.lat == 0 || YUserLocationBean.lng == 0) {
                Toast.makeText(getApplicationContext(), "请检查您的网络和定位权限", Toast.LENGTH_LONG).show();
                return;
            }
            // Animates the camera, rather than jumping, to the stored position at orginZoom, which
            // is 16 unless a subclass changes it.
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(YUserLocationBean.lat, YUserLocationBean.lng), orginZoom));
        } else {
            Toast.makeText(getApplicationContext(), "请耐心等待地图加载成功", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected int setBodyLayout() {
        return R.layout.base_driver_map_activity;
    }

    /**
     * 设置定位Icon
     */
    protected int locationIcon() {
        return R.drawable.fenvivel_base_location_marker;
    }


    @Override
    public void onMapLoaded() {
        // Centres on the driver as soon as the map reports it has loaded.
        toMyLocation();
    }


    @Override
    public void onGlobalLayout() {
        // Ignored while finishing. Otherwise it runs once, detaching itself before storing the
        // centre, so later layout passes do not overwrite the values.
        if (isFinishing()) {
            return;
        }
        if (mMapView != null) {
            mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mapCenterX = mMapView.getWidth() / 2;
            mapCenterY = mMapView.getHeight() / 2;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The layout listener is removed here as well, for the case where no layout pass ever ran.
        if (mMapView != null) {
            mMapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            mMapView.onDestroy();
        }
    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
    }

    /**
     * Returning false leaves the click unconsumed, so the map applies its default marker handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    /**
     * Both info-window methods return null, so no custom view is supplied.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    protected int myLocationType() {
        return MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE;
    }

    /**
     * A subclass returns false so that myLocationType chooses the location mode.
     */
    protected boolean needOneLocation() {
        return true;
    }
}
