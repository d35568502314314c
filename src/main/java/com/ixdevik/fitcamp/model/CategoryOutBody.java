/*
 * Request body carrying a single category name, serialized by fastjson under the field's own name.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 分类商品请求体: 只带分类名, 键为 category
 */
public class CategoryOutBody extends OutBody {

    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
