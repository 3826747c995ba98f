/*
 * Stores the orders of the logged-in driver in the greenDAO OrderDetail table, always filtered by
 * the driver id from CommonDBService. getCurrentOrder picks the order in progress by status.
 * insert prunes finished or early rows, reuses the row id of an entry with the same order number,
 * and mirrors the CallCarVo of orders in status 4 to 7 through CallCarVoService. checkOrders
 * deletes stored orders missing from a supplied list, and the delete methods also call
 * CallCarVoService.deleteAll. Every method is synchronized on the class, so they do not
 * interleave.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.db.dao.OrderDetailDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 订单详情表数据库操作
 */
public class OrderDetailDbService {

    public synchronized static OrderDetail getCurrentOrder() {
        try {
            String phone = CommonDBService.getDriverId();
            // 司机是否登录
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
            QueryBuilder<OrderDetail> builder = DBManager.getDBManager()
                    .getDaoSession().getOrderDetailDao().queryBuilder();
            WhereCondition condition = OrderDetailDao.Properties.DriverId.eq(phone);
            List<OrderDetail> orderDetails = builder.where(condition).list();
            if (orderDetails == null || orderDetails.size() == 0) {
                return null;
            }
            // A single stored order is returned whenever orderIsIntending() is false, whatever its
            // status. When it is true, only statuses 3 to 7 count. For example, a status 9 order
            // that is not intending is returned, while an intending order in status 2 gives null.
            if (orderDetails.size() == 1) {
                OrderDetail detail = orderDetails.get(0);
                if (!detail.orderIsIntending()) {
                    return detail;
                } else {
                    if (detail.getStatus() >= 3 && detail.getStatus() <= 7) {
                        return detail;
                    }
                }
            } else {
                // With several orders, orderIsIntending() is not consulted. The first order in
                // list order whose status is in 3 to 7 wins, and if none is in range the result is
                // null.
                for (int i = 0; i < orderDetails.size(); i++) {
                    OrderDetail detail = orderDetails.get(i);
                    if (detail != null && detail.getStatus() >= 3 && detail.getStatus() <= 7) {
                        return detail;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null when no driver is logged in. There is no catch here, so query failures reach
     * the caller.
     */
    public synchronized static List<OrderDetail> getAllOrders() {
        String phone = CommonDBService.getDriverId();
        if (TextUtils.isEmpty(phone)) {
            return null;
        }
        return DBManager.getDBManager().getDaoSession().getOrderDetailDao().queryBuilder()
                .where(OrderDetailDao.Properties.DriverId.eq(phone)).list();
    }

    public synchronized static void clearCache() {
        try {
            DBManager.getDBManager().clearCache();
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    /**
     * Precondition: details must be non-null. There is no catch, so a null list or a stored row
     * with a null orderNo throws to the caller.
     */
    public synchronized static void checkOrders(List<OrderDetail> details) {
        String phone = CommonDBService.getDriverId();
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        List<OrderDetail> orderDetails = DBManager.getDBManager().getDaoSession()
                .getOrderDetailDao().queryBuilder()
                .where(OrderDetailDao.Properties.DriverId.eq(phone)).list();
        // Example: stored A, B and C checked against a list of A and C deletes only B; rows of
        // other drivers are never touched.
        for (int j = 0; j < orderDetails.size(); j++) {
            OrderDetail orderDetail = orderDetails.get(j);
            boolean isExisits = false;
            for (int i = 0; i < details.size(); i++) {
                OrderDetail detail = details.get(i);
                if (orderDetail.getOrderNo().equals(detail.getOrderNo())) {
                    isExisits = true;
                }
            }
            if (!isExisits) {
                DBManager.getDBManager().getDaoSession().getOrderDetailDao().delete(orderDetail);
            }
        }
    }

    /**
     * 添加订单到订单列表中
     */
    public synchronized static void insert(final OrderDetail orderDetail) {
        if (orderDetail == null) {
            return;
        }
        try {
            String phone = CommonDBService.getDriverId();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            clearCache();
            QueryBuilder<OrderDetail> builder = DBManager.getDBManager().getDaoSession().getOrderDetailDao().queryBuilder();
            WhereCondition condition = OrderDetailDao.Properties.DriverId.eq(phone);
            List<OrderDetail> orderDetails = builder.where(condition).list();
            if (orderDetails != null && orderDetails.size() > 0) {
                for (int i = 0; i < orderDetails.size(); i++) {
                    OrderDetail detail = orderDetails.get(i);
                    if (detail != null) {
                        // Rows with status below 2 or at least 8 are deleted; statuses 2 to 7
                        // survive.
                        if (detail.getStatus() < 2) {
                            DBManager.getDBManager().getDaoSession().getOrderDetailDao().delete(detail);
                        } else if (detail.getStatus() >= 8) {
                            DBManager.getDBManager().getDaoSession().getOrderDetailDao().delete(detail);
                        }
                        // The id is copied even from a row deleted just above. Example: a stored
                        // order X with id 5 and status 8 is deleted, then the incoming X is
                        // written back under id 5.
                        if (detail.getOrderNo().equals(orderDetail.getOrderNo())) {
                            orderDetail.setId(detail.getId());
                        }
                    }
                }
            }
            // With a copied id, insertOrReplace overwrites the existing row instead of adding a
            // duplicate for the same orderNo.
            DBManager.getDBManager().getDaoSession().getOrderDetailDao().insertOrReplace(orderDetail);
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        // This runs in its own try, even when saving the order failed. Only statuses 4 to 7 store
        // the CallCarVo, so status 3 counts as current in getCurrentOrder but is not mirrored
        // here.
        try {
            if (orderDetail.getStatus() >= 4 && orderDetail.getStatus() <= 7) {
                CallCarVoService.insert(orderDetail.getCallCarVo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    /**
     * 删除指定orderNo的订单
     *
     * @param orderNo 订单号
     */
    public synchronized static void deleteByOrderNo(String orderNo) {
        try {
            String phone = CommonDBService.getDriverId();
            if (TextUtils.isEmpty(phone)) {
                return;
            }
            List<OrderDetail> orderDetails = DBManager.getDBManager().getDaoSession()
                    .getOrderDetailDao().queryBuilder()
                    .where(OrderDetailDao.Properties.DriverId.eq(phone)).list();
            for (int i = 0; i < orderDetails.size(); i++) {
                OrderDetail orderDetail = orderDetails.get(i);
                if (orderDetail != null) {
                    // A null or empty orderNo deletes nothing. Each matching row also triggers
                    // CallCarVoService.deleteAll().
                    if (!TextUtils.isEmpty(orderNo) && orderDetail.getOrderNo().equals(orderNo)) {
                        DBManager.getDBManager().getDaoSession().getOrderDetailDao().delete(orderDetail);
                        CallCarVoService.deleteAll();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    /**
     * 删除所有的订单
     */
    public synchronized static void deleteAll() {
        try {
            // Clears the rows of every driver, not only the logged-in one.
            DBManager.getDBManager().getDaoSession().getOrderDetailDao().deleteAll();
            CallCarVoService.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }
}
