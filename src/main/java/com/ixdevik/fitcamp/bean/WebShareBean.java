/*
 * A plain holder for a web page shared into a class chat. chatId picks the target chat, and title,
 * content, url and imgUrl describe the page. It has no JSON annotations, so any binding uses the
 * property names as keys.
 */
package com.ixdevik.fitcamp.bean;

/**
 * 分享到班级的网页, turned into a web chat message by ChatMsgFlat.buildWeb.
 */
public class WebShareBean {

    private String chatId;
    private String title;
    private String content;
    private String url;
    private String imgUrl;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
