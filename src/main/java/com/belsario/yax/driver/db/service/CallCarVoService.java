/*
 * Keeps at most one CallCarVoBean, both in its table and in the static field mCallCarVoBean. A
 * lookup by call number is served from that field when the numbers match. Otherwise it goes to the
 * database and replaces the field with the result. insert empties the table before writing, so the
 * table holds only the latest bean. Database failures are reported as sqlite_error events.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.CallCarVoBean;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.db.dao.CallCarVoBeanDao;

public class CallCarVoService {
    public static volatile CallCarVoBean mCallCarVoBean;

    /**
     * Example: with cached callNo "A", asking for "A" returns the field without touching the
     * database. Asking for "B" queries and stores the result, which is null when no row matches.
     * An empty callNo always queries.
     */
    public static synchronized CallCarVoBean getCallCarVoByCallNo(String callNo) {
        try {
            if (CallCarVoService.mCallCarVoBean != null) {
                if (!TextUtils.isEmpty(callNo)) {
                    if (callNo.equals(CallCarVoService.mCallCarVoBean.getCallNo())) {
                        return mCallCarVoBean;
                    }
                }
            }
            clearCache();
            // unique() fails when more than one row matches. The catch then returns null and
            // leaves the previously cached bean in the field.
            mCallCarVoBean = DBManager.getDBManager().getDaoSession().getCallCarVoBeanDao().queryBuilder().where(CallCarVoBeanDao.Properties.CallNo.eq(callNo)).unique();
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
            return null;
        }
        return mCallCarVoBean;
    }

    public static synchronized void clearCache() {
        DBManager.getDBManager().clearCache();
    }

    public static synchronized void insert(CallCarVoBean callCarVoBean) {
        try {
            // Emptying the table first keeps it at one row. deleteAll also resets the field to
            // null, so if the insert then fails, no stale bean stays cached.
            deleteAll();
            DBManager.getDBManager().getDaoSession().getCallCarVoBeanDao().insertOrReplace(callCarVoBean);
            mCallCarVoBean = callCarVoBean;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    public static synchronized void deleteAll() {
        try {
            DBManager.getDBManager().getDaoSession().getCallCarVoBeanDao().deleteAll();
            mCallCarVoBean = null;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }
}
