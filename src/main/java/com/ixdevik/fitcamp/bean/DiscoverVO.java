/*
 * Deprecated pair of int values for an image and a title, each 0 until set.
 */
package com.ixdevik.fitcamp.bean;

@Deprecated
public class DiscoverVO {

    private int imagePath;

    private int title;

    public int getImagePath() {
        return imagePath;
    }

    public void setImagePath(int imagePath) {
        this.imagePath = imagePath;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }
}
