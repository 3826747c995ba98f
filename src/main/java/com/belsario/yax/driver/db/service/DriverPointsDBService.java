/*
 * Saves DriverLatLngBean location points and reads, updates and deletes them in batches. Inserts
 * run on a single-thread pool, so they happen off the caller's thread in the order submitted. An
 * insert may also update the order's base point through OrderCommService. The other methods run on
 * the caller's thread under the class lock. The exception is updateList, which hands its work to a
 * greenDAO async session.
 */
package com.belsario.yax.driver.db.service;

import com.belsario.yax.driver.base.provider.DriverLatLngBean;
import com.belsario.yax.driver.base.provider.OrderDetail;
import com.belsario.yax.driver.base.utils.LocationOffsetUtils;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.fenvivel.utils.lib.utilcode.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverPointsDBService {
    public static synchronized void insertLatLng(DriverLatLngBean latLngBean, OrderDetail currentDetail) {

        // The time is recorded when the insert is scheduled, before the row is written.
        LocationOffsetUtils.lastInserBasePoint = System.currentTimeMillis();
        try {
            // The catch covers only handing the task to the pool; an exception thrown inside the
            // task is not reported here.
            ThreadUtils.getSinglePool().execute(() -> {
                DBManager.getDBManager().getDaoSession().insert(latLngBean);
                if (currentDetail != null) {
                    // Only an order that is processing gets this point as its base point, and only
                    // after the insert has run.
                    if (currentDetail.isProcessing()) {
                        OrderCommService.setBasePointLatlng(latLngBean.latitude, latLngBean.longitude);
                    }
                }
            });
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized List<DriverLatLngBean> loadAllLatLng() {
        try {
            DBManager.getDBManager().clearCache();
            return DBManager.getDBManager().getDaoSession().getDriverLatLngBeanDao().loadAll();
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        return new ArrayList<>();
    }

    public static synchronized void deleteAllLatLng() {
        try {
            DBManager.getDBManager().getDaoSession().getDriverLatLngBeanDao().deleteAll();
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());

        }
    }

    public static synchronized void deleteList(List<DriverLatLngBean> list) {
        try {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DriverLatLngBean latLngBean = list.get(i);
                    // Entities without a key are skipped, because greenDAO deletes by key.
                    if (latLngBean.getId() != null) {
                        DBManager.getDBManager().getDaoSession().getDriverLatLngBeanDao().delete(latLngBean);
                    }

                }
            }
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized void updateList(final List<DriverLatLngBean> list) {
        try {
            // The update is queued on the async session, so this returns before any rows change.
            // Errors from the update itself do not reach this catch.
            DBManager.getDBManager().getDaoSession().startAsyncSession().updateInTx(DriverLatLngBean.class, list);
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }
}
