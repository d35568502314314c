/*
 * Holds a user's dashboard: four calorie figures as strings, an AwardInfo list and a UserBasicVO
 * with body data. No property has @JSONField, so fastjson uses the accessor names, such as
 * dietCalorie or userInfo, as keys.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class UserBoardInBody extends InBody {

    //今日热量收入
    private String dietCalorie;
    //今日热量消耗
    private String sportCalorie;
    //今日基础消耗
    private String basicCalorie;
    //获得总热量
    private String totalCalorie;

    //奖励
    private ArrayList<AwardInfo> award;

    //基本身体信息
    private UserBasicVO userInfo;

    /**
     * The award list is read from the key award, unlike the award_list key that HomePageInBody and
     * PollInBody use for the same AwardInfo type.
     */
    public ArrayList<AwardInfo> getAward() {
        return award;
    }

    public void setAward(ArrayList<AwardInfo> award) {
        this.award = award;
    }

    /**
     * The calorie values stay text. Nothing here checks that they parse or relates the total to
     * the other three.
     */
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

    public UserBasicVO getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserBasicVO userInfo) {
        this.userInfo = userInfo;
    }
}
