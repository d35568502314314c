package com.ixdevik.fitcamp.bean;

/**
 * 食物的量词单位, e.g. level "碗" with amount "200" (grams per unit, kept as a string).
 */
public class SpecUnit {

    private String level;
    private String amount;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
