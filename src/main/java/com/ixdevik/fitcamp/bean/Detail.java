/*
 * Deprecated holder of four FoodDetail entries, one each for carbohydrate, fat, fruit and protein,
 * set and read independently without checks.
 */
package com.ixdevik.fitcamp.bean;

@Deprecated
public class Detail {

    /**
     * Each entry stays null until its setter is called, so readers must allow for a missing group.
     */
    private FoodDetail carbohydrate;
    private FoodDetail fat;
    private FoodDetail fruit;
    private FoodDetail protein;

    public FoodDetail getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(FoodDetail carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public FoodDetail getProtein() {
        return protein;
    }

    public void setProtein(FoodDetail protein) {
        this.protein = protein;
    }

    public FoodDetail getFruit() {
        return fruit;
    }

    public void setFruit(FoodDetail fruit) {
        this.fruit = fruit;
    }

    public FoodDetail getFat() {
        return fat;
    }

    public void setFat(FoodDetail fat) {
        this.fat = fat;
    }

}
