/*
 * Holds one entry as an image URI, a link URI and a text, all strings. No JSON annotations are
 * used, and each value stays null until set.
 */
package com.ixdevik.fitcamp.bean;

public class SubdiscoverVO {
    private String imageURI;
    private String linkURI;
    private String text;

    public String getImageURI() {
        return imageURI;
    }

    public void setImageURI(String imageURI) {
        this.imageURI = imageURI;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLinkURI() {
        return linkURI;
    }

    public void setLinkURI(String linkURI) {
        this.linkURI = linkURI;
    }
}
