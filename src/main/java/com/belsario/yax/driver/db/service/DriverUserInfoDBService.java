/*
 * Caches the logged-in driver's Userinfo record in a static field and reads and writes it through
 * the greenDAO Userinfo DAO, matched on the id from CommonDBService.getDriverId(). getUserinfo
 * serves the cached copy while its driver id matches and otherwise queries the table and caches
 * the result; getDbUserinfo always queries and leaves the cache alone. insert empties the table
 * before writing, so after a successful insert the table holds just that record. Every method is
 * synchronized on the class, and each catches exceptions, reports them as a StatisticsUtils
 * sqlite_error event and then returns null or does nothing.
 */
package com.belsario.yax.driver.db.service;

import android.text.TextUtils;

import com.belsario.yax.driver.base.provider.Userinfo;
import com.belsario.yax.driver.base.utils.StatisticsUtils;
import com.belsario.yax.driver.db.dao.UserinfoDao;

/**
 * 司机详细信息表的数据库操作
 */
public class DriverUserInfoDBService {

    /**
     * Shared cache of the current driver's record. getUserinfo and insert set it, deleteUserInfo
     * clears it, and hasOrder and hasNoOrder act only while it is non-null.
     */
    public volatile static Userinfo mUserinfo;

    /**
     * 从库里面查询最新的数据，不使用缓存
     */
    public synchronized static Userinfo getDbUserinfo() {
        try {
            String phone = CommonDBService.getDriverId();
            // 司机是否登录
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
            DBManager.getDBManager().clearCache();
            // greenDAO's unique() returns null when no row matches and throws when several match;
            // in the throwing case the catch below reports the error and the method returns null.
            return DBManager.getDBManager().getDaoSession().getUserinfoDao().queryBuilder().where(UserinfoDao.Properties.DriverId.eq(phone)).unique();
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        return null;
    }

    /**
     * 获取司机信息
     *
     * @return 司机信息
     */
    public synchronized static Userinfo getUserinfo() {
        try {
            String phone = CommonDBService.getDriverId();
            // 司机是否登录
            if (TextUtils.isEmpty(phone)) {
                return null;
            }
            // 先看看缓存mUserinfo是否对应当前司机
            if (null != mUserinfo && phone.equals(mUserinfo.getDriverId())) {
                return mUserinfo;
            }
            DBManager.getDBManager().clearCache();
            mUserinfo = DBManager.getDBManager().getDaoSession().getUserinfoDao().queryBuilder().where(UserinfoDao.Properties.DriverId.eq(phone)).unique();
            return mUserinfo;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
        return null;
    }

    public synchronized static void insert(Userinfo info) {
        try {
            // deleteUserInfo nulls mUserinfo, but info still holds the reference. When hasNoOrder
            // or hasOrder pass mUserinfo in, that same object is written and cached again.
            deleteUserInfo();
            DBManager.getDBManager().getDaoSession().getUserinfoDao().insertOrReplace(info);
            mUserinfo = info;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

    /**
     * 接单 无单
     */
    public synchronized static void hasNoOrder() {
        if (mUserinfo != null) {
            try {
                // Any status other than "11", including "10" or "12", is overwritten with "11" and
                // persisted. A null status makes equals throw, and that is reported as
                // sqlite_error.
                if (!mUserinfo.getStatus().equals("11")) {
                    mUserinfo.setStatus("11");
                    insert(mUserinfo);
                }
            } catch (Exception e) {
                StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
            }
        }
    }

    /**
     * 接单 有单
     */
    public synchronized static void hasOrder() {
        if (mUserinfo != null) {
            try {
                // Only "10" moves to "12"; every other status is left as it is and nothing is
                // written.
                if (mUserinfo.getStatus().equals("10")) {
                    mUserinfo.setStatus("12");
                    insert(mUserinfo);
                }
            } catch (Exception e) {
                StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
            }
        }
    }

    /**
     * 删除所有userinfo
     */
    public synchronized static void deleteUserInfo() {
        try {
            // deleteAll removes the rows of every driver, not only the current one.
            DBManager.getDBManager().getDaoSession().getUserinfoDao().deleteAll();
            mUserinfo = null;
        } catch (Exception e) {
            StatisticsUtils.onEvent(StatisticsUtils.sqlite_error, e.getMessage());
        }
    }

}
