/*
 * Holds the food and sport instruction texts returned by the server as two plain string
 * properties.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 指令说明(服务器返回)
 * 
 * */
public class AbswordVO {

    private String foodAbs;
    private String sportAbs;

    public String getFoodAbs() {
        return foodAbs;
    }

    public void setFoodAbs(String foodAbs) {
        this.foodAbs = foodAbs;
    }

    public String getSportAbs() {
        return sportAbs;
    }

    public void setSportAbs(String sportAbs) {
        this.sportAbs = sportAbs;
    }
}
