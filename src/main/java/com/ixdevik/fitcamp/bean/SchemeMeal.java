/*
 * Groups a meal into four SchemeFood slots, for carbohydrate, fruit, protein and fat, each naming
 * a suggested food and its amount. No @JSONField is used, so the JSON keys are the default
 * property names, and any slot that is never set stays null.
 */
package com.ixdevik.fitcamp.bean;

public class SchemeMeal {
    private SchemeFood carbohydrate;//碳水化合物
    private SchemeFood fruit;//水果
    private SchemeFood protein;//蛋白质
    private SchemeFood fat;//脂肪


    public SchemeFood getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(SchemeFood carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public SchemeFood getFat() {
        return fat;
    }

    public void setFat(SchemeFood fat) {
        this.fat = fat;
    }

    public SchemeFood getFruit() {
        return fruit;
    }

    public void setFruit(SchemeFood fruit) {
        this.fruit = fruit;
    }

    public SchemeFood getProtein() {
        return protein;
    }

    public void setProtein(SchemeFood protein) {
        this.protein = protein;
    }
}
