/*
 * Maps MessageModel to the MESSAGE_MODEL table through the hooks greenDAO calls. bindValues fills
 * an insert or update statement. readKey and the two readEntity methods rebuild data from a cursor
 * row. updateKeyAfterInsert copies the new row id back. The Properties ordinals, the CREATE column
 * order, the bind indexes (ordinal plus one) and the cursor positions (row offset plus ordinal)
 * must all change together. Nullable Java fields map to nullable columns, and the primitive fields
 * map to NOT NULL columns.
 */
package com.garsadex.idtrust_module.storage.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.garsadex.idtrust_module.storage.entity.MessageModel;

/**
 * DAO for table "MESSAGE_MODEL".
 */
public class MessageModelDao extends AbstractDao<MessageModel, Long> {

    public static final String TABLENAME = "MESSAGE_MODEL";

    /**
     * Properties of entity MessageModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks the primary key; each ordinal is the column's position in the order
         * createTable declares the columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Username = new Property(1, String.class, "username", false, "USERNAME");
        public final static Property GatewayId = new Property(2, String.class, "gatewayId", false, "GATEWAY_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USERID");
        public final static Property Ip = new Property(4, String.class, "ip", false, "IP");
        /**
         * int rather than Integer, so the column is NOT NULL and an unset value is stored as 0.
         */
        public final static Property EventType = new Property(5, int.class, "eventType", false, "EVENT_TYPE");
        public final static Property LogType = new Property(6, int.class, "logType", false, "LOG_TYPE");
        public final static Property Timestamp = new Property(7, long.class, "timestamp", false, "TIMESTAMP");
    }


    public MessageModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps the quoted table name apart from IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes _id an alias of SQLite's rowid, so inserting with a NULL
        // id lets SQLite pick the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USERNAME\" TEXT," + // 1: username
                "\"GATEWAY_ID\" TEXT," + // 2: gatewayId
                "\"USERID\" TEXT," + // 3: userId
                "\"IP\" TEXT," + // 4: ip
                "\"EVENT_TYPE\" INTEGER NOT NULL ," + // 5: eventType
                "\"LOG_TYPE\" INTEGER NOT NULL ," + // 6: logType
                "\"TIMESTAMP\" INTEGER NOT NULL );"); // 7: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageModel entity) {
        // Clearing first means a null field leaves its slot NULL, not the value bound for a
        // previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 for ordinal 0; a null id stays NULL, so SQLite assigns the rowid on
            // insert.
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String gatewayId = entity.getGatewayId();
        if (gatewayId != null) {
            stmt.bindString(3, gatewayId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(5, ip);
        }
        // Primitives are bound every time, so the three NOT NULL columns never receive NULL.
        stmt.bindLong(6, entity.getEventType());
        stmt.bindLong(7, entity.getLogType());
        stmt.bindLong(8, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageModel entity) {
        // The same bindings for the platform SQLiteStatement; keep this method in step with the
        // one above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }

        String gatewayId = entity.getGatewayId();
        if (gatewayId != null) {
            stmt.bindString(3, gatewayId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(5, ip);
        }
        stmt.bindLong(6, entity.getEventType());
        stmt.bindLong(7, entity.getLogType());
        stmt.bindLong(8, entity.getTimestamp());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, so the key is the column at
        // offset + 0; for example, with offset 3 it reads column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageModel readEntity(Cursor cursor, int offset) {
        // Text and key columns go through isNull, so SQL NULL becomes Java null; the NOT NULL int
        // and long columns are read directly.
        MessageModel entity = new MessageModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gatewayId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ip
            cursor.getInt(offset + 5), // eventType
            cursor.getInt(offset + 6), // logType
            cursor.getLong(offset + 7) // timestamp
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageModel entity, int offset) {
        // Refreshes an existing object in place, reading the same columns at the same positions as
        // the constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGatewayId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventType(cursor.getInt(offset + 5));
        entity.setLogType(cursor.getInt(offset + 6));
        entity.setTimestamp(cursor.getLong(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(MessageModel entity, long rowId) {
        // Because _id is the rowid, the id returned by the insert becomes the entity's key, so
        // getId() is non-null once the insert finishes.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageModel entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageModel entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() write an entity's fields back to its row by key.
        return true;
    }

}
