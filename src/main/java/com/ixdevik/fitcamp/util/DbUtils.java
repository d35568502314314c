/*
 * Keeps CustomFood records in an xUtils database under the external storage db folder; initDbUtils
 * must run first so manager is set for the other methods.
 */
package com.ixdevik.fitcamp.util;

import android.os.Environment;

import com.ixdevik.fitcamp.bean.CustomFood;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbUtils {
    public DbManager.DaoConfig config;
    public DbManager manager;

    public void initDbUtils() {
        config = new DbManager.DaoConfig();
        config.setDbName("customFood.db");
        config.setDbVersion(1);
        config.setDbDir(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/db"));
        // The empty listener means a version change runs no migration here.
        config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

            }
        });
        manager = x.getDb(config);
    }

    /**
     * Returns all rows of the class, or null instead of a list if DbException is thrown.
     */
    public <T> List<T> query(Class<T> tClass) {
        List<T> list = null;
        try {
            list = manager.selector(tClass).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * Returns true only if save completes without DbException.
     */
    public boolean addCustomFood(String name, int count, String unit, int hot) {
        CustomFood food = new CustomFood();
        food.setName(name);
        food.setCount(count);
        food.setUnit(unit);
        food.setHot(hot);
        try {
            manager.save(food);
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }
    public  void delete(List<CustomFood> list, int i){
        CustomFood food;
        try {

            // Only DbException is caught, so an index outside the list throws here; the list
            // itself is left unchanged.
            food = list.get(i);
            manager.delete(food);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
