/*
 * Thins out a track of LatLng points with the Douglas-Peucker method. mDouglasPeucker finds the
 * inner point farthest from the line joining the first and last points. When that distance exceeds
 * epsilon, it splits there and simplifies each half recursively; otherwise it keeps only the two
 * ends. H measures the distance as twice the triangle area from helen divided by the base, using
 * side lengths from LocationDistanceUtils.getDistance.
 */
package com.belsario.yax.driver.home.utils;

import com.amap.api.maps.model.LatLng;
import com.belsario.yax.driver.base.utils.LocationDistanceUtils;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuker {
    /**
     * Tolerance, in the units that LocationDistanceUtils.getDistance returns. Inner points no
     * farther than this from the line are dropped.
     */
    static int epsilon = 20;

    /**
     * Needs at least one point: an empty list throws at points.get(0), and a single point comes
     * back twice. Example: with three points, a middle point 30 away from the line is kept, but
     * one only 10 away is dropped, leaving just the ends.
     */
    public static List<LatLng> mDouglasPeucker(List<LatLng> points) {
        double height;
        int maxIndex = 0;
        double maxHeight = 0;
        int size = points.size();
        for (int i = 1; i < size - 1; i++) {
            height = H(points.get(i), points.get(0), points.get(size - 1));
            if (height > maxHeight) {
                maxHeight = height;
                maxIndex = i;
            }
        }
        List<LatLng> pList = new ArrayList<>();
        if (maxHeight > epsilon) {
            List<LatLng> before = new ArrayList<>();
            List<LatLng> after = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // The split point goes into both halves, so the first half ends on it and the
                // second half starts on it.
                if (i <= maxIndex) {
                    before.add(points.get(i));
                    if (i == maxIndex) {
                        after.add(points.get(i));
                    }
                } else {
                    after.add(points.get(i));
                }
            }
            List<LatLng> pListBefore = new ArrayList<>();
            List<LatLng> pListAfter = new ArrayList<>();
            pListBefore = mDouglasPeucker(before);
            pListAfter = mDouglasPeucker(after);
            // Drops the split point from the second half, because the first half already ends with
            // it.
            pListAfter.remove(0);
            pListBefore.addAll(pListAfter);
            pList = pListBefore;
        } else {
            pList.add(points.get(0));
            pList.add(points.get(size - 1));
        }
        return pList;
    }


    /**
     * Distance of point from the line through thisLine and otherLine. When those two coincide, the
     * distance to that single point is used instead.
     */
    public static double H(LatLng point, LatLng thisLine, LatLng otherLine) {
        double p = distance(thisLine, otherLine);
        double a = distance(point, thisLine);
        double b = distance(point, otherLine);
        if (p == 0) {
            return a;
        }

        // Height is 2 * area / base. Example: sides a=5 and b=5 with base p=6 give an area of 12
        // and a height of 4.
        return (helen(a, b, p) * 2) / p;
    }

    public static double distance(LatLng a, LatLng b) {
        double distance = LocationDistanceUtils.getDistance(a.latitude, a.longitude, b.latitude, b.longitude);
        return distance;
    }

    /**
     * 海伦公式
     * Helen公式
     * 公式如下：
     * S=sqrt[p(p-a)(p-b)(p-c)]
     * 其中 公式中p=(a+b+c)/2
     */

    public static double helen(double a, double b, double c) {
        // p here is half the perimeter, not the base p used in H.
        double p = (a + b + c) / 2;
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
        return s;
    }
}
