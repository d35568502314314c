/*
 * Holds a medal record from the server: id, level and a shown flag, mapped through JSONField on
 * the accessors to award_id, award_award_level and has_show.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 勋章信息(服务器返回)
 * 
 * */
public class AwardInfo {

    private String id;
    private String level;
    private String shown;

    @JSONField(name = "award_id")
    public String getId() {
        return id;
    }

    @JSONField(name = "award_id")
    public void setId(String id) {
        this.id = id;
    }

    @JSONField(name = "award_award_level")
    public String getLevel() {
        return level;
    }

    @JSONField(name = "award_award_level")
    public void setLevel(String level) {
        this.level = level;
    }

    @JSONField(name = "has_show")
    public String getShown() {
        return shown;
    }

    @JSONField(name = "has_show")
    public void setShown(String shown) {
        this.shown = shown;
    }

    /**
     * True only when shown is exactly "0"; null or any other value counts as already shown.
     */
    public boolean notShown() {
        return "0".equals(shown);
    }

    /**
     * Marks the medal as shown by storing "1", which makes notShown return false.
     */
    public void setShown() {
        this.shown = "1";
    }
}
