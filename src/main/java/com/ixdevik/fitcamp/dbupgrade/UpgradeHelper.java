/*
 * Upgrades the database one version at a time by loading a migration class named after each source
 * version, handing the rest to the inherited upgrade when a step cannot run.
 */
package com.ixdevik.fitcamp.dbupgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevik.fitcamp.db.DaoMaster;
import com.ixdevik.fitcamp.util.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpgradeHelper extends DaoMaster.DevOpenHelper {
    private static final Logger LOG = LoggerFactory.getLogger(UpgradeHelper.class);
    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int i;
        // Runs DBMigrationHelper<version> step by step; on failure falls back to the default upgrade
        for (i = oldVersion; i < newVersion; i++) {
            try {
                // Reflection looks up the step by name, so a version with no such class throws
                // ClassNotFoundException and ends the loop at that version.
                DBMigrationHelper helper = (DBMigrationHelper) Class.forName(getHelperName(i)).newInstance();
                if (helper != null) {
                    LoggerUtil.d(LOG, "upgrade start {}->{}", oldVersion, newVersion);
                    helper.onUpgrade(db);
                    LoggerUtil.d(LOG, "upgrade succeed");
                }
            } catch (Exception e) {
                LOG.error("Error upgrading db from {} to {} : {}", oldVersion, newVersion, e.getMessage());
                break;
            }
        }
        // Example: 3 to 5 with only DBMigrationHelper4 present fails at i = 3, so the inherited
        // upgrade runs for 3 to 5; steps already applied before a failure stay applied.
        if (i < newVersion) {
            super.onUpgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * For example, 4 gives com.ixdevik.fitcamp.dbupgrade.DBMigrationHelper4.
     */
    private static String getHelperName(int oldVersion) {
        return DBMigrationHelper.class.getName() + oldVersion;
    }
}
