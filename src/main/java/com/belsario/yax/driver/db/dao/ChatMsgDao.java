/*
 * Maps ChatMsg objects to rows of the CHAT_MSG table for greenDAO's AbstractDao: a nullable
 * auto-increment id, message and party identifiers, the text and a JSON payload, a type and a read
 * status. bindValues copies an entity into an insert or update statement, the readEntity overloads
 * rebuild or refill entities from a cursor row, and updateKeyAfterInsert hands the new row id back
 * to the entity. Properties, the CREATE columns, the bind indexes (ordinal plus one) and the
 * cursor offsets share one 8-column order.
 */
package com.belsario.yax.driver.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.belsario.yax.driver.base.msg.ChatMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MSG".
 * Holds the chat messages with passengers; a new message gets its row id on insert.
 */
public class ChatMsgDao extends AbstractDao<ChatMsg, Long> {

    public static final String TABLENAME = "CHAT_MSG";

    /**
     * Properties of entity ChatMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long mapped to _id; null means the message has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Driverid = new Property(3, String.class, "driverid", false, "DRIVERID");
        public final static Property MsgText = new Property(4, String.class, "msgText", false, "MSG_TEXT");
        public final static Property MsgJsonData = new Property(5, String.class, "msgJsonData", false, "MSG_JSON_DATA");
        /**
         * type and readStatus are primitive ints, so their columns are INTEGER NOT NULL and always
         * carry a value.
         */
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property ReadStatus = new Property(7, int.class, "readStatus", false, "READ_STATUS");
    }


    public ChatMsgDao(DaoConfig config) {
        super(config);
    }
    
    public ChatMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every TEXT column may be NULL; only TYPE and READ_STATUS are declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"PHONE\" TEXT," + // 2: phone
                "\"DRIVERID\" TEXT," + // 3: driverid
                "\"MSG_TEXT\" TEXT," + // 4: msgText
                "\"MSG_JSON_DATA\" TEXT," + // 5: msgJsonData
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"READ_STATUS\" INTEGER NOT NULL );"); // 7: readStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMsg entity) {
        // Clearing first keeps a string left by the previous entity on a reused statement from
        // being stored in place of this entity's null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite picks the next AUTOINCREMENT value,
            // which is never a reused id of a deleted row.
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String driverid = entity.getDriverid();
        if (driverid != null) {
            stmt.bindString(4, driverid);
        }
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(5, msgText);
        }
 
        String msgJsonData = entity.getMsgJsonData();
        if (msgJsonData != null) {
            stmt.bindString(6, msgJsonData);
        }
        // The ints are bound without a check; an unset field is stored as 0.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getReadStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMsg entity) {
        // Same bindings as the DatabaseStatement overload; both must change together when a column
        // is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(2, msgId);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
 
        String driverid = entity.getDriverid();
        if (driverid != null) {
            stmt.bindString(4, driverid);
        }
 
        String msgText = entity.getMsgText();
        if (msgText != null) {
            stmt.bindString(5, msgText);
        }
 
        String msgJsonData = entity.getMsgJsonData();
        if (msgJsonData != null) {
            stmt.bindString(6, msgJsonData);
        }
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getReadStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL key gives a null
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** Arguments follow the all-args constructor of ChatMsg, in column order. */
    @Override
    public ChatMsg readEntity(Cursor cursor, int offset) {
        ChatMsg entity = new ChatMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // driverid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgText
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgJsonData
            cursor.getInt(offset + 6), // type
            cursor.getInt(offset + 7) // readStatus
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatMsg entity, int offset) {
        // Refills an existing ChatMsg in place, field by field, in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDriverid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgText(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgJsonData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setReadStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatMsg entity, long rowId) {
        // Puts SQLite's new row id into the message, so after the insert getKey and hasKey see it
        // as stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatMsg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatMsg entity) {
        // False for a message that has not been inserted; the entity itself must not be null here.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
