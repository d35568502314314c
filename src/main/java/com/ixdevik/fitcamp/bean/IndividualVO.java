package com.ixdevik.fitcamp.bean;

/**
 * 一行 "标题: 内容" (个人资料等设置页). For a portrait row the content is the image URL.
 */
public class IndividualVO {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
