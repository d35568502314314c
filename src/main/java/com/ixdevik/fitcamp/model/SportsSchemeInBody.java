/*
 * Holds a sport plan: a list of rule strings and a two-level list of SchemeSport entries.
 */
package com.ixdevik.fitcamp.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.SchemeSport;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.List;

/**
 * 运动计划的bean
 */
public class SportsSchemeInBody extends InBody {

    /**
     * 运动守则
     */
    private List<String> sportAbs;
    /**
     * 按天分组的运动项目列表
     */
    @JSONField(name = "sports_list")
    private List<List<SchemeSport>> sports;

    public List<String> getSportAbs() {
        return sportAbs;
    }

    public void setSportAbs(List<String> sportAbs) {
        this.sportAbs = sportAbs;
    }

    /**
     * Indexing is two-level: getSports().get(0).get(1) is the second item of the first group. The
     * key sports_list comes from the field annotation, while sportAbs keeps its own name as key.
     */
    public List<List<SchemeSport>> getSports() {
        return sports;
    }

    public void setSports(List<List<SchemeSport>> sports) {
        this.sports = sports;
    }
}
