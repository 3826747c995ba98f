/*
 * Stores AppHitConfig rows through the shared greenDAO session from DBManager. Every method is
 * static synchronized on the class, so calls to them do not overlap. Each write clears the session
 * cache first. A write failure is reported as a sqlite_error statistics event and then swallowed.
 */
package com.belsario.yax.driver.db.service;

import com.belsario.yax.driver.base.provider.AppHitConfig;
import com.belsario.yax.driver.base.utils.StatisticsUtils;

import java.util.List;

public class AppHitDBService {

    /**
     * Unlike the writers, this read does not clear the cache and does not catch exceptions, so a
     * database error reaches the caller.
     */
    public static synchronized List<AppHitConfig> getAll() {
        return DBManager.getDBManager().getDaoSession().getAppHitConfigDao().loadAll();
    }

    public static synchronized void add(AppHitConfig appHitConfi) {
        try {
            DBManager.getDBManager().clearCache();
            DBManager.getDBManager().getDaoSession().getAppHitConfigDao().insertOrReplace(appHitConfi);
        }catch (Exception e){
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error,e.getMessage());
        }
    }

    /**
     * Deletes only the given rows, all within one transaction.
     */
    public static synchronized void deleteAll(List<AppHitConfig> appHitConfis) {
      try {
          DBManager.getDBManager().clearCache();
          DBManager.getDBManager().getDaoSession().getAppHitConfigDao().deleteInTx(appHitConfis);
      }catch (Exception e){
          StatisticsUtils.onEvent(StatisticsUtils.sqlite_error,e.getMessage());
      }
    }

    public static synchronized void deleteAll() {
        try {
            DBManager.getDBManager().clearCache();
            DBManager.getDBManager().getDaoSession().getAppHitConfigDao().deleteAll();
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }
}
