package com.ixdevik.fitcamp.bean;

import java.util.List;

/**
 * 离线打卡: a punch that failed to upload, kept as one JSON file by OfflinePunchCache (local only,
 * keys are the property names). A meal punch carries mealType and food, a sport punch sports.
 */
public class OfflinePunch {

    //打卡日期 yyyy-MM-dd
    private String time;
    //已上传的图片地址, 未上传时为 null
    private String image;
    //本地图片路径
    private String imgPath;
    //本条记录的缓存文件, 写入或读出文件后才设置
    private String filePath;
    private boolean meal;
    //"breakfast", "lunch", "dinner" ...
    private String mealType;
    private List<FoodVO> food;
    private List<SportVO> sports;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isMeal() {
        return meal;
    }

    public void setMeal(boolean meal) {
        this.meal = meal;
    }

    public String getMealType() {
        return mealType;
    }

    public void setMealType(String mealType) {
        this.mealType = mealType;
    }

    public List<FoodVO> getFood() {
        return food;
    }

    public void setFood(List<FoodVO> food) {
        this.food = food;
    }

    public List<SportVO> getSports() {
        return sports;
    }

    public void setSports(List<SportVO> sports) {
        this.sports = sports;
    }
}
