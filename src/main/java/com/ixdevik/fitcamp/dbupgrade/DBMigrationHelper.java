/*
 * One schema migration step, run on an open database by UpgradeHelper.
 */
package com.ixdevik.fitcamp.dbupgrade;

import android.database.sqlite.SQLiteDatabase;

public abstract class DBMigrationHelper {
    public abstract void onUpgrade(SQLiteDatabase db);
}
