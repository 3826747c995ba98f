/*
 * Maps Common objects to and from the COMMON table. createTable and dropTable manage the schema,
 * the two bindValues overloads copy an object's twenty-one fields into statement parameters 1 to
 * 21 for insert and update, and the readKey and readEntity methods rebuild objects from cursor
 * columns. The key is a primitive long that is always bound, so every row gets the id the object
 * carries rather than one chosen by SQLite, and updateKeyAfterInsert copies the resulting row id
 * back. Text fields may be NULL in the table, while the seven flags are stored as 0 or 1 in NOT
 * NULL integer columns. Column position is the contract shared by all these methods: Property
 * ordinal n is cursor offset n and statement index n + 1.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.provider.Common;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMON".
 * Holds the signed-in driver's session and switches. CommonDBService keeps it to one row.
 */
public class CommonDao extends AbstractDao<Common, Long> {

    /**
     * Matches the name quoted in the SQL of createTable and dropTable, which spell it out
     * literally rather than use this constant.
     */
    public static final String TABLENAME = "COMMON";

    /**
     * Properties of entity Common.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Id
         * alone is flagged as the key and maps to the _id column, and its primitive long type
         * means an entity can never have a null key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property DriverId = new Property(2, String.class, "driverId", false, "DRIVER_ID");
        public final static Property Token = new Property(3, String.class, "token", false, "TOKEN");
        public final static Property Date_expires = new Property(4, String.class, "date_expires", false, "DATE_EXPIRES");
        public final static Property Refresh_token = new Property(5, String.class, "refresh_token", false, "REFRESH_TOKEN");
        public final static Property AuthStatus = new Property(6, String.class, "authStatus", false, "AUTH_STATUS");
        public final static Property CarAuthStatus = new Property(7, String.class, "carAuthStatus", false, "CAR_AUTH_STATUS");
        public final static Property RandomFaceAuth = new Property(8, String.class, "randomFaceAuth", false, "RANDOM_FACE_AUTH");
        public final static Property UserReasonDescrible = new Property(9, String.class, "userReasonDescrible", false, "USER_REASON_DESCRIBLE");
        public final static Property CarReasonDescrible = new Property(10, String.class, "carReasonDescrible", false, "CAR_REASON_DESCRIBLE");
        public final static Property Phone = new Property(11, String.class, "phone", false, "PHONE");
        /**
         * First of the boolean properties: a primitive boolean stored in an INTEGER NOT NULL
         * column as 1 for true and 0 for false, so an entity whose flag was left at Java's default
         * of false is written as 0, never NULL.
         */
        public final static Property Msg_autoplay = new Property(12, boolean.class, "msg_autoplay", false, "MSG_AUTOPLAY");
        public final static Property EverDayFaceVerify = new Property(13, String.class, "everDayFaceVerify", false, "EVER_DAY_FACE_VERIFY");
        public final static Property NaviVoiceOff = new Property(14, boolean.class, "naviVoiceOff", false, "NAVI_VOICE_OFF");
        public final static Property ArmOff = new Property(15, boolean.class, "armOff", false, "ARM_OFF");
        public final static Property HomeNews = new Property(16, boolean.class, "homeNews", false, "HOME_NEWS");
        public final static Property KillTime = new Property(17, String.class, "killTime", false, "KILL_TIME");
        public final static Property TtsPlay = new Property(18, boolean.class, "ttsPlay", false, "TTS_PLAY");
        public final static Property OpenQuickDispatch = new Property(19, boolean.class, "openQuickDispatch", false, "OPEN_QUICK_DISPATCH");
        public final static Property Person_private = new Property(20, boolean.class, "person_private", false, "PERSON_PRIVATE");
    }


    /**
     * Builds a DAO on the given config alone, with no DaoSession behind it.
     */
    public CommonDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor that DaoSession uses, passing a config it has already cloned and given an
     * identity scope.
     */
    public CommonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS and does nothing on an existing
        // table; with false, creating a table that already exists makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order, which the bind indices and cursor offsets
        // below rely on. Adding or moving a column means changing Properties, both bindValues
        // methods and both readEntity methods together; for example, a new column after
        // PERSON_PRIVATE would be ordinal 21, bind index 22 and cursor offset 21.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DRIVER_ID\" TEXT," + // 2: driverId
                "\"TOKEN\" TEXT," + // 3: token
                "\"DATE_EXPIRES\" TEXT," + // 4: date_expires
                "\"REFRESH_TOKEN\" TEXT," + // 5: refresh_token
                "\"AUTH_STATUS\" TEXT," + // 6: authStatus
                "\"CAR_AUTH_STATUS\" TEXT," + // 7: carAuthStatus
                "\"RANDOM_FACE_AUTH\" TEXT," + // 8: randomFaceAuth
                "\"USER_REASON_DESCRIBLE\" TEXT," + // 9: userReasonDescrible
                "\"CAR_REASON_DESCRIBLE\" TEXT," + // 10: carReasonDescrible
                "\"PHONE\" TEXT," + // 11: phone
                "\"MSG_AUTOPLAY\" INTEGER NOT NULL ," + // 12: msg_autoplay
                "\"EVER_DAY_FACE_VERIFY\" TEXT," + // 13: everDayFaceVerify
                "\"NAVI_VOICE_OFF\" INTEGER NOT NULL ," + // 14: naviVoiceOff
                "\"ARM_OFF\" INTEGER NOT NULL ," + // 15: armOff
                "\"HOME_NEWS\" INTEGER NOT NULL ," + // 16: homeNews
                "\"KILL_TIME\" TEXT," + // 17: killTime
                "\"TTS_PLAY\" INTEGER NOT NULL ," + // 18: ttsPlay
                "\"OPEN_QUICK_DISPATCH\" INTEGER NOT NULL ," + // 19: openQuickDispatch
                "\"PERSON_PRIVATE\" INTEGER NOT NULL );"); // 20: person_private
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; DaoMaster's
        // upgrade path passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity through greenDAO's DatabaseStatement
     * wrapper. The SQLiteStatement overload below does the same steps, and the two must bind
     * identical indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Common entity) {
        // A statement may be reused across entities, so its bindings are cleared first. A string
        // left unbound below then goes in as SQL NULL instead of keeping a value bound for an
        // earlier entity.
        stmt.clearBindings();
        // The id is always bound, so the stored _id is the entity's own id. Inserting two entities
        // with the same id collides on the primary key, for example two new objects both still at
        // the default 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        // Null strings are skipped rather than bound, which stores NULL because of the clear
        // above; an empty string, by contrast, is bound and stored as text.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(3, driverId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String date_expires = entity.getDate_expires();
        if (date_expires != null) {
            stmt.bindString(5, date_expires);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(6, refresh_token);
        }
 
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(7, authStatus);
        }
 
        String carAuthStatus = entity.getCarAuthStatus();
        if (carAuthStatus != null) {
            stmt.bindString(8, carAuthStatus);
        }
 
        String randomFaceAuth = entity.getRandomFaceAuth();
        if (randomFaceAuth != null) {
            stmt.bindString(9, randomFaceAuth);
        }
 
        String userReasonDescrible = entity.getUserReasonDescrible();
        if (userReasonDescrible != null) {
            stmt.bindString(10, userReasonDescrible);
        }
 
        String carReasonDescrible = entity.getCarReasonDescrible();
        if (carReasonDescrible != null) {
            stmt.bindString(11, carReasonDescrible);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
        // Booleans become 1L or 0L. For example, msg_autoplay true binds 1 at index 13, which is
        // ordinal 12 plus one because statement parameters count from 1.
        stmt.bindLong(13, entity.getMsg_autoplay() ? 1L: 0L);
 
        String everDayFaceVerify = entity.getEverDayFaceVerify();
        if (everDayFaceVerify != null) {
            stmt.bindString(14, everDayFaceVerify);
        }
        stmt.bindLong(15, entity.getNaviVoiceOff() ? 1L: 0L);
        stmt.bindLong(16, entity.getArmOff() ? 1L: 0L);
        stmt.bindLong(17, entity.getHomeNews() ? 1L: 0L);
 
        String killTime = entity.getKillTime();
        if (killTime != null) {
            stmt.bindString(18, killTime);
        }
        stmt.bindLong(19, entity.getTtsPlay() ? 1L: 0L);
        stmt.bindLong(20, entity.getOpenQuickDispatch() ? 1L: 0L);
        stmt.bindLong(21, entity.getPerson_private() ? 1L: 0L);
    }

    /**
     * Same binding as the overload above but on the platform SQLiteStatement, so any change there
     * has to be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Common entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindString(3, driverId);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(4, token);
        }
 
        String date_expires = entity.getDate_expires();
        if (date_expires != null) {
            stmt.bindString(5, date_expires);
        }
 
        String refresh_token = entity.getRefresh_token();
        if (refresh_token != null) {
            stmt.bindString(6, refresh_token);
        }
 
        String authStatus = entity.getAuthStatus();
        if (authStatus != null) {
            stmt.bindString(7, authStatus);
        }
 
        String carAuthStatus = entity.getCarAuthStatus();
        if (carAuthStatus != null) {
            stmt.bindString(8, carAuthStatus);
        }
 
        String randomFaceAuth = entity.getRandomFaceAuth();
        if (randomFaceAuth != null) {
            stmt.bindString(9, randomFaceAuth);
        }
 
        String userReasonDescrible = entity.getUserReasonDescrible();
        if (userReasonDescrible != null) {
            stmt.bindString(10, userReasonDescrible);
        }
 
        String carReasonDescrible = entity.getCarReasonDescrible();
        if (carReasonDescrible != null) {
            stmt.bindString(11, carReasonDescrible);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(12, phone);
        }
        stmt.bindLong(13, entity.getMsg_autoplay() ? 1L: 0L);
 
        String everDayFaceVerify = entity.getEverDayFaceVerify();
        if (everDayFaceVerify != null) {
            stmt.bindString(14, everDayFaceVerify);
        }
        stmt.bindLong(15, entity.getNaviVoiceOff() ? 1L: 0L);
        stmt.bindLong(16, entity.getArmOff() ? 1L: 0L);
        stmt.bindLong(17, entity.getHomeNews() ? 1L: 0L);
 
        String killTime = entity.getKillTime();
        if (killTime != null) {
            stmt.bindString(18, killTime);
        }
        stmt.bindLong(19, entity.getTtsPlay() ? 1L: 0L);
        stmt.bindLong(20, entity.getOpenQuickDispatch() ? 1L: 0L);
        stmt.bindLong(21, entity.getPerson_private() ? 1L: 0L);
    }

    /**
     * Reads _id without a null check because the column is NOT NULL. The offset is the cursor
     * column where this table's columns begin.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of Common, in column order. */
    @Override
    public Common readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row. Strings are null when the column is NULL, and each
        // flag is true for any nonzero value, so a stored 1 reads true and 0 reads false. With
        // offset 0, NAME is column 1 and PERSON_PRIVATE is column 20.
        Common entity = new Common( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // driverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // token
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // date_expires
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // refresh_token
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // authStatus
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // carAuthStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // randomFaceAuth
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // userReasonDescrible
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // carReasonDescrible
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // phone
            cursor.getShort(offset + 12) != 0, // msg_autoplay
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // everDayFaceVerify
            cursor.getShort(offset + 14) != 0, // naviVoiceOff
            cursor.getShort(offset + 15) != 0, // armOff
            cursor.getShort(offset + 16) != 0, // homeNews
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // killTime
            cursor.getShort(offset + 18) != 0, // ttsPlay
            cursor.getShort(offset + 19) != 0, // openQuickDispatch
            cursor.getShort(offset + 20) != 0 // person_private
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row instead of allocating a new one,
     * so nothing from its previous state survives; it uses the same offsets as the
     * constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, Common entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDriverId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDate_expires(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRefresh_token(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCarAuthStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRandomFaceAuth(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUserReasonDescrible(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCarReasonDescrible(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhone(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMsg_autoplay(cursor.getShort(offset + 12) != 0);
        entity.setEverDayFaceVerify(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNaviVoiceOff(cursor.getShort(offset + 14) != 0);
        entity.setArmOff(cursor.getShort(offset + 15) != 0);
        entity.setHomeNews(cursor.getShort(offset + 16) != 0);
        entity.setKillTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTtsPlay(cursor.getShort(offset + 18) != 0);
        entity.setOpenQuickDispatch(cursor.getShort(offset + 19) != 0);
        entity.setPerson_private(cursor.getShort(offset + 20) != 0);
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because the id was bound explicitly
     * and _id is the row id, that value equals the id the entity already held; it is written back
     * and returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(Common entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Boxes the primitive id; a null entity gives a null key rather than an exception.
     */
    @Override
    public Long getKey(Common entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Throws on every call, so no code path may depend on it for this DAO. Because id is a
     * primitive long, whether an entity has a key cannot be told from a null check.
     */
    @Override
    public boolean hasKey(Common entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
