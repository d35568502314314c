/*
 * Holds a diet plan: a list of principle strings and one DayDiet object, reached only through
 * plain getters and setters with no logic of their own.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.DayDiet;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 饮食计划的bean
 */
public class FoodSchemeInBody extends InBody{

    /**
     * 饮食的基本守则
     */
    private ArrayList<String> principles;
    /**
     * 饮食的类
     */
    private DayDiet diets;

    /**
     * The key nutrition_abs is declared on both getter and setter, so reading and writing use the
     * same key. diets has no annotation and keeps diets as its key.
     */
    @JSONField(name = "nutrition_abs")
    public ArrayList<String> getPrinciples() {
        return principles;
    }

    @JSONField(name = "nutrition_abs")
    public void setPrinciples(ArrayList<String> principles) {
        this.principles = principles;
    }

    public DayDiet getDiets() {
        return diets;
    }

    public void setDiets(DayDiet diets) {
        this.diets = diets;
    }

}
