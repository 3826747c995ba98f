/*
 * Maps AppHitConfig objects to rows of the APP_HIT_CONFIG table for greenDAO's AbstractDao.
 * createTable and dropTable run the schema statements. bindValues copies an entity's fields into
 * an insert or update statement. readKey and the readEntity overloads build or refill entities
 * from a cursor row, and updateKeyAfterInsert writes the new row id back. The column order must
 * match in Properties, the CREATE statement, the 1-based bind indexes and the cursor offsets.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.AppHitConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_HIT_CONFIG".
 * Key, hit code and time.
 */
public class AppHitConfigDao extends AbstractDao<AppHitConfig, Long> {

    public static final String TABLENAME = "APP_HIT_CONFIG";

    /**
     * Properties of entity AppHitConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; as a Long it may be null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HitType = new Property(1, String.class, "hitType", false, "HIT_TYPE");
        public final static Property Timestamp = new Property(2, String.class, "timestamp", false, "TIMESTAMP");
    }


    public AppHitConfigDao(DaoConfig config) {
        super(config);
    }
    
    public AppHitConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "APP_HIT_CONFIG"
        // (...), so running it again on an existing table does nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_HIT_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HIT_TYPE\" TEXT," + // 1: hitType
                "\"TIMESTAMP\" TEXT);"); // 2: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_HIT_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppHitConfig entity) {
        // A reused statement keeps its previous bindings, so clearing them first makes sure that a
        // null field of this entity is written as NULL and not as the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When the id is null, parameter 1 stays unbound and SQLite assigns a new
            // AUTOINCREMENT id on insert.
            stmt.bindLong(1, id);
        }
 
        String hitType = entity.getHitType();
        if (hitType != null) {
            stmt.bindString(2, hitType);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(3, timestamp);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppHitConfig entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String hitType = entity.getHitType();
        if (hitType != null) {
            stmt.bindString(2, hitType);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(3, timestamp);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so the same code works when
        // the row has other columns in front of it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of AppHitConfig, in column order. */
    @Override
    public AppHitConfig readEntity(Cursor cursor, int offset) {
        AppHitConfig entity = new AppHitConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hitType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // timestamp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AppHitConfig entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHitType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimestamp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AppHitConfig entity, long rowId) {
        // SQLite's new row id becomes the entity's id, so an entity saved with a null id holds its
        // key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AppHitConfig entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppHitConfig entity) {
        // A null id means the entity has not been inserted yet. Unlike getKey, this method needs a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
