/*
 * Migration step run when upgrading from version 4: adds five nullable TEXT columns to CHAT_MSG,
 * which existing rows read as NULL.
 */
package com.ixdevik.fitcamp.dbupgrade;

import android.database.sqlite.SQLiteDatabase;

public class DBMigrationHelper4 extends DBMigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // If a column already exists the statement throws.
        db.execSQL("ALTER TABLE CHAT_MSG ADD COLUMN REDPACK_ID TEXT;");
        db.execSQL("ALTER TABLE CHAT_MSG ADD COLUMN PACK_RECV_ID TEXT;");
        db.execSQL("ALTER TABLE CHAT_MSG ADD COLUMN WEB_URL TEXT;");
        db.execSQL("ALTER TABLE CHAT_MSG ADD COLUMN WEB_IMG TEXT;");
        db.execSQL("ALTER TABLE CHAT_MSG ADD COLUMN WEB_CONTENT TEXT;");

    }
}
