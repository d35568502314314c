package com.ixdevik.fitcamp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ORDER_WAIT" (entity OrderWait).
 */
public class OrderWaitDao extends AbstractDao<OrderWait, Long> {

    public static final String TABLENAME = "ORDER_WAIT";

    /**
     * Properties of entity OrderWait.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserUuid = new Property(1, String.class, "userUuid", false, "USER_UUID");
        public final static Property AddressUuid = new Property(2, String.class, "addressUuid", false, "ADDRESS_UUID");
        public final static Property TotalAmount = new Property(3, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property Credit = new Property(4, String.class, "credit", false, "CREDIT");
        public final static Property GoodsList = new Property(5, String.class, "goodsList", false, "GOODS_LIST");
        public final static Property LeaveWord = new Property(6, String.class, "leaveWord", false, "LEAVE_WORD");
        public final static Property CreateDatetime = new Property(7, String.class, "createDatetime", false, "CREATE_DATETIME");
    }

    public OrderWaitDao(DaoConfig config) {
        super(config);
    }

    public OrderWaitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_WAIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_UUID\" TEXT," + // 1: userUuid
                "\"ADDRESS_UUID\" TEXT," + // 2: addressUuid
                "\"TOTAL_AMOUNT\" TEXT," + // 3: totalAmount
                "\"CREDIT\" TEXT," + // 4: credit
                "\"GOODS_LIST\" TEXT," + // 5: goodsList
                "\"LEAVE_WORD\" TEXT," + // 6: leaveWord
                "\"CREATE_DATETIME\" TEXT);"); // 7: createDatetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_WAIT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, OrderWait entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userUuid = entity.getUserUuid();
        if (userUuid != null) {
            stmt.bindString(2, userUuid);
        }

        String addressUuid = entity.getAddressUuid();
        if (addressUuid != null) {
            stmt.bindString(3, addressUuid);
        }

        String totalAmount = entity.getTotalAmount();
        if (totalAmount != null) {
            stmt.bindString(4, totalAmount);
        }

        String credit = entity.getCredit();
        if (credit != null) {
            stmt.bindString(5, credit);
        }

        String goodsList = entity.getGoodsList();
        if (goodsList != null) {
            stmt.bindString(6, goodsList);
        }

        String leaveWord = entity.getLeaveWord();
        if (leaveWord != null) {
            stmt.bindString(7, leaveWord);
        }

        String createDatetime = entity.getCreateDatetime();
        if (createDatetime != null) {
            stmt.bindString(8, createDatetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OrderWait readEntity(Cursor cursor, int offset) {
        OrderWait entity = new OrderWait( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userUuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // addressUuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // totalAmount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // credit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // goodsList
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // leaveWord
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // createDatetime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderWait entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddressUuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotalAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCredit(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGoodsList(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLeaveWord(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateDatetime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(OrderWait entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderWait entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
