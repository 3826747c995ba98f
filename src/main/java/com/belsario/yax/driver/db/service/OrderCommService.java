/*
 * Keeps one OrderComm record per driver, caches it in a static field, and exposes
 * read-modify-write helpers for its base point, trip counters and cost. getOrderComm returns the
 * cache when its driver id matches, else the first stored row for the driver, else a new unsaved
 * object. Each setter edits that object and passes it to setOrderComm, which insertOrReplaces it
 * and makes it the cache. All methods are synchronized on the class.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.OrderComm;
import com.belsario.yax.driver.db.dao.OrderCommDao;

import java.util.List;

public class OrderCommService {

    private volatile static OrderComm comm;

    public synchronized static OrderComm getOrderComm() {
        // The id is not checked for empty here. If it is null while a cache exists, the equals
        // call throws; the exception is caught and a new record with a null driver id is returned.
        String phone = CommonDBService.getDriverId();
        try {
            if (null != comm && phone.equals(comm.getDriverId())) {
                return comm;
            }
            List<OrderComm> orderComms = DBManager.getDBManager().getDaoSession().getOrderCommDao().queryBuilder().where(OrderCommDao.Properties.DriverId.eq(phone)).list();
            // When several rows exist for the driver, the first one in list order is used.
            if (orderComms.size() > 0) {
                comm = orderComms.get(0);
                return comm;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fallback object is not stored until a setter calls setOrderComm. Because of it,
        // getOrderComm never returns null, so the null checks in the callers below always pass.
        comm = new OrderComm();
        comm.setDriverId(phone);
        return comm;
    }

    /**
     * Unlike the other methods in this class, deleteAll lets a database exception reach the
     * caller. It also removes every driver's rows.
     */
    public synchronized static void deleteAll() {
        DBManager.getDBManager().getDaoSession().getOrderCommDao().deleteAll();
        comm = null;
    }

    public synchronized static void setBasePointLatlng(double lat, double lng) {
        OrderComm orderComm = getOrderComm();
        if (orderComm != null) {
            orderComm.setBasePointLat(lat);
            orderComm.setBasePointLng(lng);
            orderComm.setTime(System.currentTimeMillis());
            setOrderComm(orderComm);
        }
    }

    public synchronized static void setOrderComm(OrderComm orderComm) {
        DBManager.getDBManager().getDaoSession().getOrderCommDao().insertOrReplace(orderComm);
        comm = orderComm;
    }

    public synchronized static void initData() {
        OrderComm orderComm = getOrderComm();
        if (orderComm != null) {
            // Resets the trip counters to zero strings and the last position to 0.0/0.0. The base
            // point and time are kept.
            orderComm.setTravelTime("0.00");
            orderComm.setTravelDis("0.0");
            orderComm.setCost("0.00");
            orderComm.setJoinPaymentFee("0.00");
            orderComm.setLastLongitude(0.0);
            orderComm.setLastLatitude(0.0);
            setOrderComm(orderComm);
        }
    }

    public synchronized static String getCost() {
        OrderComm orderComm = getOrderComm();
        if (orderComm != null) {
            String cost = orderComm.getCost();
            // A null or empty cost is reported as "0".
            if (TextUtils.isEmpty(cost)) {
                return "0";
            }
            return cost;
        }
        return "0";
    }

    public synchronized static void setCost(String cost) {
        OrderComm orderComm = getOrderComm();
        if (orderComm != null) {
            orderComm.setCost(cost);
            setOrderComm(orderComm);
        }
    }
}
