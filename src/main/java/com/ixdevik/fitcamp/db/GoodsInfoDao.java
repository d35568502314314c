/*
 * Maps GoodsInfo objects to and from the GOODS_INFO table for greenDAO. DaoMaster calls
 * createTable and dropTable. bindValues writes an entity into a statement by index, and the two
 * readEntity methods read it back from cursor columns. The Property ordinals, the CREATE TABLE
 * column order, the bind indexes and the cursor offsets must all follow the same order, 0 for id
 * through 10 for leaveWord. A change to one of them without the others shifts values into the
 * wrong columns.
 */
package com.ixdevik.fitcamp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "GOODS_INFO" (entity GoodsInfo).
 */
public class GoodsInfoDao extends AbstractDao<GoodsInfo, Long> {

    /**
     * createTable and dropTable spell the same name again as literals, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "GOODS_INFO";

    /**
     * Properties of entity GoodsInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property has the primary-key flag set. It maps to the column _id, which is the
         * table's rowid alias.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserUuid = new Property(1, String.class, "userUuid", false, "USER_UUID");
        public final static Property GoodsUuid = new Property(2, String.class, "goodsUuid", false, "GOODS_UUID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property PresentPrice = new Property(4, String.class, "presentPrice", false, "PRESENT_PRICE");
        public final static Property Number = new Property(5, String.class, "number", false, "NUMBER");
        public final static Property Size = new Property(6, String.class, "size", false, "SIZE");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property ImageUrlList = new Property(8, String.class, "imageUrlList", false, "IMAGE_URL_LIST");
        public final static Property MailFee = new Property(9, String.class, "mailFee", false, "MAIL_FEE");
        public final static Property LeaveWord = new Property(10, String.class, "leaveWord", false, "LEAVE_WORD");
    }

    public GoodsInfoDao(DaoConfig config) {
        super(config);
    }

    public GoodsInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // OpenHelper.onCreate passes false. With true, calling this on a database that already has
        // the table is harmless.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY AUTOINCREMENT makes _id the rowid, so an insert with no bound id
        // gets a new value that is not reused after deletes. The other columns are TEXT without
        // NOT NULL, so any of them may hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"GOODS_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_UUID\" TEXT," + // 1: userUuid
                "\"GOODS_UUID\" TEXT," + // 2: goodsUuid
                "\"TITLE\" TEXT," + // 3: title
                "\"PRESENT_PRICE\" TEXT," + // 4: presentPrice
                "\"NUMBER\" TEXT," + // 5: number
                "\"SIZE\" TEXT," + // 6: size
                "\"COLOR\" TEXT," + // 7: color
                "\"IMAGE_URL_LIST\" TEXT," + // 8: imageUrlList
                "\"MAIL_FEE\" TEXT," + // 9: mailFee
                "\"LEAVE_WORD\" TEXT);"); // 10: leaveWord
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper passes true, so an upgrade still succeeds when this table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOODS_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GoodsInfo entity) {
        // Needed because a null field skips its bind below. Without clearing, a reused statement
        // would keep the previous entity's value in that slot instead of writing null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one more than the Property ordinal. For example, title has
            // ordinal 3 and binds at 4.
            stmt.bindLong(1, id);
        }

        String userUuid = entity.getUserUuid();
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }

        String goodsUuid = entity.getGoodsUuid();
        if (goodsUuid != null) {
            stmt.bindString(3, goodsUuid);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String presentPrice = entity.getPresentPrice();
        if (presentPrice != null) {
            stmt.bindString(5, presentPrice);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(6, number);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(7, size);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String imageUrlList = entity.getImageUrlList();
        if (imageUrlList != null) {
            stmt.bindString(9, imageUrlList);
        }

        String mailFee = entity.getMailFee();
        if (mailFee != null) {
            stmt.bindString(10, mailFee);
        }

        String leaveWord = entity.getLeaveWord();
        if (leaveWord != null) {
            stmt.bindString(11, leaveWord);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is read at
        // offset + 0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GoodsInfo readEntity(Cursor cursor, int offset) {
        // Builds a new object from the row in column order. A null SQL value becomes a null field
        // rather than 0 or an empty string.
        GoodsInfo entity = new GoodsInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // goodsUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // presentPrice
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // size
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // imageUrlList
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // mailFee
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // leaveWord
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GoodsInfo entity, int offset) {
        // Overwrites every field of an existing object in place, including id, instead of creating
        // a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGoodsUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPresentPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSize(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImageUrlList(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMailFee(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLeaveWord(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * Writes the inserted rowid into the object, so later updates or deletes through the same
     * object reach its row. For example, the first insert into an empty table sets id to 1.
     */
    @Override
    protected Long updateKeyAfterInsert(GoodsInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GoodsInfo entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets update() write a changed entity back to the row found by its id.
        return true;
    }

}
