/*
 * Maps OrderDetail objects to and from rows of the ORDER_DETAIL SQLite table through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads and keys entities. The
 * Properties ordinals, the column order in createTable, the statement bind indexes and the cursor
 * offsets in both readEntity methods all follow one column order, so a column that is added,
 * removed or moved must change in every one of them together. The key is the nullable Long id
 * stored in the _id column; when it is left unbound, SQLite picks the row id on insert and
 * updateKeyAfterInsert copies it back into the entity. Nullable text fields round-trip as SQL
 * NULL, while status, distance and tripTime are primitives kept in NOT NULL columns and are always
 * written.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.OrderDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_DETAIL".
*/
public class OrderDetailDao extends AbstractDao<OrderDetail, Long> {

    /**
     * Same quoted name that createTable and dropTable write into their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "ORDER_DETAIL";

    /**
     * Properties of entity OrderDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is both the cursor offset from the first column of this entity and one
         * less than the bind index, so Id is column 0 and bind index 1. Only Id has the
         * primary-key flag set, and its column is "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property DriverId = new Property(3, String.class, "driverId", false, "DRIVER_ID");
        public final static Property DriverPhone = new Property(4, String.class, "driverPhone", false, "DRIVER_PHONE");
        public final static Property UserPhone = new Property(5, String.class, "userPhone", false, "USER_PHONE");
        public final static Property PlateNum = new Property(6, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property OrderType = new Property(7, String.class, "orderType", false, "ORDER_TYPE");
        public final static Property IsIntending = new Property(8, String.class, "isIntending", false, "IS_INTENDING");
        /**
         * Money amounts are declared as String and stored as TEXT, so SQL comparisons and ORDER BY
         * on this column are textual: "10" sorts before "9".
         */
        public final static Property OrderAmount = new Property(9, String.class, "orderAmount", false, "ORDER_AMOUNT");
        public final static Property TripTotalAmount = new Property(10, String.class, "tripTotalAmount", false, "TRIP_TOTAL_AMOUNT");
        /**
         * Status, Distance and TripTime are the only primitive types here; they match the NOT NULL
         * columns and are bound and read without null checks.
         */
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property CreatedTime = new Property(12, String.class, "createdTime", false, "CREATED_TIME");
        public final static Property ArriveAboardTime = new Property(13, String.class, "arriveAboardTime", false, "ARRIVE_ABOARD_TIME");
        public final static Property UpdateTime = new Property(14, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property DriverEvaluationId = new Property(15, String.class, "driverEvaluationId", false, "DRIVER_EVALUATION_ID");
        public final static Property CallNo = new Property(16, String.class, "callNo", false, "CALL_NO");
        public final static Property TripNo = new Property(17, String.class, "tripNo", false, "TRIP_NO");
        public final static Property Distance = new Property(18, double.class, "distance", false, "DISTANCE");
        public final static Property TripTime = new Property(19, double.class, "tripTime", false, "TRIP_TIME");
        public final static Property AboardAddress = new Property(20, String.class, "aboardAddress", false, "ABOARD_ADDRESS");
        public final static Property DestinationAddress = new Property(21, String.class, "destinationAddress", false, "DESTINATION_ADDRESS");
        public final static Property WaitTime = new Property(22, String.class, "waitTime", false, "WAIT_TIME");
        public final static Property ServiceType = new Property(23, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property FeeRatioId = new Property(24, String.class, "feeRatioId", false, "FEE_RATIO_ID");
        public final static Property FeeRuleId = new Property(25, String.class, "feeRuleId", false, "FEE_RULE_ID");
        public final static Property TripStartTime = new Property(26, String.class, "tripStartTime", false, "TRIP_START_TIME");
        public final static Property JoinPaymentFee = new Property(27, String.class, "joinPaymentFee", false, "JOIN_PAYMENT_FEE");
        public final static Property ReportStatus = new Property(28, String.class, "reportStatus", false, "REPORT_STATUS");
        public final static Property AdvanceDes = new Property(29, String.class, "advanceDes", false, "ADVANCE_DES");
        public final static Property AdvanceStatus = new Property(30, String.class, "advanceStatus", false, "ADVANCE_STATUS");
    }


    /**
     * Builds the DAO from the table configuration alone, with no session attached.
     */
    public OrderDetailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes the DaoSession on to the base class.
     */
    public OrderDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement can run against a database that already has the
        // table without raising an SQL error; with false, CREATE fails if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL id on insert gets a new row id above
        // any used before, even after deletes. The three NOT NULL columns are the ones backed by
        // primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"UID\" TEXT," + // 2: uid
                "\"DRIVER_ID\" TEXT," + // 3: driverId
                "\"DRIVER_PHONE\" TEXT," + // 4: driverPhone
                "\"USER_PHONE\" TEXT," + // 5: userPhone
                "\"PLATE_NUM\" TEXT," + // 6: plateNum
                "\"ORDER_TYPE\" TEXT," + // 7: orderType
                "\"IS_INTENDING\" TEXT," + // 8: isIntending
                "\"ORDER_AMOUNT\" TEXT," + // 9: orderAmount
                "\"TRIP_TOTAL_AMOUNT\" TEXT," + // 10: tripTotalAmount
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"CREATED_TIME\" TEXT," + // 12: createdTime
                "\"ARRIVE_ABOARD_TIME\" TEXT," + // 13: arriveAboardTime
                "\"UPDATE_TIME\" TEXT," + // 14: updateTime
                "\"DRIVER_EVALUATION_ID\" TEXT," + // 15: driverEvaluationId
                "\"CALL_NO\" TEXT," + // 16: callNo
                "\"TRIP_NO\" TEXT," + // 17: tripNo
                "\"DISTANCE\" REAL NOT NULL ," + // 18: distance
                "\"TRIP_TIME\" REAL NOT NULL ," + // 19: tripTime
                "\"ABOARD_ADDRESS\" TEXT," + // 20: aboardAddress
                "\"DESTINATION_ADDRESS\" TEXT," + // 21: destinationAddress
                "\"WAIT_TIME\" TEXT," + // 22: waitTime
                "\"SERVICE_TYPE\" TEXT," + // 23: serviceType
                "\"FEE_RATIO_ID\" TEXT," + // 24: feeRatioId
                "\"FEE_RULE_ID\" TEXT," + // 25: feeRuleId
                "\"TRIP_START_TIME\" TEXT," + // 26: tripStartTime
                "\"JOIN_PAYMENT_FEE\" TEXT," + // 27: joinPaymentFee
                "\"REPORT_STATUS\" TEXT," + // 28: reportStatus
                "\"ADVANCE_DES\" TEXT," + // 29: advanceDes
                "\"ADVANCE_STATUS\" TEXT);"); // 30: advanceStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the DROP raises an SQL error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_DETAIL\"";
        db.execSQL(sql);
    }

    /**
     * Bind indexes are 1-based, one more than each Property ordinal: Status has ordinal 11 and
     * binds at 12. clearBindings comes first because the base class reuses one statement for many
     * entities. Without it, a null field would keep the value bound for the previous entity
     * instead of becoming NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderDetail entity) {
        stmt.clearBindings();
 
        // A null id stays unbound, which after clearBindings means NULL. On insert SQLite then
        // assigns the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable String follows the same pattern: a null value is skipped so the column is
        // written as SQL NULL.
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(4, driverId);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(5, driverPhone);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(6, userPhone);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
 
        String orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindString(8, orderType);
        }
 
        String isIntending = entity.getIsIntending();
        if (isIntending != null) {
            stmt.bindString(9, isIntending);
        }
 
        String orderAmount = entity.getOrderAmount();
        if (orderAmount != null) {
            stmt.bindString(10, orderAmount);
        }
 
        String tripTotalAmount = entity.getTripTotalAmount();
        if (tripTotalAmount != null) {
            stmt.bindString(11, tripTotalAmount);
        }
        // Status is a primitive int, so it is always bound, widened to long, at index 12 (ordinal
        // 11).
        stmt.bindLong(12, entity.getStatus());
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(13, createdTime);
        }
 
        String arriveAboardTime = entity.getArriveAboardTime();
        if (arriveAboardTime != null) {
            stmt.bindString(14, arriveAboardTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String driverEvaluationId = entity.getDriverEvaluationId();
        if (driverEvaluationId != null) {
            stmt.bindString(16, driverEvaluationId);
        }
 
        String callNo = entity.getCallNo();
        if (callNo != null) {
            stmt.bindString(17, callNo);
        }
 
        String tripNo = entity.getTripNo();
        if (tripNo != null) {
            stmt.bindString(18, tripNo);
        }
        // Distance and tripTime are primitive doubles, always bound at indexes 19 and 20 to fill
        // their NOT NULL REAL columns.
        stmt.bindDouble(19, entity.getDistance());
        stmt.bindDouble(20, entity.getTripTime());
 
        String aboardAddress = entity.getAboardAddress();
        if (aboardAddress != null) {
            stmt.bindString(21, aboardAddress);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(22, destinationAddress);
        }
 
        String waitTime = entity.getWaitTime();
        if (waitTime != null) {
            stmt.bindString(23, waitTime);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(24, serviceType);
        }
 
        String feeRatioId = entity.getFeeRatioId();
        if (feeRatioId != null) {
            stmt.bindString(25, feeRatioId);
        }
 
        String feeRuleId = entity.getFeeRuleId();
        if (feeRuleId != null) {
            stmt.bindString(26, feeRuleId);
        }
 
        String tripStartTime = entity.getTripStartTime();
        if (tripStartTime != null) {
            stmt.bindString(27, tripStartTime);
        }
 
        String joinPaymentFee = entity.getJoinPaymentFee();
        if (joinPaymentFee != null) {
            stmt.bindString(28, joinPaymentFee);
        }
 
        String reportStatus = entity.getReportStatus();
        if (reportStatus != null) {
            stmt.bindString(29, reportStatus);
        }
 
        String advanceDes = entity.getAdvanceDes();
        if (advanceDes != null) {
            stmt.bindString(30, advanceDes);
        }
 
        // Index 31 is the last of the 31 columns; a new column would bind at 32 and needs a
        // matching createTable entry and cursor offset 31.
        String advanceStatus = entity.getAdvanceStatus();
        if (advanceStatus != null) {
            stmt.bindString(31, advanceStatus);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for the platform SQLiteStatement type.
     * The two must stay identical, or rows written through one path would differ from rows written
     * through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderDetail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(4, driverId);
        }
 
        String driverPhone = entity.getDriverPhone();
        if (driverPhone != null) {
            stmt.bindString(5, driverPhone);
        }
 
        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(6, userPhone);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(7, plateNum);
        }
 
        String orderType = entity.getOrderType();
        if (orderType != null) {
            stmt.bindString(8, orderType);
        }
 
        String isIntending = entity.getIsIntending();
        if (isIntending != null) {
            stmt.bindString(9, isIntending);
        }
 
        String orderAmount = entity.getOrderAmount();
        if (orderAmount != null) {
            stmt.bindString(10, orderAmount);
        }
 
        String tripTotalAmount = entity.getTripTotalAmount();
        if (tripTotalAmount != null) {
            stmt.bindString(11, tripTotalAmount);
        }
        stmt.bindLong(12, entity.getStatus());
 
        String createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(13, createdTime);
        }
 
        String arriveAboardTime = entity.getArriveAboardTime();
        if (arriveAboardTime != null) {
            stmt.bindString(14, arriveAboardTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(15, updateTime);
        }
 
        String driverEvaluationId = entity.getDriverEvaluationId();
        if (driverEvaluationId != null) {
            stmt.bindString(16, driverEvaluationId);
        }
 
        String callNo = entity.getCallNo();
        if (callNo != null) {
            stmt.bindString(17, callNo);
        }
 
        String tripNo = entity.getTripNo();
        if (tripNo != null) {
            stmt.bindString(18, tripNo);
        }
        stmt.bindDouble(19, entity.getDistance());
        stmt.bindDouble(20, entity.getTripTime());
 
        String aboardAddress = entity.getAboardAddress();
        if (aboardAddress != null) {
            stmt.bindString(21, aboardAddress);
        }
 
        String destinationAddress = entity.getDestinationAddress();
        if (destinationAddress != null) {
            stmt.bindString(22, destinationAddress);
        }
 
        String waitTime = entity.getWaitTime();
        if (waitTime != null) {
            stmt.bindString(23, waitTime);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(24, serviceType);
        }
 
        String feeRatioId = entity.getFeeRatioId();
        if (feeRatioId != null) {
            stmt.bindString(25, feeRatioId);
        }
 
        String feeRuleId = entity.getFeeRuleId();
        if (feeRuleId != null) {
            stmt.bindString(26, feeRuleId);
        }
 
        String tripStartTime = entity.getTripStartTime();
        if (tripStartTime != null) {
            stmt.bindString(27, tripStartTime);
        }
 
        String joinPaymentFee = entity.getJoinPaymentFee();
        if (joinPaymentFee != null) {
            stmt.bindString(28, joinPaymentFee);
        }
 
        String reportStatus = entity.getReportStatus();
        if (reportStatus != null) {
            stmt.bindString(29, reportStatus);
        }
 
        String advanceDes = entity.getAdvanceDes();
        if (advanceDes != null) {
            stmt.bindString(30, advanceDes);
        }
 
        String advanceStatus = entity.getAdvanceStatus();
        if (advanceStatus != null) {
            stmt.bindString(31, advanceStatus);
        }
    }

    /**
     * offset is the cursor position of this entity's first column, which is nonzero when other
     * columns come before it in the query. The key is read from offset + 0, and a NULL there gives
     * a null key rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderDetail readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the constructor, passing columns in ordinal order. With
        // offset 0, status is read from column 11. If a query puts five columns of another table
        // first, offset is 5 and status comes from column 16. Text columns map NULL to null.
        // Status, distance and tripTime have no null check because their columns are NOT NULL.
        OrderDetail entity = new OrderDetail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // driverId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // driverPhone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // userPhone
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // plateNum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orderType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // isIntending
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // orderAmount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tripTotalAmount
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // arriveAboardTime
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // updateTime
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // driverEvaluationId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // callNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // tripNo
            cursor.getDouble(offset + 18), // distance
            cursor.getDouble(offset + 19), // tripTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // aboardAddress
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // destinationAddress
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // waitTime
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // serviceType
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // feeRatioId
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // feeRuleId
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // tripStartTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // joinPaymentFee
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // reportStatus
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // advanceDes
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // advanceStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderDetail entity, int offset) {
        // Refreshes an existing instance in place through its setters, using the same offsets as
        // the constructor path. Both read methods must change together when a column moves.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDriverId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriverPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlateNum(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrderType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsIntending(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrderAmount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTripTotalAmount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Primitive columns are read directly, without the isNull guard used for the text columns.
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setCreatedTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setArriveAboardTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUpdateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDriverEvaluationId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCallNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTripNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Distance and tripTime come from offsets 18 and 19, the REAL columns, read as doubles.
        entity.setDistance(cursor.getDouble(offset + 18));
        entity.setTripTime(cursor.getDouble(offset + 19));
        entity.setAboardAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setDestinationAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setWaitTime(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setServiceType(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setFeeRatioId(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setFeeRuleId(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTripStartTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setJoinPaymentFee(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setReportStatus(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAdvanceDes(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        // Offset 30 is the last column; a cursor narrower than offset + 31 columns fails here.
        entity.setAdvanceStatus(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderDetail entity, long rowId) {
        // rowId is the id SQLite assigned, or the id that was bound, on insert. It is stored in
        // the entity so later updates and deletes find the row, and it is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderDetail entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(OrderDetail entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // entity. A new entity with a null id reports no key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class accept update and refresh operations for OrderDetail,
        // which both rely on the _id key.
        return true;
    }
    
}
