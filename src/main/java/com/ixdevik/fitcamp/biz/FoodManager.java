/*
 * Reads food lists for five categories from JSON files in the punch_food asset folder, and builds
 * asset URIs for food and element images. Each category getter reparses its file on every call and
 * stores the result in the matching public static field, so that field holds whatever the last
 * call returned. Parse failures are logged and give an empty list instead of an exception.
 * getRemark maps a color key to a dot drawable and defaults to green.
 */
package com.ixdevik.fitcamp.biz;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.FoodVO;
import com.ixdevik.fitcamp.util.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FoodManager {
    private static final Logger LOG = LoggerFactory.getLogger(FoodManager.class);
    public static List<FoodVO> foods;
    public static List<FoodVO> carbohydrates, fats, fruits, proteins, others;//分类后的食物

    /**
     * A type string shared through the static setter and getter; this class only stores it.
     */
    private static String tmpType;
    private static final String DIR_punch_food = "punch_food";
    private static final String DIR_food_imgs = DIR_punch_food + "/foodImages";
    private static final String DIR_elem_imgs = DIR_punch_food + "/elements";
    private static final String F_carbohydrates = "carbohydrate.json";
    private static final String F_fats = "fat.json";
    private static final String F_fruits = "fruit.json";
    private static final String F_proteins = "protein.json";
    private static final String F_others = "other.json";

    public static void loadFoodsDelay(int time){
    }

    public static List<FoodVO> getTodayFoods() {
        return null;
    }

    public static List<FoodVO> getWeekFoods() {
        return null;
    }

    public static List<FoodVO> getFoodsForDate(String date) {
        return null;
    }

    public static FoodVO getFoodVOForID(String fid) {
        return null;
    }

    public static String getTmpType() {
        return tmpType;
    }

    public static void setTmpType(String tmpType) {
        FoodManager.tmpType = tmpType;
    }

    /**
     * Rereads and reparses the asset on each call and replaces the field; the other four category
     * getters follow the same pattern with their own file.
     */
    public static List<FoodVO> getCarbohydrates(Context ctx) {
        carbohydrates = loadLocal(ctx, F_carbohydrates);
        return carbohydrates;
    }

    public static List<FoodVO> getFats(Context ctx) {
        fats = loadLocal(ctx, F_fats);
        return fats;
    }

    public static List<FoodVO> getFruits(Context ctx) {
        fruits = loadLocal(ctx, F_fruits);
        return fruits;
    }

    public static List<FoodVO> getProteins(Context ctx) {
        proteins = loadLocal(ctx, F_proteins);
        return proteins;
    }

    public static List<FoodVO> getOthers(Context ctx) {
        others = loadLocal(ctx, F_others);
        return others;
    }

    /**
     * Builds the path from punch_food and fileName, reads that asset, and parses it as a FoodVO
     * array; any exception from parsing is logged and replaced by an empty list.
     */
    private static List<FoodVO> loadLocal(Context ctx, String fileName) {
        String foodJsonFile = FileUtil.linkFileName(DIR_punch_food, fileName);
        String fileStr = FileUtil.readAssets(ctx, foodJsonFile);
        List<FoodVO> tmp;
        try {
            tmp = JSON.parseArray(fileStr, FoodVO.class);
        } catch (Exception e) {
            LOG.error("! Error parse local file :{}", e.getMessage());
            tmp = new ArrayList<>();
        }
        return tmp;
    }

    public static String foodImgUri(String id) {
        return FileUtil.linkFileName("assets://" + DIR_food_imgs, id + ".jpg");
    }

    public static String elemImgUri(String name) {
        return FileUtil.linkFileName("assets://" + DIR_elem_imgs, name + ".png");
    }

    private static final HashMap<String, Integer> remarks = new HashMap<String, Integer>() {
        {
            put("red", R.drawable.shape_point_red);
            put("yellow", R.drawable.shape_point_yellow);
            put("green", R.drawable.shape_point_green);
        }
    };

    /**
     * Unknown or null keys fall back to the green dot, so the result is always one of the three
     * drawables.
     */
    public static int getRemark(String key) {
        Integer v = remarks.get(key);
        return v == null ? R.drawable.shape_point_green : v;
    }
}
