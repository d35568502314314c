package com.ixdevik.fitcamp.bean;

/**
 * 首页轮播图. type 为 online_activity, case, suggest_plan 或 service (见 HomePageFrg).
 * The keys are the property names.
 */
public class BannerVO {

    private String image;
    private String type;
    private String title;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
