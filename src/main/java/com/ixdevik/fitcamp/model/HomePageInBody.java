/*
 * Gathers home page data into one decoded object: profile strings, an award list, calorie and
 * water figures kept as text, four PunchStateVO slots for breakfast, lunch, dinner and sport, a
 * banner list and an AbswordVO. Only absword, awardInfo and banner carry @JSONField names. The
 * other properties use fastjson's default keys taken from the accessor names, such as avatar or
 * breakfast. The class adds one derived check, isMale, and a toString.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.AbswordVO;
import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.bean.BannerVO;
import com.ixdevik.fitcamp.bean.PunchStateVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class HomePageInBody extends InBody {

    private String avatar;
    private String nickname;
    private String slogan;
    /**
     * gender is stored exactly as received; isMale is the only place its value is inspected.
     */
    private String gender;//"男"/"女"
    private ArrayList<AwardInfo> awardInfo;
    /**
     * Calorie and water stay as strings, so any arithmetic or formatting is left to the caller. A
     * missing key leaves them null.
     */
    private String calorie;//"消耗热量"
    private String water;//"饮用水量"

    /**
     * Each meal and the sport slot is a separate PunchStateVO property. A key absent from the JSON
     * leaves that slot null rather than holding an empty state.
     */
    private PunchStateVO breakfast;
    private PunchStateVO lunch;
    private PunchStateVO dinner;
    private PunchStateVO sport;

    private ArrayList<BannerVO> banner;

    /**
     * The annotation names absword, the same as the property, so the key matches the default name.
     */
    private AbswordVO absword;

    @JSONField(name = "absword")
    public AbswordVO getAbsword() {
        return absword;
    }

    @JSONField(name = "absword")
    public void setAbsword(AbswordVO absword) {
        this.absword = absword;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * award_list is also the key PollInBody uses for its AwardInfo list.
     */
    @JSONField(name = "award_list")
    public ArrayList<AwardInfo> getAwardInfo() {
        return awardInfo;
    }

    @JSONField(name = "award_list")
    public void setAwardInfo(ArrayList<AwardInfo> awardInfo) {
        this.awardInfo = awardInfo;
    }

    @JSONField(name = "banner_list")
    public ArrayList<BannerVO> getBanner() {
        return banner;
    }

    @JSONField(name = "banner_list")
    public void setBanner(ArrayList<BannerVO> banner) {
        this.banner = banner;
    }

    public PunchStateVO getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(PunchStateVO breakfast) {
        this.breakfast = breakfast;
    }

    public String getCalorie() {
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public PunchStateVO getDinner() {
        return dinner;
    }

    public void setDinner(PunchStateVO dinner) {
        this.dinner = dinner;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public PunchStateVO getLunch() {
        return lunch;
    }

    public void setLunch(PunchStateVO lunch) {
        this.lunch = lunch;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public PunchStateVO getSport() {
        return sport;
    }

    public void setSport(PunchStateVO sport) {
        this.sport = sport;
    }

    public String getWater() {
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    /**
     * Calling equals on the literal means a null gender yields false instead of throwing. Only the
     * exact string 男 returns true, so 女, null, blank or padded values all give false. fastjson
     * treats boolean is-methods as getters, so serializing this object also emits a male key.
     */
    public boolean isMale() {
        return "男".equals(gender);
    }

    @Override
    public String toString() {
        // Lists every field except absword, so that object never appears in the printed form.
        return "HomePageInBody{" +
                "avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", slogan='" + slogan + '\'' +
                ", gender='" + gender + '\'' +
                ", awardInfo=" + awardInfo +
                ", calorie='" + calorie + '\'' +
                ", water='" + water + '\'' +
                ", breakfast=" + breakfast +
                ", lunch=" + lunch +
                ", dinner=" + dinner +
                ", sport=" + sport +
                ", banner=" + banner +
                '}';
    }
}
