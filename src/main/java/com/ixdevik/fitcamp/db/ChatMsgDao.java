/*
 * Maps ChatMsg objects to rows of the CHAT_MSG SQLite table for greenDAO's AbstractDao, keyed by a
 * Long row id. Properties lists the 17 columns with ordinals 0 to 16, and the same order is used
 * by the CREATE TABLE statement, by cursor offsets when reading and, shifted by one, by statement
 * bind indexes when writing. A null field is written by leaving its bind slot empty and read back
 * through cursor.isNull, so absent fields come back as null. Dates are stored as epoch
 * milliseconds and Booleans as 0 or 1.
 */
package com.ixdevik.fitcamp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CHAT_MSG" (entity ChatMsg).
 * The last five columns came with schema 5 (dbupgrade/DBMigrationHelper4).
 */
public class ChatMsgDao extends AbstractDao<ChatMsg, Long> {

    public static final String TABLENAME = "CHAT_MSG";

    /**
     * Properties of entity ChatMsg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, marked as the primary key and mapped to the column "_id"; it is the key that
         * readKey reads and getKey returns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgId = new Property(1, String.class, "msgId", false, "MSG_ID");
        public final static Property ChatId = new Property(2, String.class, "chatId", false, "CHAT_ID");
        public final static Property SenderId = new Property(3, String.class, "senderId", false, "SENDER_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property State = new Property(5, String.class, "state", false, "STATE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
        public final static Property ImgPath = new Property(8, String.class, "imgPath", false, "IMG_PATH");
        public final static Property EmotionId = new Property(9, String.class, "emotionId", false, "EMOTION_ID");
        public final static Property CreateTime = new Property(10, java.util.Date.class, "createTime", false, "CREATE_TIME");
        public final static Property Revoked = new Property(11, Boolean.class, "revoked", false, "REVOKED");
        public final static Property RedpackId = new Property(12, String.class, "redpackId", false, "REDPACK_ID");
        public final static Property PackRecvId = new Property(13, String.class, "packRecvId", false, "PACK_RECV_ID");
        public final static Property WebUrl = new Property(14, String.class, "webUrl", false, "WEB_URL");
        public final static Property WebImg = new Property(15, String.class, "webImg", false, "WEB_IMG");
        /**
         * Each Property's ordinal has to match its column position in createTable and its offset
         * in readEntity; adding a column means updating all of these and bindValues as well.
         */
        public final static Property WebContent = new Property(16, String.class, "webContent", false, "WEB_CONTENT");
    }

    public ChatMsgDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant that also takes the owning DaoSession and passes it on to AbstractDao.
     */
    public ChatMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing; with false it fails when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row; CREATE_TIME and
        // REVOKED are INTEGER so they can hold milliseconds and 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MSG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_ID\" TEXT," + // 1: msgId
                "\"CHAT_ID\" TEXT," + // 2: chatId
                "\"SENDER_ID\" TEXT," + // 3: senderId
                "\"TYPE\" TEXT," + // 4: type
                "\"STATE\" TEXT," + // 5: state
                "\"TEXT\" TEXT," + // 6: text
                "\"IMG_URL\" TEXT," + // 7: imgUrl
                "\"IMG_PATH\" TEXT," + // 8: imgPath
                "\"EMOTION_ID\" TEXT," + // 9: emotionId
                "\"CREATE_TIME\" INTEGER," + // 10: createTime
                "\"REVOKED\" INTEGER," + // 11: revoked
                "\"REDPACK_ID\" TEXT," + // 12: redpackId
                "\"PACK_RECV_ID\" TEXT," + // 13: packRecvId
                "\"WEB_URL\" TEXT," + // 14: webUrl
                "\"WEB_IMG\" TEXT," + // 15: webImg
                "\"WEB_CONTENT\" TEXT);"); // 16: webContent
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MSG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ChatMsg entity) {
        // Clears values left from the previous entity bound to this reused statement; without it,
        // a null field here would keep the old value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so SQLite assigns a new rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            // Bind indexes start at 1, so each field goes to its Property ordinal plus one: msgId
            // has ordinal 1 and binds at 2.
            stmt.bindString(2, msgId);
        }

        String chatId = entity.getChatId();
        if (chatId != null) {
            stmt.bindString(3, chatId);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }

        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }

        String imgPath = entity.getImgPath();
        if (imgPath != null) {
            stmt.bindString(9, imgPath);
        }

        String emotionId = entity.getEmotionId();
        if (emotionId != null) {
            stmt.bindString(10, emotionId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // Stored as getTime() milliseconds; a Date 1000 ms after the epoch is written as 1000.
            stmt.bindLong(11, createTime.getTime());
        }

        Boolean revoked = entity.getRevoked();
        if (revoked != null) {
            // true becomes 1 and false becomes 0; null leaves the slot NULL.
            stmt.bindLong(12, revoked ? 1L : 0L);
        }

        String redpackId = entity.getRedpackId();
        if (redpackId != null) {
            stmt.bindString(13, redpackId);
        }

        String packRecvId = entity.getPackRecvId();
        if (packRecvId != null) {
            stmt.bindString(14, packRecvId);
        }

        String webUrl = entity.getWebUrl();
        if (webUrl != null) {
            stmt.bindString(15, webUrl);
        }

        String webImg = entity.getWebImg();
        if (webImg != null) {
            stmt.bindString(16, webImg);
        }

        String webContent = entity.getWebContent();
        if (webContent != null) {
            stmt.bindString(17, webContent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's range, so it is read at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatMsg readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so they need not begin at
        // column 0; column k of the table is read at offset + k.
        ChatMsg entity = new ChatMsg( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // msgId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chatId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // senderId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // text
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imgPath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // emotionId
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // createTime
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // revoked
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // redpackId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // packRecvId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // webUrl
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // webImg
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // webContent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMsg entity, int offset) {
        // Refills an existing entity in place, with the same per-column null checks as the
        // constructor path above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setChatId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSenderId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setImgUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImgPath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmotionId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreateTime(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        // Any nonzero stored value reads as true, and NULL reads as null.
        entity.setRevoked(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setRedpackId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPackRecvId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setWebUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setWebImg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWebContent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected Long updateKeyAfterInsert(ChatMsg entity, long rowId) {
        // Writes the new rowid into the entity so that later updates or deletes by key reach the
        // inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMsg entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Reports to AbstractDao that ChatMsg rows may be updated.
        return true;
    }

}
