/*
 * Lazily builds one greenDAO stack for the app database named by DB_NAME. The stack is an open
 * helper, a DaoMaster on its writable database, and one shared DaoSession. getDBManager starts it
 * on first use with the application from BaseApp. The services fetch their DAOs from
 * getDaoSession.
 */
package com.belsario.yax.driver.db.service;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.yax.driver.base.application.BaseApp;
import com.belsario.yax.driver.db.dao.DaoMaster;
import com.belsario.yax.driver.db.dao.DaoSession;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {
    static final String DB_NAME = "fenvivel_driver.db";
    static volatile DBManager mDBManager;
    static DaoMaster mDaoMaster;
    static DaoSession mDaoSession;
    static DBOpenHelper mUpdataOpenHelper;
    private static Application application;

    private DBManager() {
    }

    public static DBManager getDBManager() {
        return mDBManager == null ? dbInit(BaseApp.getInstance()) : mDBManager;
    }

    /**
     * Double-checked locking on the volatile mDBManager. The instance is assigned last, after the
     * helper, master and session exist, so a caller that sees it non-null finds them already set
     * up.
     */
    public static DBManager dbInit(Application context) {
        if (mDBManager == null) {
            synchronized (DBManager.class) {
                if (mDBManager == null) {
                    application = context;
                    // Turns off greenDAO's logging of SQL text and bound values.
                    QueryBuilder.LOG_SQL = false;
                    QueryBuilder.LOG_VALUES = false;
                    mUpdataOpenHelper = new DBOpenHelper(context, DB_NAME);
                    mDaoMaster = new DaoMaster(mUpdataOpenHelper.getWritableDatabase());
                    mDaoSession = mDaoMaster.newSession();
                    mDBManager = new DBManager();
                }
            }
        }
        return mDBManager;
    }

    /**
     * Falls back to dbInit with the stored application when the helper has not been built yet.
     */
    public static SQLiteDatabase getReadableDatabase() {
        if (mUpdataOpenHelper == null) {
            dbInit(application);
            return mUpdataOpenHelper.getReadableDatabase();
        } else {
            return mUpdataOpenHelper.getReadableDatabase();
        }
    }


    public static SQLiteDatabase getWritableDatabase() {
        if (mUpdataOpenHelper == null) {
            dbInit(application);
            return mUpdataOpenHelper.getWritableDatabase();
        } else {
            return mUpdataOpenHelper.getWritableDatabase();
        }
    }


    public DaoMaster getDaoMaster() {
        if (mDaoMaster == null) {
            synchronized (DBManager.class) {
                if (mDaoMaster == null) {
                    DBOpenHelper mHelper = new DBOpenHelper(application, DB_NAME, null);
                    mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
                }
            }
        }
        return mDaoMaster;
    }

    /**
     * Creates a new session from getDaoMaster when none exists.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            synchronized (DBManager.class) {
                mDaoSession = getDaoMaster().newSession();
            }
        }
        return mDaoSession;
    }

    /**
     * Empties the session's identity scope. Later loads then build entities from the database
     * instead of returning instances held from earlier queries.
     */
    public void clearCache() {
        getDaoSession().clear();
    }
}
