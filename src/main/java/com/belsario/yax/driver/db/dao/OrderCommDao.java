/*
 * Maps OrderComm objects to rows of the ORDER_COMM SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema. The two bindValues overloads copy an entity's
 * twelve fields into statement parameters 1 to 12 for inserts and updates, and readKey and both
 * readEntity methods rebuild entities from cursor columns offset+0 to offset+11. The Properties
 * ordinals, the CREATE TABLE column order, the bind indices and the cursor offsets all follow one
 * column order, so adding or moving a column means changing all four together. The key is the
 * primitive long id, and updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.OrderComm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_COMM".
 * Holds the running fare and base point of the order in progress, one row per driver.
 */
public class OrderCommDao extends AbstractDao<OrderComm, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_COMM";

    /**
     * Properties of entity OrderComm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the cursor offset readEntity uses for that column. The id is a
         * primitive long, so an entity's key can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DriverId = new Property(1, String.class, "driverId", false, "DRIVER_ID");
        public final static Property Cost = new Property(2, String.class, "cost", false, "COST");
        public final static Property JoinPaymentFee = new Property(3, String.class, "joinPaymentFee", false, "JOIN_PAYMENT_FEE");
        public final static Property TravelTime = new Property(4, String.class, "travelTime", false, "TRAVEL_TIME");
        public final static Property TravelDis = new Property(5, String.class, "travelDis", false, "TRAVEL_DIS");
        /**
         * The coordinate and time properties use primitive types, matching their NOT NULL columns.
         * Only the String properties can hold null.
         */
        public final static Property BasePointLat = new Property(6, double.class, "basePointLat", false, "BASE_POINT_LAT");
        public final static Property BasePointLng = new Property(7, double.class, "basePointLng", false, "BASE_POINT_LNG");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
        public final static Property LastLongitude = new Property(9, double.class, "lastLongitude", false, "LAST_LONGITUDE");
        public final static Property LastLatitude = new Property(10, double.class, "lastLatitude", false, "LAST_LATITUDE");
        public final static Property LastTime = new Property(11, String.class, "lastTime", false, "LAST_TIME");
    }


    /**
     * Both constructors only pass through to AbstractDao. The second also ties the DAO to a
     * DaoSession.
     */
    public OrderCommDao(DaoConfig config) {
        super(config);
    }
    
    public OrderCommDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains "IF NOT EXISTS ", so running it against an
        // existing table does nothing. With false, CREATE fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_COMM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DRIVER_ID\" TEXT," + // 1: driverId
                "\"COST\" TEXT," + // 2: cost
                "\"JOIN_PAYMENT_FEE\" TEXT," + // 3: joinPaymentFee
                "\"TRAVEL_TIME\" TEXT," + // 4: travelTime
                "\"TRAVEL_DIS\" TEXT," + // 5: travelDis
                "\"BASE_POINT_LAT\" REAL NOT NULL ," + // 6: basePointLat
                "\"BASE_POINT_LNG\" REAL NOT NULL ," + // 7: basePointLng
                "\"TIME\" INTEGER NOT NULL ," + // 8: time
                "\"LAST_LONGITUDE\" REAL NOT NULL ," + // 9: lastLongitude
                "\"LAST_LATITUDE\" REAL NOT NULL ," + // 10: lastLatitude
                "\"LAST_TIME\" TEXT);"); // 11: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_COMM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderComm entity) {
        // Null strings are skipped rather than bound. Clearing first is what keeps a reused
        // statement from carrying the previous entity's value into that parameter.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so the column at offset n binds at n+1. For example, id
        // at offset 0 goes to parameter 1 and lastTime at offset 11 goes to parameter 12.
        stmt.bindLong(1, entity.getId());
 
        String driverId = entity.getDriverId();
        // A null string is left unbound, and SQLite stores a cleared, unbound parameter as NULL.
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(3, cost);
        }
 
        String joinPaymentFee = entity.getJoinPaymentFee();
        if (joinPaymentFee != null) {
            stmt.bindString(4, joinPaymentFee);
        }
 
        String travelTime = entity.getTravelTime();
        if (travelTime != null) {
            stmt.bindString(5, travelTime);
        }
 
        String travelDis = entity.getTravelDis();
        if (travelDis != null) {
            stmt.bindString(6, travelDis);
        }
        // Primitive doubles and the long are always bound, so an unset coordinate is stored as
        // 0.0, never NULL.
        stmt.bindDouble(7, entity.getBasePointLat());
        stmt.bindDouble(8, entity.getBasePointLng());
        stmt.bindLong(9, entity.getTime());
        stmt.bindDouble(10, entity.getLastLongitude());
        stmt.bindDouble(11, entity.getLastLatitude());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(12, lastTime);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the platform SQLiteStatement. Both
     * overloads must keep identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderComm entity) {
        // Clearing is needed here for the same reason, because null strings below are skipped.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String cost = entity.getCost();
        if (cost != null) {
            stmt.bindString(3, cost);
        }
 
        String joinPaymentFee = entity.getJoinPaymentFee();
        if (joinPaymentFee != null) {
            stmt.bindString(4, joinPaymentFee);
        }
 
        String travelTime = entity.getTravelTime();
        if (travelTime != null) {
            stmt.bindString(5, travelTime);
        }
 
        String travelDis = entity.getTravelDis();
        if (travelDis != null) {
            stmt.bindString(6, travelDis);
        }
        stmt.bindDouble(7, entity.getBasePointLat());
        stmt.bindDouble(8, entity.getBasePointLng());
        stmt.bindLong(9, entity.getTime());
        stmt.bindDouble(10, entity.getLastLongitude());
        stmt.bindDouble(11, entity.getLastLatitude());
 
        String lastTime = entity.getLastTime();
        if (lastTime != null) {
            stmt.bindString(12, lastTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block. The offset lets the entity's
        // columns start partway through a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of OrderComm, in column order. */
    @Override
    public OrderComm readEntity(Cursor cursor, int offset) {
        // Arguments are built in column order. The TEXT columns go through isNull so a NULL
        // becomes a Java null, and the NOT NULL numeric columns are read directly.
        OrderComm entity = new OrderComm( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cost
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // joinPaymentFee
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // travelTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // travelDis
            cursor.getDouble(offset + 6), // basePointLat
            cursor.getDouble(offset + 7), // basePointLng
            cursor.getLong(offset + 8), // time
            cursor.getDouble(offset + 9), // lastLongitude
            cursor.getDouble(offset + 10), // lastLatitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // lastTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OrderComm entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructing version. Any column added to one version must be added to the other.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDriverId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCost(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setJoinPaymentFee(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTravelTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTravelDis(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBasePointLat(cursor.getDouble(offset + 6));
        entity.setBasePointLng(cursor.getDouble(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
        entity.setLastLongitude(cursor.getDouble(offset + 9));
        entity.setLastLatitude(cursor.getDouble(offset + 10));
        entity.setLastTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OrderComm entity, long rowId) {
        // The insert's row id becomes the entity's id. Because _id is an INTEGER PRIMARY KEY, it
        // is the same value, so inserting an entity with id 5 yields rowId 5.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OrderComm entity) {
        // A null entity yields a null key. Otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderComm entity) {
        // Throws for every entity. A primitive id has no null value that would mark an entity as
        // not yet keyed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to write values back into existing entity objects, as
        // readEntity and updateKeyAfterInsert do.
        return true;
    }
    
}
