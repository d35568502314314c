/*
 * Groups a list of PhotosVO under one date string. The list is stored and returned by reference,
 * so edits through getPhotos change this object.
 */
package com.ixdevik.fitcamp.bean;

import java.util.ArrayList;

public class PhotoAlbumVO {

    private String date;
    private ArrayList<PhotosVO> photos;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<PhotosVO> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotosVO> photos) {
        this.photos = photos;
    }

}
