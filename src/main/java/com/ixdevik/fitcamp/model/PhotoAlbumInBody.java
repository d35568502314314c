/*
 * Holds album photos plus a total photo count. With no @JSONField, fastjson takes the keys ablum
 * and total_row from the accessor names. total_row is a primitive int, so it reads 0 when absent.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.PhotoAlbumVO;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 用户相册照片
 */
public class PhotoAlbumInBody extends InBody {

    private ArrayList<PhotoAlbumVO> ablum;

    //相册照片总数
    private int total_row;

    public int getTotal_row() {
        return total_row;
    }

    public void setTotal_row(int total_row) {
        this.total_row = total_row;
    }

    public ArrayList<PhotoAlbumVO> getAblum() {
        return ablum;
    }

    public void setAblum(ArrayList<PhotoAlbumVO> ablum) {
        this.ablum = ablum;
    }
}
