/*
 * Describes one sport item of a daily scheme, bound by fastjson with snake_case keys for the two
 * group counts. Every value stays a string, so a missing key leaves a field null rather than zero,
 * and SportVOHome.SportsBean extends this class to add a per-group time.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 运动方案中的一项 (sports_list 中每天的元素). id 为本地运动列表中的运动编号 (数字字符串),
 * the counts are kept as strings.
 */
public class SchemeSport {

    private String id;
    //时长(分钟)
    private String duration;
    //组数
    private String sportGroupNum;
    //每组个数
    private String sportNumPerGroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Without this annotation on both accessors, fastjson would look for the key sportGroupNum and
     * leave the field null.
     */
    @JSONField(name = "sport_group_num")
    public String getSportGroupNum() {
        return sportGroupNum;
    }

    @JSONField(name = "sport_group_num")
    public void setSportGroupNum(String sportGroupNum) {
        this.sportGroupNum = sportGroupNum;
    }

    @JSONField(name = "sport_num_per_group")
    public String getSportNumPerGroup() {
        return sportNumPerGroup;
    }

    @JSONField(name = "sport_num_per_group")
    public void setSportNumPerGroup(String sportNumPerGroup) {
        this.sportNumPerGroup = sportNumPerGroup;
    }
}
