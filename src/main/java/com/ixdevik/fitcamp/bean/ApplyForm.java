/*
 * Holds one applicant's answers as private fields, each with a matching getter and setter, and no
 * logic of its own. Every answer is text except weight and height, which are float and int
 * primitives. Those two read 0 rather than null until they are set. Renaming a field changes its
 * property name. For a String field, its property_* resource text must change with it, or that
 * answer stays null.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 特训营报名表, sent as the payload of addRegisterPlan. PlanApplyFrg writes the String fields by
 * reflection, naming them by the texts of the R.string.property_* resources, so each field name
 * must equal its property_* text. The keys are the property names.
 */
public class ApplyForm {

    //姓名
    private String name;
    //性别 "男"/"女"
    private String sex;
    //是否在经期
    private String isInMenstrual;
    //是否在哺乳期
    private String isLactation;
    //体重 kg
    private float weight;
    //身高 cm
    private int height;
    /**
     * The contact and address fields have no format rule here; any text, including empty or null,
     * is stored as given.
     */
    private String wechat;
    private String mailbox;
    private String city;
    private String company;
    //职务
    private String office;
    //邮寄地址
    private String mailAdress;
    //推荐人
    private String recommendation;
    //是否有疾病 "是"/"否"
    private String isIll;
    private String illDetail;
    //是否节食过
    private String isSlim;
    private String detailOfSlim;
    //是否有运动损伤
    private String injureOfSport;
    private String sportInjuredDetail;
    //运动基础
    private String baseOfSport;
    //正面、侧面照片地址
    private String frontImgUrl;
    private String sideImgUrl;

    public String getName() {
        return name;
    }

    /**
     * Setters store the value as given, without trimming or checks; any validation has to happen
     * before the call.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Any text is accepted; nothing in the class limits sex to the two values noted on the field.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIsInMenstrual() {
        return isInMenstrual;
    }

    public void setIsInMenstrual(String isInMenstrual) {
        this.isInMenstrual = isInMenstrual;
    }

    public String getIsLactation() {
        return isLactation;
    }

    public void setIsLactation(String isLactation) {
        this.isLactation = isLactation;
    }

    public float getWeight() {
        return weight;
    }

    /**
     * Weight is in kg as a float, so a value like 62.5 keeps its fraction.
     */
    public void setWeight(float weight) {
        this.weight = weight;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Height is in whole centimetres as an int, so a measurement like 172.5 has to be rounded by
     * the caller first.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getMailbox() {
        return mailbox;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getMailAdress() {
        return mailAdress;
    }

    /**
     * The getter and setter are spelled like the field, which keeps the property name mailAdress.
     * Renaming only one of them would split the getter and setter into different properties.
     */
    public void setMailAdress(String mailAdress) {
        this.mailAdress = mailAdress;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    public String getIsIll() {
        return isIll;
    }

    public void setIsIll(String isIll) {
        this.isIll = isIll;
    }

    public String getIllDetail() {
        return illDetail;
    }

    public void setIllDetail(String illDetail) {
        this.illDetail = illDetail;
    }

    public String getIsSlim() {
        return isSlim;
    }

    public void setIsSlim(String isSlim) {
        this.isSlim = isSlim;
    }

    public String getDetailOfSlim() {
        return detailOfSlim;
    }

    public void setDetailOfSlim(String detailOfSlim) {
        this.detailOfSlim = detailOfSlim;
    }

    public String getInjureOfSport() {
        return injureOfSport;
    }

    public void setInjureOfSport(String injureOfSport) {
        this.injureOfSport = injureOfSport;
    }

    public String getSportInjuredDetail() {
        return sportInjuredDetail;
    }

    public void setSportInjuredDetail(String sportInjuredDetail) {
        this.sportInjuredDetail = sportInjuredDetail;
    }

    public String getBaseOfSport() {
        return baseOfSport;
    }

    public void setBaseOfSport(String baseOfSport) {
        this.baseOfSport = baseOfSport;
    }

    public String getFrontImgUrl() {
        return frontImgUrl;
    }

    /**
     * Stores whatever address it is given; nothing here checks that it points to an uploaded
     * photo.
     */
    public void setFrontImgUrl(String frontImgUrl) {
        this.frontImgUrl = frontImgUrl;
    }

    public String getSideImgUrl() {
        return sideImgUrl;
    }

    public void setSideImgUrl(String sideImgUrl) {
        this.sideImgUrl = sideImgUrl;
    }
}
