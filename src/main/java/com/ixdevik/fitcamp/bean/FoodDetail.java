/*
 * Deprecated holder of a suggested food and its mass, both as text.
 */
package com.ixdevik.fitcamp.bean;

import android.util.Pair;

@Deprecated
public class FoodDetail {

    private String suggest_food;
    private String mass;

    public String getSuggest_food() {
        return suggest_food;
    }

    public void setSuggest_food(String suggest_food) {
        this.suggest_food = suggest_food;
    }

    public String getMass() {
        return mass;
    }

    public void setMass(String mass) {
        this.mass = mass;
    }

    /**
     * Builds a new android.util.Pair on every call, with suggest_food first and mass second. Null
     * fields become null members.
     */
    public Pair<String, String> makePair() {

        return new Pair<>(suggest_food, mass);
    }
}
