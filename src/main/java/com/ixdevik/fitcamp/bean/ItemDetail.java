package com.ixdevik.fitcamp.bean;

import java.util.ArrayList;

/**
 * 发现栏目下的一个条目. The field names keep the snake_case keys, as in DiscItem. A type ending in
 * "action" has a list of content rows; any other type opens url as a web page.
 */
public class ItemDetail {

    private String type;
    private String title;
    private String url;
    private String image_url;
    private ArrayList<ItemDetailContent> content;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public ArrayList<ItemDetailContent> getContent() {
        return content;
    }

    public void setContent(ArrayList<ItemDetailContent> content) {
        this.content = content;
    }
}
