/*
 * Maps Userinfo objects to and from rows of the USERINFO SQLite table for greenDAO's AbstractDao.
 * The Properties ordinals, the column order in createTable, the bind indexes in both bindValues
 * methods and the cursor offsets in both readEntity methods all follow one layout. Bind index is
 * ordinal plus one, and cursor column is offset plus ordinal. Adding, removing or reordering a
 * column means changing all five places together, or values land in the wrong columns. The key is
 * a primitive long stored in _id, and updateKeyAfterInsert copies the database row id back into
 * the object after an insert.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.Userinfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERINFO".
 */
public class UserinfoDao extends AbstractDao<Userinfo, Long> {

    /**
     * createTable and dropTable write the table name out literally instead of using this constant,
     * so renaming the table means editing all three.
     */
    public static final String TABLENAME = "USERINFO";

    /**
     * Properties of entity Userinfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 fixes this column at bind index 1 and cursor column offset+0. The primary-key
         * flag is true, and the Java type is a primitive long, so every Userinfo carries an id
         * value and the key can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property DriverId = new Property(1, String.class, "driverId", false, "DRIVER_ID");
        public final static Property RealName = new Property(2, String.class, "realName", false, "REAL_NAME");
        public final static Property CertNum = new Property(3, String.class, "certNum", false, "CERT_NUM");
        public final static Property LicenseId = new Property(4, String.class, "licenseId", false, "LICENSE_ID");
        public final static Property ProfilePhoto = new Property(5, String.class, "profilePhoto", false, "PROFILE_PHOTO");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property DeviceNum = new Property(7, String.class, "deviceNum", false, "DEVICE_NUM");
        public final static Property ServiceType = new Property(8, String.class, "serviceType", false, "SERVICE_TYPE");
        public final static Property PlateNum = new Property(9, String.class, "plateNum", false, "PLATE_NUM");
        /**
         * The only non-key primitive column. Its NOT NULL declaration matches the fact that it is
         * always bound and always read with getInt, with no null check.
         */
        public final static Property AuthStatus = new Property(10, int.class, "authStatus", false, "AUTH_STATUS");
        public final static Property Status = new Property(11, String.class, "status", false, "STATUS");
        public final static Property RegisterTime = new Property(12, String.class, "registerTime", false, "REGISTER_TIME");
        public final static Property CityCode = new Property(13, String.class, "cityCode", false, "CITY_CODE");
        public final static Property CreditScore = new Property(14, String.class, "creditScore", false, "CREDIT_SCORE");
        public final static Property CityName = new Property(15, String.class, "cityName", false, "CITY_NAME");
        public final static Property BingingCarStatus = new Property(16, String.class, "bingingCarStatus", false, "BINGING_CAR_STATUS");
        public final static Property OrderTakeType = new Property(17, String.class, "orderTakeType", false, "ORDER_TAKE_TYPE");
        /**
         * OrderStartTime and OrderEndTime use boxed Long, so they may hold null. Their INTEGER
         * columns have no NOT NULL, and the bind and read code checks for null before converting.
         */
        public final static Property OrderStartTime = new Property(18, Long.class, "orderStartTime", false, "ORDER_START_TIME");
        public final static Property OrderEndTime = new Property(19, Long.class, "orderEndTime", false, "ORDER_END_TIME");
        public final static Property SignType = new Property(20, String.class, "signType", false, "SIGN_TYPE");
        public final static Property RandomFaceAuth = new Property(21, String.class, "randomFaceAuth", false, "RANDOM_FACE_AUTH");
        public final static Property CarCompanyName = new Property(22, String.class, "carCompanyName", false, "CAR_COMPANY_NAME");
        public final static Property CarCompanyId = new Property(23, String.class, "carCompanyId", false, "CAR_COMPANY_ID");
        public final static Property JoinType = new Property(24, String.class, "joinType", false, "JOIN_TYPE");
        public final static Property IsSelfEmployed = new Property(25, String.class, "isSelfEmployed", false, "IS_SELF_EMPLOYED");
    }


    /**
     * Builds the DAO from column and statement configuration alone, with no session passed to
     * AbstractDao.
     */
    public UserinfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the one-argument constructor, but also hands the session to AbstractDao.
     */
    public UserinfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the SQL well formed. With ifNotExists true the statement starts
        // "CREATE TABLE IF NOT EXISTS "USERINFO" (". With false it starts "CREATE TABLE "USERINFO"
        // (", which SQLite rejects if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are listed in Properties ordinal order, and the inline numbers repeat those
        // ordinals. Only _id and AUTH_STATUS are NOT NULL, which is why they are the only values
        // bound and read without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"USERINFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"DRIVER_ID\" TEXT," + // 1: driverId
                "\"REAL_NAME\" TEXT," + // 2: realName
                "\"CERT_NUM\" TEXT," + // 3: certNum
                "\"LICENSE_ID\" TEXT," + // 4: licenseId
                "\"PROFILE_PHOTO\" TEXT," + // 5: profilePhoto
                "\"MOBILE\" TEXT," + // 6: mobile
                "\"DEVICE_NUM\" TEXT," + // 7: deviceNum
                "\"SERVICE_TYPE\" TEXT," + // 8: serviceType
                "\"PLATE_NUM\" TEXT," + // 9: plateNum
                "\"AUTH_STATUS\" INTEGER NOT NULL ," + // 10: authStatus
                "\"STATUS\" TEXT," + // 11: status
                "\"REGISTER_TIME\" TEXT," + // 12: registerTime
                "\"CITY_CODE\" TEXT," + // 13: cityCode
                "\"CREDIT_SCORE\" TEXT," + // 14: creditScore
                "\"CITY_NAME\" TEXT," + // 15: cityName
                "\"BINGING_CAR_STATUS\" TEXT," + // 16: bingingCarStatus
                "\"ORDER_TAKE_TYPE\" TEXT," + // 17: orderTakeType
                "\"ORDER_START_TIME\" INTEGER," + // 18: orderStartTime
                "\"ORDER_END_TIME\" INTEGER," + // 19: orderEndTime
                "\"SIGN_TYPE\" TEXT," + // 20: signType
                "\"RANDOM_FACE_AUTH\" TEXT," + // 21: randomFaceAuth
                "\"CAR_COMPANY_NAME\" TEXT," + // 22: carCompanyName
                "\"CAR_COMPANY_ID\" TEXT," + // 23: carCompanyId
                "\"JOIN_TYPE\" TEXT," + // 24: joinType
                "\"IS_SELF_EMPLOYED\" TEXT);"); // 25: isSelfEmployed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is DROP TABLE "USERINFO", and SQLite raises an error
        // if the table is absent. With true, a missing table is silently accepted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERINFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Userinfo entity) {
        // Prepared statements are reused across entities, and null fields below are skipped rather
        // than bound. Without clearing, a value bound for the previous entity would stay at that
        // index and be written into this row instead of NULL.
        stmt.clearBindings();
        // SQLite bind indexes are 1-based, so each index is the Properties ordinal plus one. Id
        // has ordinal 0, so it binds at index 1.
        stmt.bindLong(1, entity.getId());
 
        // A null string is left unbound at its index, which after clearBindings stores SQL NULL in
        // that column.
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String certNum = entity.getCertNum();
        if (certNum != null) {
            stmt.bindString(4, certNum);
        }
 
        String licenseId = entity.getLicenseId();
        if (licenseId != null) {
            stmt.bindString(5, licenseId);
        }
 
        String profilePhoto = entity.getProfilePhoto();
        if (profilePhoto != null) {
            stmt.bindString(6, profilePhoto);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(8, deviceNum);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(9, serviceType);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(10, plateNum);
        }
        // authStatus is a primitive int, so it is always present. It is widened to long for
        // bindLong and fills the NOT NULL AUTH_STATUS column.
        stmt.bindLong(11, entity.getAuthStatus());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(13, registerTime);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(14, cityCode);
        }
 
        String creditScore = entity.getCreditScore();
        if (creditScore != null) {
            stmt.bindString(15, creditScore);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(16, cityName);
        }
 
        String bingingCarStatus = entity.getBingingCarStatus();
        if (bingingCarStatus != null) {
            stmt.bindString(17, bingingCarStatus);
        }
 
        String orderTakeType = entity.getOrderTakeType();
        if (orderTakeType != null) {
            stmt.bindString(18, orderTakeType);
        }
 
        // The null check must come before bindLong, because passing a null Long there would unbox
        // it and throw NullPointerException.
        Long orderStartTime = entity.getOrderStartTime();
        if (orderStartTime != null) {
            stmt.bindLong(19, orderStartTime);
        }
 
        Long orderEndTime = entity.getOrderEndTime();
        if (orderEndTime != null) {
            stmt.bindLong(20, orderEndTime);
        }
 
        String signType = entity.getSignType();
        if (signType != null) {
            stmt.bindString(21, signType);
        }
 
        String randomFaceAuth = entity.getRandomFaceAuth();
        if (randomFaceAuth != null) {
            stmt.bindString(22, randomFaceAuth);
        }
 
        String carCompanyName = entity.getCarCompanyName();
        if (carCompanyName != null) {
            stmt.bindString(23, carCompanyName);
        }
 
        String carCompanyId = entity.getCarCompanyId();
        if (carCompanyId != null) {
            stmt.bindString(24, carCompanyId);
        }
 
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(25, joinType);
        }
 
        String isSelfEmployed = entity.getIsSelfEmployed();
        if (isSelfEmployed != null) {
            // The last index, 26, is ordinal 25 plus one, matching the 26 columns declared in
            // createTable.
            stmt.bindString(26, isSelfEmployed);
        }
    }

    /**
     * Performs exactly the same bindings as the DatabaseStatement overload, but on the Android
     * SQLiteStatement type. The index for each field must stay identical in both methods, or the
     * two statement paths would write different layouts.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Userinfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(2, driverId);
        }
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
 
        String certNum = entity.getCertNum();
        if (certNum != null) {
            stmt.bindString(4, certNum);
        }
 
        String licenseId = entity.getLicenseId();
        if (licenseId != null) {
            stmt.bindString(5, licenseId);
        }
 
        String profilePhoto = entity.getProfilePhoto();
        if (profilePhoto != null) {
            stmt.bindString(6, profilePhoto);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String deviceNum = entity.getDeviceNum();
        if (deviceNum != null) {
            stmt.bindString(8, deviceNum);
        }
 
        String serviceType = entity.getServiceType();
        if (serviceType != null) {
            stmt.bindString(9, serviceType);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(10, plateNum);
        }
        stmt.bindLong(11, entity.getAuthStatus());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(12, status);
        }
 
        String registerTime = entity.getRegisterTime();
        if (registerTime != null) {
            stmt.bindString(13, registerTime);
        }
 
        String cityCode = entity.getCityCode();
        if (cityCode != null) {
            stmt.bindString(14, cityCode);
        }
 
        String creditScore = entity.getCreditScore();
        if (creditScore != null) {
            stmt.bindString(15, creditScore);
        }
 
        String cityName = entity.getCityName();
        if (cityName != null) {
            stmt.bindString(16, cityName);
        }
 
        String bingingCarStatus = entity.getBingingCarStatus();
        if (bingingCarStatus != null) {
            stmt.bindString(17, bingingCarStatus);
        }
 
        String orderTakeType = entity.getOrderTakeType();
        if (orderTakeType != null) {
            stmt.bindString(18, orderTakeType);
        }
 
        Long orderStartTime = entity.getOrderStartTime();
        if (orderStartTime != null) {
            stmt.bindLong(19, orderStartTime);
        }
 
        Long orderEndTime = entity.getOrderEndTime();
        if (orderEndTime != null) {
            stmt.bindLong(20, orderEndTime);
        }
 
        String signType = entity.getSignType();
        if (signType != null) {
            stmt.bindString(21, signType);
        }
 
        String randomFaceAuth = entity.getRandomFaceAuth();
        if (randomFaceAuth != null) {
            stmt.bindString(22, randomFaceAuth);
        }
 
        String carCompanyName = entity.getCarCompanyName();
        if (carCompanyName != null) {
            stmt.bindString(23, carCompanyName);
        }
 
        String carCompanyId = entity.getCarCompanyId();
        if (carCompanyId != null) {
            stmt.bindString(24, carCompanyId);
        }
 
        String joinType = entity.getJoinType();
        if (joinType != null) {
            stmt.bindString(25, joinType);
        }
 
        String isSelfEmployed = entity.getIsSelfEmployed();
        if (isSelfEmployed != null) {
            stmt.bindString(26, isSelfEmployed);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin within the cursor row, so adding it
        // allows rows that carry other columns first. Column offset+0 is _id, read as a long
        // because the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Userinfo readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the ordinal order, so argument n comes from column
        // offset+n. Each nullable column is checked with isNull first, so SQL NULL becomes Java
        // null instead of depending on what getString or getLong return for NULL. Id and
        // authStatus are read directly because their columns are NOT NULL. For example, with
        // offset 0, a NULL in column 18 gives orderStartTime null rather than a number.
        Userinfo entity = new Userinfo( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // driverId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // certNum
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // licenseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // profilePhoto
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // plateNum
            cursor.getInt(offset + 10), // authStatus
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // registerTime
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityCode
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // creditScore
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cityName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // bingingCarStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // orderTakeType
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // orderStartTime
            cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19), // orderEndTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // signType
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // randomFaceAuth
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // carCompanyName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // carCompanyId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // joinType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25) // isSelfEmployed
        );
        // The new object is filled entirely from the cursor, including its id.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Userinfo entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and null handling as the
        // constructing overload. Every field is overwritten, including with null, so no earlier
        // value survives a refresh.
        entity.setId(cursor.getLong(offset + 0));
        entity.setDriverId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCertNum(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLicenseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProfilePhoto(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDeviceNum(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlateNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAuthStatus(cursor.getInt(offset + 10));
        entity.setStatus(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRegisterTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityCode(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreditScore(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCityName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBingingCarStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOrderTakeType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setOrderStartTime(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setOrderEndTime(cursor.isNull(offset + 19) ? null : cursor.getLong(offset + 19));
        entity.setSignType(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setRandomFaceAuth(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCarCompanyName(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCarCompanyId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setJoinType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setIsSelfEmployed(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Userinfo entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, so it is SQLite's rowid and the rowId from the
        // insert is the stored key. Writing it back lets the caller use the object's id right
        // after insert, and the boxed value returned is the same number.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Userinfo entity) {
        // A null entity yields a null key instead of throwing. Otherwise the primitive id is boxed
        // into a Long, so a non-null entity never reports a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Userinfo entity) {
        // Any call to this method throws UnsupportedOperationException, whatever the entity holds.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change Userinfo instances it handles, such as setting
        // the id in updateKeyAfterInsert.
        return true;
    }
    
}
