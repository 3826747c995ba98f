/*
 * Maps DriverLatLngBean objects to the DRIVER_LAT_LNG_BEAN table: one point per row, with latitude
 * and longitude as REAL and the other readings as text. Unlike CommonDao, the id here is a
 * nullable Long. Binding skips a null id so SQLite assigns one, updateKeyAfterInsert writes it
 * back into the object, and hasKey tells new objects from stored ones by that null check.
 * Statement index is property ordinal plus one and cursor offset is the ordinal, both fixed by
 * createTable's column order.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.DriverLatLngBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DRIVER_LAT_LNG_BEAN".
 * Holds the track points not yet uploaded; a new point gets its row id on insert.
 */
public class DriverLatLngBeanDao extends AbstractDao<DriverLatLngBean, Long> {

    /**
     * Spelled out literally again in createTable and dropTable, which do not use this constant.
     */
    public static final String TABLENAME = "DRIVER_LAT_LNG_BEAN";

    /**
     * Properties of entity DriverLatLngBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long rather than long, so the id may be null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive doubles are always bound, so the NOT NULL columns never hold NULL; an unset
         * coordinate is stored as 0.0.
         */
        public final static Property Latitude = new Property(1, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(2, double.class, "longitude", false, "LONGITUDE");
        public final static Property OrderNo = new Property(3, String.class, "orderNo", false, "ORDER_NO");
        /**
         * Timestamp, accuracy, course and speed are text, so SQL ordering or comparison on them
         * goes by characters; for example, "9" sorts after "10".
         */
        public final static Property Timestamp = new Property(4, String.class, "timestamp", false, "TIMESTAMP");
        public final static Property HorizontalAccuracy = new Property(5, String.class, "horizontalAccuracy", false, "HORIZONTAL_ACCURACY");
        public final static Property Course = new Property(6, String.class, "course", false, "COURSE");
        public final static Property Speed = new Property(7, String.class, "speed", false, "SPEED");
    }


    public DriverLatLngBeanDao(DaoConfig config) {
        super(config);
    }
    
    public DriverLatLngBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids above the largest it has ever used in this
        // table, so ids freed by deleted rows are not given out again. For example, after rows 1
        // to 5 with row 5 deleted, the next insert gets 6.
        db.execSQL("CREATE TABLE " + constraint + "\"DRIVER_LAT_LNG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"ORDER_NO\" TEXT," + // 3: orderNo
                "\"TIMESTAMP\" TEXT," + // 4: timestamp
                "\"HORIZONTAL_ACCURACY\" TEXT," + // 5: horizontalAccuracy
                "\"COURSE\" TEXT," + // 6: course
                "\"SPEED\" TEXT);"); // 7: speed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRIVER_LAT_LNG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DriverLatLngBean entity) {
        // Clearing first means a null id or null string stays unbound and goes in as NULL, rather
        // than reusing a value bound for an earlier entity on the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert stores NULL into the key and SQLite picks the
        // id. A non-null id is used as given and collides with an existing row of that id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Coordinates are bound unconditionally at indices 2 and 3, for ordinals 1 and 2.
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
 
        String horizontalAccuracy = entity.getHorizontalAccuracy();
        if (horizontalAccuracy != null) {
            stmt.bindString(6, horizontalAccuracy);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(7, course);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload on the platform SQLiteStatement; both must keep the
     * same indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DriverLatLngBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(4, orderNo);
        }
 
        String timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindString(5, timestamp);
        }
 
        String horizontalAccuracy = entity.getHorizontalAccuracy();
        if (horizontalAccuracy != null) {
            stmt.bindString(6, horizontalAccuracy);
        }
 
        String course = entity.getCourse();
        if (course != null) {
            stmt.bindString(7, course);
        }
 
        String speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(8, speed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null-checked so that a NULL in the key column yields a null key instead of the 0 that
        // getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of DriverLatLngBean, in column order. */
    @Override
    public DriverLatLngBean readEntity(Cursor cursor, int offset) {
        // The offset is where this table's columns start in the cursor; with offset 0, LATITUDE is
        // column 1 and SPEED is column 7.
        DriverLatLngBean entity = new DriverLatLngBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // latitude
            cursor.getDouble(offset + 2), // longitude
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // orderNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // timestamp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // horizontalAccuracy
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // course
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // speed
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DriverLatLngBean entity, int offset) {
        // Every field is overwritten, including the id, so reusing an entity for another row
        // leaves nothing from the previous one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setOrderNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimestamp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHorizontalAccuracy(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCourse(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpeed(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * Receives the row id SQLite assigned on insert, such as 6 in the example above, stores it in
     * the entity and returns it as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(DriverLatLngBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity gives a null key; otherwise the id is returned as held, which is null before
     * insert.
     */
    @Override
    public Long getKey(DriverLatLngBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id counts as not yet stored; one with an id set counts as having a
     * key, whether or not that row still exists.
     */
    @Override
    public boolean hasKey(DriverLatLngBean entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
