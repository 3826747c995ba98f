/*
 * Opens the greenDAO database and handles schema version changes. A new database gets all tables.
 * On upgrade, MigrationHelper carries data across while the listener drops and recreates every
 * table. On downgrade, missing tables are created and nothing is dropped.
 */
package com.belsario.yax.driver.db.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.belsario.yax.driver.db.dao.ChatMsgDao;
import com.belsario.yax.driver.db.dao.CommonDao;
import com.belsario.yax.driver.db.dao.DaoMaster;
import com.belsario.yax.driver.db.dao.RegistserDriverInfoDao;
import com.belsario.yax.driver.db.dao.UserinfoDao;

import org.greenrobot.greendao.database.Database;

public class DBOpenHelper extends DaoMaster.DevOpenHelper {
    final String TAG = "DBOpenHelper";
    Context mContext;

    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        mContext = context;
    }

    public DBOpenHelper(Context context, String name) {
        this(context, name, null);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.onCreate(db);
        // The true flag creates only tables that do not exist yet, so tables already made by the
        // superclass call cause no error.
        DaoMaster.createAllTables(wrap(db), true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {

        // Only the four DAO tables listed at the end have their rows carried into the new schema.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, UserinfoDao.class, CommonDao.class, ChatMsgDao.class, RegistserDriverInfoDao.class);
    }


    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding this replaces SQLiteOpenHelper's default downgrade handling, which throws. A
        // database with a higher version can therefore still be opened.
        DaoMaster.createAllTables(wrap(db), true);
    }
}
