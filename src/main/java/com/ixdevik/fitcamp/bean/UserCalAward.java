/*
 * Bundles a user's basic info, calorie info and a list of award entries into one object. Each part
 * is set separately and stays null until set, and the setter stores the given award list itself.
 */
package com.ixdevik.fitcamp.bean;

import java.util.ArrayList;

public class UserCalAward {

    private UserBasicVO userInfo;
    private CalorieInfo calorieInfo;
    private ArrayList<AwardInfo> awardInfo;

    public UserBasicVO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBasicVO userInfo) {
        this.userInfo = userInfo;
    }

    public CalorieInfo getCalorieInfo() {
        return calorieInfo;
    }

    public void setCalorieInfo(CalorieInfo calorieInfo) {
        this.calorieInfo = calorieInfo;
    }

    public ArrayList<AwardInfo> getAwardInfo() {
        return awardInfo;
    }

    public void setAwardInfo(ArrayList<AwardInfo> awardInfo) {
        this.awardInfo = awardInfo;
    }
}
