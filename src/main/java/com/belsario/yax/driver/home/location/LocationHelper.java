/*
 * Drives an AMap location client that initLocation starts with a 20 s interval and that reports
 * each fix to onLocationChanged. onLocationChanged copies address fields and coordinates into the
 * static DriverUserLocationBean, then calls PushMsgController.onLocationChanged when
 * HttpConfig.isStartLoction is set. Which coordinate fields are written depends on whether the
 * driver is receiving orders or has a current order, on LocationOffsetUtils.isOffset and on the
 * order state. initLocation calls stopLocation first, so repeated starts leave one client
 * attached. lastLoctionTime holds the start time or the last handled fix, which isLostLocation
 * compares against.
 */
package com.belsario.yax.driver.home.location;

import android.app.Notification;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.DialogComm;
import com.belsario.yax.driver.base.utils.LocationOffsetUtils;
import com.belsario.yax.driver.base.utils.LogUtils;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.push.NotificationUtils;
import com.belsario.yax.driver.home.push.PushMsgController;
import com.belsario.yax.driver.http.DriverHttpCallBack;
import com.belsario.yax.driver.http.HttpConfig;
import com.belsario.yax.driver.http.FenvivelHttpController;

import java.util.HashMap;
import java.util.Map;

public class LocationHelper implements AMapLocationListener {

    public static int mAccuracyMax = 20000;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Static, so the five-minute throttle on diagnostic uploads is shared by every instance; it
     * starts at class load, so no upload can happen in the first five minutes.
     */
    static long lastTime = System.currentTimeMillis();
    private DialogComm dialogComm;

    private double[] transform;
    private Long lastLoctionTime = 0L;


    /**
     * Tears the client down in reverse of initLocation and nulls it, so a second call, or a call
     * before any start, does nothing.
     */
    public void stopLocation() {
        if (null != mLocationClient) {
            mLocationClient.disableBackgroundLocation(true);
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    public void initLocation() {
        LogUtils.e(LocationHelper.class.getSimpleName(),"initLocation");
        // Drops any earlier client so two clients never deliver to this listener at once.
        stopLocation();

        mLocationClient = new AMapLocationClient(BaseApp.getInstance());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        mLocationOption.setGpsFirst(true);
        mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);
        //持续定位，非单次定位
        mLocationOption.setOnceLocation(false);
        //配置时间间隔
        mLocationOption.setInterval(20000);
        mLocationOption.setNeedAddress(true);//返回地址信息
        //关闭模拟位置
        mLocationOption.setMockEnable(false);
        //关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        NotificationUtils notificationUtils = new NotificationUtils(BaseApp.getInstance());
        Notification notification = notificationUtils.getNotification("示例司机", "正在后台运行");
        // Keeps location running while the app is in the background by showing this notification
        // under id 100.
        mLocationClient.enableBackgroundLocation(100, notification);

        //启动定位
        mLocationClient.startLocation();

        // Seeds the timestamp at start; left at 0L, isLostLocation would report a loss at once
        // because now minus 0 exceeds five minutes.
        lastLoctionTime = System.currentTimeMillis();
    }

    public boolean isLostLocation() {
        // 5 * 60 * 1000 = 300000 ms since the start or the last fix that carried positive
        // coordinates.
        return (System.currentTimeMillis() - lastLoctionTime) > 5 * 60 * 1000;
    }

    /**
     * 实现定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with a nonzero error code are ignored entirely, so lastLoctionTime is not
        // refreshed and isLostLocation eventually turns true.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            // Empty fields keep the previous values rather than blanking them.
            if (!TextUtils.isEmpty(aMapLocation.getAdCode())) {
                DriverUserLocationBean.adcode = aMapLocation.getAdCode();
            }
            if (!TextUtils.isEmpty(aMapLocation.getCityCode())) {
                DriverUserLocationBean.cityCode = aMapLocation.getCityCode();
            }
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                DriverUserLocationBean.address = aMapLocation.getAddress();
            }
            if (!TextUtils.isEmpty(aMapLocation.getProvince())) {
                DriverUserLocationBean.province = aMapLocation.getProvince();
            }
            if (!TextUtils.isEmpty(aMapLocation.getCity())) {
                DriverUserLocationBean.city = aMapLocation.getCity();
            }

            // A latitude or longitude of 0 or less counts as invalid and updates no position.
            // Inside the 5-minute throttle it returns before lastLoctionTime and the push.
            // Otherwise it sends one report and also returns.
            if (!(aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0)) {
                long diff = System.currentTimeMillis() - lastTime;
                if (diff < 5 * 60 * 1000) {
                    return;
                }
                lastTime = System.currentTimeMillis();
                // Uploads the whole fix as its toString text under the key "aMapLocation" for
                // inspection.
                Map<String, Object> jsonObject = new HashMap();
                jsonObject.put("aMapLocation", aMapLocation.toString());
                FenvivelHttpController.selfInspection("", jsonObject, new DriverHttpCallBack<>());
                return;
            } else {
                // The navigation start point follows every valid fix, whichever branch below runs.
                DriverUserLocationBean.lngStartNavi = aMapLocation.getLongitude();
                DriverUserLocationBean.latStartNavi = aMapLocation.getLatitude();
                Userinfo userinfo = DriverUserInfoDBService.getUserinfo();
                OrderDetail orderDetail = OrderDetailDbService.getCurrentOrder();
                // A driver receiving orders or holding a current order takes the guarded path;
                // anyone else gets every field written directly.
                if ((userinfo != null && userinfo.receiving()) || orderDetail != null) {
                    // When isOffset reports the fix as offset, the order's base point replaces it
                    // in latTemp/lngTemp; if either base coordinate is 0, nothing else in the bean
                    // changes for this fix.
                    if (LocationOffsetUtils.isOffset(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        OrderComm orderComm = OrderCommService.getOrderComm();
                        double tempLatBaseNavi = orderComm.getBasePointLat();
                        double tempLngBaseNavi = orderComm.getBasePointLng();
                        if (tempLatBaseNavi != 0 && tempLngBaseNavi != 0) {
                            DriverUserLocationBean.latTemp = tempLatBaseNavi;
                            DriverUserLocationBean.lngTemp = tempLngBaseNavi;

                            DriverUserLocationBean.course = aMapLocation.getBearing() + "";
                            DriverUserLocationBean.accuracy = aMapLocation.getAccuracy();
                            DriverUserLocationBean.locationSpeed = aMapLocation.getSpeed() + "";
                        }
                    } else {
                        // While navigating with an order, lat/lng are only updated in the accept,
                        // go-start and arrive states; in other states they keep their last values
                        // while latTemp/lngTemp below still take the raw fix.
                        if (!HttpConfig.isStartNavi || orderDetail == null) {
                            setLatLng(aMapLocation.getAccuracy(), aMapLocation.getSpeed(), aMapLocation.getBearing() + "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        } else {
                            if (orderDetail.isAccept() || orderDetail.isGostart() || orderDetail.isArrive()) {
                                setLatLng(aMapLocation.getAccuracy(), aMapLocation.getSpeed(), aMapLocation.getBearing() + "", aMapLocation.getLatitude(), aMapLocation.getLongitude());
                            } else if (orderDetail.isGotoStartPoint() || orderDetail.isProcessing()) {
                            }
                        }
                        DriverUserLocationBean.latTemp = aMapLocation.getLatitude();
                        DriverUserLocationBean.lngTemp = aMapLocation.getLongitude();

                        DriverUserLocationBean.course = aMapLocation.getBearing() + "";
                        DriverUserLocationBean.accuracy = aMapLocation.getAccuracy();
                        DriverUserLocationBean.locationSpeed = aMapLocation.getSpeed() + "";
                    }
                } else {
                    // The idle path writes lat/lng directly instead of through setLatLng, so the
                    // numeric speed field is left unchanged here.
                    DriverUserLocationBean.course = aMapLocation.getBearing() + "";
                    DriverUserLocationBean.accuracy = aMapLocation.getAccuracy();
                    DriverUserLocationBean.locationSpeed = aMapLocation.getSpeed() + "";

                    DriverUserLocationBean.latTemp = aMapLocation.getLatitude();
                    DriverUserLocationBean.lngTemp = aMapLocation.getLongitude();
                    DriverUserLocationBean.lat = aMapLocation.getLatitude();
                    DriverUserLocationBean.lng = aMapLocation.getLongitude();
                }
            }
            // Only fixes with positive coordinates reach here, so only they count as received for
            // isLostLocation.
            lastLoctionTime = System.currentTimeMillis();
            // Bean fields are updated even when pushing is off; only the push step is skipped.
            if (!HttpConfig.isStartLoction) {
                return;
            }
            PushMsgController.onLocationChanged();
        }
    }

    /**
     * Sets the numeric speed along with position; callers set the string locationSpeed separately.
     */
    private void setLatLng(float accuracy, double speed, String course, double latitude, double longitude) {
        DriverUserLocationBean.accuracy = accuracy;
        DriverUserLocationBean.speed = speed;
        DriverUserLocationBean.course = course;
        DriverUserLocationBean.lat = latitude;
        DriverUserLocationBean.lng = longitude;
    }
}
