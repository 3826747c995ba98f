/*
 * Maps CallCarVoBean objects to rows of the CALL_CAR_VO_BEAN table for greenDAO's AbstractDao,
 * covering the call id, the passenger, the pickup and destination points, the car type, the status
 * and the city codes. createTable and dropTable manage the schema. bindValues copies an entity
 * into an insert or update statement, and the readEntity overloads rebuild or refill entities from
 * a cursor row. The key is a primitive long, so every entity carries a key, and the insert path
 * and hasKey follow that. Properties, the CREATE columns, the bind indexes and the cursor offsets
 * must keep the same 17-column order.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.CallCarVoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CALL_CAR_VO_BEAN".
 * Holds the trip part of the current order. CallCarVoService keeps it to one row.
 */
public class CallCarVoBeanDao extends AbstractDao<CallCarVoBean, Long> {

    public static final String TABLENAME = "CALL_CAR_VO_BEAN";

    /**
     * Properties of entity CallCarVoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long named CALLID, not _id; the caller supplies it and it is
         * never null.
         */
        public final static Property Callid = new Property(0, long.class, "callid", true, "CALLID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property CallNo = new Property(2, String.class, "callNo", false, "CALL_NO");
        public final static Property UserPhone = new Property(3, String.class, "userPhone", false, "USER_PHONE");
        /**
         * Coordinates are primitive doubles, so the matching columns are REAL NOT NULL and are
         * always bound and read without a null check.
         */
        public final static Property AboardLat = new Property(4, double.class, "aboardLat", false, "ABOARD_LAT");
        public final static Property AboardLon = new Property(5, double.class, "aboardLon", false, "ABOARD_LON");
        public final static Property AboardAddress = new Property(6, String.class, "aboardAddress", false, "ABOARD_ADDRESS");
        public final static Property DestinationLat = new Property(7, double.class, "destinationLat", false, "DESTINATION_LAT");
        public final static Property DestinationLon = new Property(8, double.class, "destinationLon", false, "DESTINATION_LON");
        public final static Property DestinationAddress = new Property(9, String.class, "destinationAddress", false, "DESTINATION_ADDRESS");
        /**
         * The car type and the status are primitive ints stored as INTEGER NOT NULL; the string
         * columns next to them may hold NULL.
         */
        public final static Property CallCarType = new Property(10, int.class, "callCarType", false, "CALL_CAR_TYPE");
        public final static Property IntendingTime = new Property(11, String.class, "intendingTime", false, "INTENDING_TIME");
        public final static Property CallStatus = new Property(12, int.class, "callStatus", false, "CALL_STATUS");
        public final static Property CreatedTime = new Property(13, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property Distance = new Property(14, String.class, "distance", false, "DISTANCE");
        public final static Property AboardCityCode = new Property(15, String.class, "aboardCityCode", false, "ABOARD_CITY_CODE");
        public final static Property DestinationCityCode = new Property(16, String.class, "destinationCityCode", false, "DESTINATION_CITY_CODE");
    }


    public CallCarVoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CallCarVoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CALLID is an INTEGER PRIMARY KEY and so stands for the SQLite rowid; inserting a row
        // with an existing callid fails on the key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_CAR_VO_BEAN\" (" + //
                "\"CALLID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: callid
                "\"UID\" TEXT," + // 1: uid
                "\"CALL_NO\" TEXT," + // 2: callNo
                "\"USER_PHONE\" TEXT," + // 3: userPhone
                "\"ABOARD_LAT\" REAL NOT NULL ," + // 4: aboardLat
                "\"ABOARD_LON\" REAL NOT NULL ," + // 5: aboardLon
                "\"ABOARD_ADDRESS\" TEXT," + // 6: aboardAddress
                "\"DESTINATION_LAT\" REAL NOT NULL ," + // 7: destinationLat
                "\"DESTINATION_LON\" REAL NOT NULL ," + // 8: destinationLon
                "\"DESTINATION_ADDRESS\" TEXT," + // 9: destinationAddress
                "\"CALL_CAR_TYPE\" INTEGER NOT NULL ," + // 10: callCarType
                "\"INTENDING_TIME\" TEXT," + // 11: intendingTime
                "\"CALL_STATUS\" INTEGER NOT NULL ," + // 12: callStatus
                "\"CREATED_TIME\" TEXT," + // 13: createdTime
                "\"DISTANCE\" TEXT," + // 14: distance
                "\"ABOARD_CITY_CODE\" TEXT," + // 15: aboardCityCode
                "\"DESTINATION_CITY_CODE\" TEXT);"); // 16: destinationCityCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_CAR_VO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallCarVoBean entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's strings into
        // positions that this entity leaves unbound, which would otherwise not be written as NULL.
        stmt.clearBindings();
        // The key is bound without a check because a primitive long is always present; the bind
        // index is the property ordinal plus one.
        stmt.bindLong(1, entity.getCallid());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String callNo = entity.getCallNo();
        if (callNo != null) {
            stmt.bindString(3, callNo);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
        // Primitive fields are bound unconditionally; only the String fields can be left unbound
        // and stored as NULL.
        stmt.bindDouble(5, entity.getAboardLat());
        stmt.bindDouble(6, entity.getAboardLon());
 
        String aboardAddress = entity.getAboardAddress();
        if (aboardAddress != null) {
            stmt.bindString(7, aboardAddress);
        }
        stmt.bindDouble(8, entity.getDestinationLat());
        stmt.bindDouble(9, entity.getDestinationLon());
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(10, destinationAddress);
        }
        // An int is bound with bindLong and read back with getInt.
        stmt.bindLong(11, entity.getCallCarType());
 
        String intendingTime = entity.getIntendingTime();
        if (intendingTime != null) {
            stmt.bindString(12, intendingTime);
        }
        stmt.bindLong(13, entity.getCallStatus());
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(14, createdTime);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(15, distance);
        }
 
        String aboardCityCode = entity.getAboardCityCode();
        if (aboardCityCode != null) {
            stmt.bindString(16, aboardCityCode);
        }
 
        String destinationCityCode = entity.getDestinationCityCode();
        if (destinationCityCode != null) {
            // Index 17 belongs to the last property, ordinal 16; adding a column means extending
            // every index list here, in the other overload and in both readEntity methods.
            stmt.bindString(17, destinationCityCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallCarVoBean entity) {
        // Same bindings as the DatabaseStatement overload, for a plain SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCallid());
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String callNo = entity.getCallNo();
        if (callNo != null) {
            stmt.bindString(3, callNo);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(4, userPhone);
        }
        stmt.bindDouble(5, entity.getAboardLat());
        stmt.bindDouble(6, entity.getAboardLon());
 
        String aboardAddress = entity.getAboardAddress();
        if (aboardAddress != null) {
            stmt.bindString(7, aboardAddress);
        }
        stmt.bindDouble(8, entity.getDestinationLat());
        stmt.bindDouble(9, entity.getDestinationLon());
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(10, destinationAddress);
        }
        stmt.bindLong(11, entity.getCallCarType());
 
        String intendingTime = entity.getIntendingTime();
        if (intendingTime != null) {
            stmt.bindString(12, intendingTime);
        }
        stmt.bindLong(13, entity.getCallStatus());
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(14, createdTime);
        }
 
        String distance = entity.getDistance();
        if (distance != null) {
            stmt.bindString(15, distance);
        }
 
        String aboardCityCode = entity.getAboardCityCode();
        if (aboardCityCode != null) {
            stmt.bindString(16, aboardCityCode);
        }
 
        String destinationCityCode = entity.getDestinationCityCode();
        if (destinationCityCode != null) {
            stmt.bindString(17, destinationCityCode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check because CALLID is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of CallCarVoBean, in column order. */
    @Override
    public CallCarVoBean readEntity(Cursor cursor, int offset) {
        // Columns declared NOT NULL are read directly into primitives; the TEXT columns become
        // null when the cell is NULL.
        CallCarVoBean entity = new CallCarVoBean( //
            cursor.getLong(offset + 0), // callid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // callNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPhone
            cursor.getDouble(offset + 4), // aboardLat
            cursor.getDouble(offset + 5), // aboardLon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // aboardAddress
            cursor.getDouble(offset + 7), // destinationLat
            cursor.getDouble(offset + 8), // destinationLon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // destinationAddress
            cursor.getInt(offset + 10), // callCarType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // intendingTime
            cursor.getInt(offset + 12), // callStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // createdTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // distance
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // aboardCityCode
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // destinationCityCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallCarVoBean entity, int offset) {
        // Refills an existing object in place, which lets a held entity be refreshed from the
        // database without creating a new instance.
        entity.setCallid(cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCallNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAboardLat(cursor.getDouble(offset + 4));
        entity.setAboardLon(cursor.getDouble(offset + 5));
        entity.setAboardAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDestinationLat(cursor.getDouble(offset + 7));
        entity.setDestinationLon(cursor.getDouble(offset + 8));
        entity.setDestinationAddress(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCallCarType(cursor.getInt(offset + 10));
        entity.setIntendingTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCallStatus(cursor.getInt(offset + 12));
        entity.setCreatedTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDistance(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAboardCityCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDestinationCityCode(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallCarVoBean entity, long rowId) {
        // Because CALLID stands for the rowid, the returned rowId equals the callid that was
        // bound, so this write-back leaves the value unchanged.
        entity.setCallid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallCarVoBean entity) {
        // A null entity gives a null key; otherwise the primitive callid is boxed.
        if(entity != null) {
            return entity.getCallid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallCarVoBean entity) {
        // With a primitive key there is no unsaved state to detect, so this method throws instead
        // of answering; code paths that call hasKey on this DAO fail.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this table may be updated and refreshed.
        return true;
    }
    
}
