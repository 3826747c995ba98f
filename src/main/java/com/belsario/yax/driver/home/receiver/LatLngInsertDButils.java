/*
 * Stores the driver's current position as a track point for the open order and uploads that
 * position to the server. latLngInsertDB is the periodic entry point and runs at most once every 5
 * seconds. It calls insertDB, uploads the position held in the static fields of
 * DriverUserLocationBean, and reconnects the push channel no more than once every 10 minutes while
 * the app is in front. insertDB reads the same static fields and drops the point when there is no
 * usable order or the position is rejected. lastlatLon is shared by insertDB and isNeedInsert as
 * the last stored point.
 */
package com.belsario.yax.driver.home.receiver;

import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belsario.yax.driver.base.provider.DriverLatLngBean;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.LocationOffsetUtils;
import com.belsario.yax.driver.db.service.DriverPointsDBService;
import com.belsario.yax.driver.db.service.DriverUserInfoDBService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;
import com.belsario.yax.driver.home.HomeApplication;
import com.belsario.yax.driver.home.msg.LatLngSendController;
import com.belsario.yax.driver.home.push.PushMsgController;

import java.util.List;

public class LatLngInsertDButils {

    /**
     * Volatile so that the double-checked locking in getInstance hands a fully built instance to
     * other threads.
     */
    private static volatile LatLngInsertDButils mLatLngInsertDButils;

    /**
     * Creates the shared instance lazily. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static LatLngInsertDButils getInstance() {
        if (mLatLngInsertDButils == null) {
            synchronized (LatLngInsertDButils.class) {
                if (mLatLngInsertDButils == null) {
                    mLatLngInsertDButils = new LatLngInsertDButils();
                }
            }

        }

        return mLatLngInsertDButils;
    }

    /**
     * Time of the last push reconnect. Because it starts at 0, the first eligible call reconnects
     * at once.
     */
    private long lastTime = 0;
    /**
     * Time of the last latLngInsertDB call that got past the 5-second throttle.
     */
    private long lastTim1 = 0;

    /**
     * Synchronized, so the throttle check and the update of lastTim1 act as one step across
     * threads. Example: with calls 0 s, 3 s and 6 s apart from the first accepted one, the 3 s
     * call returns because 3000 < 5000, and the 6 s call runs.
     */
    public synchronized void latLngInsertDB() {

        if (System.currentTimeMillis() - lastTim1 < 5000) {
            return;
        }

        lastTim1 = System.currentTimeMillis();
        insertDB(false);
        // The upload runs even when insertDB stored nothing, for example when there is no current
        // order.
        LatLngSendController.uploadLatLng(DriverUserLocationBean.lat, DriverUserLocationBean.lng);
        Userinfo userinfo = DriverUserInfoDBService.getUserinfo();

        // No reconnect is made when there is no driver record or the driver has paused receiving.
        if (userinfo != null && !userinfo.pauseReceiving()) {
            // 1000 * 60 * 10 is 600000 ms, which is ten minutes. lastTime moves only when a
            // reconnect is made, so calls made while the app is in the background do not restart
            // the interval.
            if (HomeApplication.isFront && Math.abs(System.currentTimeMillis() - lastTime) > 1000 * 60 * 10) {
                lastTime = System.currentTimeMillis();
                PushMsgController.mqttConnect(userinfo.getMobile());
            }
        }
    }


    /**
     * Last point stored by insertDB. It starts as null, so the first point is never treated as a
     * repeat.
     */
    private DriverLatLngBean lastlatLon ;

    /**
     * With forceInsert true, the point is stored even if it repeats the last one; with false, an
     * exact repeat is skipped. Nothing is stored when there is no current order.
     */
    public void insertDB(boolean forceInsert) {

        OrderDetail currentOrder = OrderDetailDbService.getCurrentOrder();
        if (currentOrder == null) {
            return;
        }


        int status = currentOrder.getStatus();
        // Orders with status 7 or higher, or with an empty trip number, get no track points.
        if (status >= 7
                || TextUtils.isEmpty(currentOrder.getTripNo())) {
            return;
        }

        // Rejects a position whose latitude equals its longitude, which includes both being zero.
        if (DriverUserLocationBean.lat == DriverUserLocationBean.lng) {
            return;
        }

        // Positions flagged by LocationOffsetUtils.isOffset are dropped before any point is built.
        if(LocationOffsetUtils.isOffset(DriverUserLocationBean.lat,DriverUserLocationBean.lng)){
            return;
        }
        // The point is tied to the order number and stamped with the current time, plus the
        // accuracy, course and speed taken from the same static location fields.
        DriverLatLngBean latLngBean = new DriverLatLngBean(DriverUserLocationBean.lat, DriverUserLocationBean.lng, currentOrder.getOrderNo());
        latLngBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        latLngBean.setHorizontalAccuracy(String.valueOf(DriverUserLocationBean.accuracy));
        latLngBean.setCourse(DriverUserLocationBean.course);
        latLngBean.setSpeed(DriverUserLocationBean.speed + "");
        if (forceInsert) {//强制插入--强制保留
            DriverPointsDBService.insertLatLng(latLngBean, currentOrder);
            lastlatLon = latLngBean;
        } else {//与上一个点位置相同则不保存
            // Uses exact double comparison, so a position that moved by any amount counts as new.
            if (lastlatLon != null && lastlatLon.latitude == latLngBean.latitude && lastlatLon.longitude == latLngBean.longitude) {
                return;
            }
            DriverPointsDBService.insertLatLng(latLngBean, currentOrder);
            lastlatLon = latLngBean;

            List<DriverLatLngBean> driverLatLngBeans = DriverPointsDBService.loadAllLatLng();
            if (driverLatLngBeans != null && driverLatLngBeans.size() > 0) {
                DriverLatLngBean bean = driverLatLngBeans.get(driverLatLngBeans.size() - 1);
                if (bean != null) {
                    if (isNeedInsert(latLngBean.latitude, latLngBean.longitude)) {
                        DriverPointsDBService.insertLatLng(latLngBean, currentOrder);
                        lastlatLon = latLngBean;
                    }
                } else { //没有上一个点所以直接保存数据库
                    DriverPointsDBService.insertLatLng(latLngBean, currentOrder);
                    lastlatLon = latLngBean;
                }
            } else {
                //没有读取到数据，距离足够远时放入数据库
                if (isNeedInsert(latLngBean.latitude, latLngBean.longitude)) {
                    DriverPointsDBService.insertLatLng(latLngBean, currentOrder);
                    lastlatLon = latLngBean;
                }
            }
        }
    }

    /**
     * Returns true when no point has been stored yet. Otherwise it returns true only if the
     * straight-line distance from lastlatLon is more than 20 m; at exactly 20 m it returns false.
     */
    public boolean isNeedInsert(double latitude, double longitude) {
        if (lastlatLon == null) {
            return true;
        }
        float v = AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(lastlatLon.latitude, lastlatLon.longitude));
        boolean b = v > 20;
        return b;
    }


}
