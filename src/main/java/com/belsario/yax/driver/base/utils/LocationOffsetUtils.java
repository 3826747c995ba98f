/*
 * Detects GPS drift during an order by comparing a fix with a stored base point and treating an
 * implied speed of 120 km/h or more as drift. Once the current order is marked arrived,
 * insertBasePoint picks a base point and stores it through OrderCommService. The isOffset overload
 * that takes one point reads the base point back from OrderComm and uses orderComm.getTime() as
 * the earlier time; the other overload compares two explicit fixes. All methods are static and
 * synchronized, so they share one class lock.
 */
package com.belsario.yax.driver.base.utils;

import android.location.Location;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.db.service.CallCarVoService;
import com.belsario.yax.driver.db.service.OrderCommService;
import com.belsario.yax.driver.db.service.OrderDetailDbService;

public class LocationOffsetUtils {
    private static final int maxSpeed = 120;

    public  final static int maxLength=2;

    /**
     * Millisecond timestamp that this class writes only in initInsertTime. It starts at 0, so
     * isLongNotInsert returns true until initInsertTime is called the first time.
     */
    public static volatile long lastInserBasePoint;
    /**
     * 初始化插入时间
     */
    synchronized public static void initInsertTime(){
        lastInserBasePoint = System.currentTimeMillis();
    }
    /**
     * 一分钟没有插入
     * @return
     */
    synchronized public static boolean isLongNotInsert(){
        return System.currentTimeMillis() - lastInserBasePoint > 60000;


    }

    /**
     * 插入一个新点
     */
    synchronized public static Location insertBasePoint(double lat , double lng){
        // Returns null, and stores nothing, when there is no current order, the order is not
        // arrived, or no CallCarVoBean matches its callNo.
        Location location = null;
        OrderDetail orderDetail =  OrderDetailDbService.getCurrentOrder();
        if( orderDetail!=null && orderDetail.isArrive()) {
            //基础点的经纬度
            CallCarVoBean callCarVoBeans = CallCarVoService.getCallCarVoByCallNo(orderDetail.getCallNo());
            if(callCarVoBeans!=null) {
                double distance = ToolUtills.getDistance(lat, lng, callCarVoBeans.getAboardLat(), callCarVoBeans.getAboardLon());
                // The ToolUtills distance is divided by 1000 before it is compared with maxLength.
                // A scaled distance of exactly 2 still counts as near, so the current fix is kept.
                distance=distance/1000;
                // When the fix is farther than maxLength from the boarding point, the boarding
                // point becomes the base instead. The event value then records the orderNo, an
                // underscore and the scaled distance, such as 3.5.
                if(distance > maxLength ) {
                    OrderCommService.setBasePointLatlng(callCarVoBeans.getAboardLat(), callCarVoBeans.getAboardLon());
                    location = new Location("gps");
                    location.setLatitude(callCarVoBeans.getAboardLat());
                    location.setLongitude(callCarVoBeans.getAboardLon());
                    //起点超过两公里
                    StatisticsUtils.onEvent(StatisticsUtils.NOT_ORDER_START_POINT, orderDetail.getOrderNo() + "_" + distance);
                }
                else {
                    OrderCommService.setBasePointLatlng(lat, lng);
                    location = new Location("gps");
                    location.setLatitude(lat);
                    location.setLongitude(lng);

                }
            }



        }

        return location;
    }



    /**
     * 如果当前速度超过 或者这个点的经纬度与上个点的经纬度速度超出 120 公里那么久认为飘逸
     *
     * @param lat
     * @param lng
     * @return false 表示不漂移
     */
    synchronized public static boolean isOffset(double lat, double lng) {
        OrderDetail orderDetail = OrderDetailDbService.getCurrentOrder();

        if (orderDetail != null) {
            OrderComm orderComm = OrderCommService.getOrderComm();
            if (orderComm != null) {
                double basePointLat = orderComm.getBasePointLat();
                double basePointLng = orderComm.getBasePointLng();
                long oldTime = orderComm.getTime();
                // A stored coordinate of exactly 0.0 on either axis counts as no base point, so
                // the fix is accepted as not drifted.
                if (basePointLat != 0.0 && basePointLng != 0.0) {
                    double distance = AMapUtils.calculateLineDistance(
                            new LatLng(lat, lng),
                            new LatLng(basePointLat, basePointLng)
                    );
                    // AMapUtils returns metres, so this gives kilometres and the speed below is in
                    // km/h.
                    distance=distance/1000;
                    // getOffsetTime takes the later time first and turns milliseconds into hours
                    // by dividing by 3,600,000. For example, 0.5 km over 60 s is 0.5 / 0.01667, or
                    // 30 km/h, which is not drift; 1 km over 30 s gives exactly 120 and counts as
                    // drift.
                    double time = getOffsetTime(System.currentTimeMillis(), oldTime);
                    double speed = distance / time;
                    // With zero elapsed time the division gives Infinity or NaN, and both fail
                    // this test, so that fix is reported as drift. A negative speed, which comes
                    // from a base time later than now, also counts as drift.
                    if (speed < maxSpeed && speed >= 0) {
                        return false;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 如果当前速度超过 或者这个点的经纬度与上个点的经纬度速度超出 120 公里那么久认为飘逸
     *
     * @param lastLat
     * @param lastLng
     * @return
     */
    synchronized public static boolean isOffset(double lat, double lng, long currentTime,double lastLat, double lastLng, long lastTime) {
        double distance = AMapUtils.calculateLineDistance(new LatLng(lat, lng)
                , new LatLng(lastLat, lastLng));
        distance=distance/1000;
        double time = getOffsetTime(currentTime, lastTime);
        double speed = distance / time;
        // Unlike the other overload, the lower bound here is strict, so a fix that has not moved
        // gives speed 0 and is reported as drift.
        if (speed < maxSpeed && speed > 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param startTime
     * @param endTime
     * @return
     */
    synchronized private static double getOffsetTime(long startTime, long endTime) {
        double time = (startTime - endTime) * 1.0 / 1000 / 3600;// 小时
        return time;
    }

}
