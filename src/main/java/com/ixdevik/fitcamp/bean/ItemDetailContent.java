package com.ixdevik.fitcamp.bean;

/**
 * 条目下的一行: a name and the web page it opens.
 */
public class ItemDetailContent {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
