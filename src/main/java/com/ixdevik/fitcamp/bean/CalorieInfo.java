/*
 * Holds four calorie figures from the server (basic, diet, sport and total) as strings, with plain
 * getters and setters. No JSONField mappings are declared, so the JSON keys bind by the property
 * names. No figure is computed or checked here.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 卡路里Info(服务器返回)
 * 
 * */
public class CalorieInfo {

    private String basicCalorie;
    private String dietCalorie;
    private String sportCalorie;
    private String totalCalorie;

    public String getDietCalorie() {
        return dietCalorie;
    }

    public void setDietCalorie(String dietCalorie) {
        this.dietCalorie = dietCalorie;
    }

    public String getSportCalorie() {
        return sportCalorie;
    }

    public void setSportCalorie(String sportCalorie) {
        this.sportCalorie = sportCalorie;
    }

    public String getBasicCalorie() {
        return basicCalorie;
    }

    public void setBasicCalorie(String basicCalorie) {
        this.basicCalorie = basicCalorie;
    }

    public String getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(String totalCalorie) {
        this.totalCalorie = totalCalorie;
    }
}
