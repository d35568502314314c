/*
 * Response holding category names as a list of Strings under category_list; both accessors share
 * that key, and the list is null if the key is missing.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class BuyCategoryInBody extends InBody
{
    private ArrayList<String> categoryList;

    @JSONField(name = "category_list" )
    public ArrayList<String> getCategoryList()
    {
        return categoryList;
    }

    @JSONField(name = "category_list" )
    public void setCategoryList( ArrayList<String> categoryList )
    {
        this.categoryList = categoryList;
    }
}
