/*
 * Flattens a navigation route into map points tagged with traffic status, then trims it to start
 * at the point nearest the driver's last known position. allPosition walks the steps from a given
 * start index and collects link coordinates. It then scans them for the smallest line distance to
 * DriverUserLocationBean's coordinates and returns the tail from that point on. The field t keeps
 * the chosen index after the call.
 */
package com.belsario.yax.driver.home.mvp.m;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.NaviLatLng;
import com.belsario.yax.driver.base.msg.Point;
import com.belsario.yax.driver.base.provider.DriverUserLocationBean;

import java.util.ArrayList;
import java.util.List;

public class NaviModelImpl {
     private static Long max_time_upload = 10000L;
     private static Long longTime = 0l;
    int t = -1;

    /**
     * 返回所有点，从有效点开始
     */
     public List<Point> allPosition(List<AMapNaviStep> amapSteps, int initnumber) {
        List<Point> pointList = new ArrayList< >();
        List<Point> returnpointList = new ArrayList< >();
        // t is reset on every call so a stale index never trims the new list; it stays -1 only
        // when no points were collected, because the first point always seeds the minimum.
        t = -1;
        // A missing step at initnumber or a step with no links throws here and is swallowed, so
        // the route then starts without this seed point instead of failing.
        try {
            if (amapSteps.size() > 0) {
                if (amapSteps.get(initnumber).getCoords().size() > 0) {
                    NaviLatLng latLng = amapSteps.get(initnumber).getCoords().get(0);
                    Point point = new Point(latLng.getLatitude(), latLng.getLongitude());
                    point.setTs(amapSteps.get(initnumber).getLinks().get(0).getTrafficStatus());
                    pointList.add(point);
                }
            }
        } catch (Exception ignored) {
        }
        //起始step的第一个点单独添加，其余每个link跳过第一个坐标点
        for (int i = initnumber; i < amapSteps.size(); i++) {
            List<AMapNaviLink> littleLink = amapSteps.get(i).getLinks();//小路口线
            for (int j = 0; j < littleLink.size(); j++) {
                AMapNaviLink link = littleLink.get(j);
                List<NaviLatLng> cood = link.getCoords();
                for (int k = 0; k < cood.size(); k++) {
                    if (k != 0) {
                        NaviLatLng latLng = cood.get(k);
                        Point point = new Point(latLng.getLatitude(), latLng.getLongitude());
                        point.setTs(link.getTrafficStatus());
                        pointList.add(point);
                    }
                }
            }
        }
        //找出离当前位置最近的点
        float f = 0;
        // Every point is compared against the same driver position, read from the static fields of
        // DriverUserLocationBean at call time.
        for (int i = 0; i < pointList.size(); i++) {
            Point p = pointList.get(i);
            LatLng start =
                     new LatLng(DriverUserLocationBean.lat, DriverUserLocationBean.lng);
            LatLng end = new LatLng(p.getLat(), p.getLon());
            float f1 = AMapUtils.calculateLineDistance(start, end);
            if (f == 0) {
                f = f1;
                t = i;
            } else if (f1 < f) {
                f = f1;
                t = i;
            }
        }

        // Keeps points from the nearest one onward; for example with points A, B, C and B nearest,
        // t is 1 and the result is B, C. With no points the result is simply empty.
        for (int i = 0; i < pointList.size(); i++) {
            if (t > -1) {
                if (i >= t) {
                    returnpointList.add(pointList.get(i));
                }
            } else {
                returnpointList.add(pointList.get(i));
            }
        }
        pointList.clear();
        return returnpointList;
    }
}
