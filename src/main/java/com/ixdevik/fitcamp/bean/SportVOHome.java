package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 运动方案, Volley 直接解析整个响应 {"head":{...},"body":{...}}. It is the same reply as
 * SportsSchemeInBody (/user/{uid}/sports), so the day list is read from sports_list and each item
 * is a SchemeSport.
 */
public class SportVOHome {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        //按天分组, 0 为周一
        private List<List<SportsBean>> sports;

        @JSONField(name = "sports_list")
        public List<List<SportsBean>> getSports() {
            return sports;
        }

        @JSONField(name = "sports_list")
        public void setSports(List<List<SportsBean>> sports) {
            this.sports = sports;
        }

        public static class SportsBean extends SchemeSport {

            //每组时长(分钟), 用于按时间计的运动
            private String sporttime;

            /**
             * The same value as getSportGroupNum, under the name HomePageFrg calls.
             */
            public String getSportGropuNum() {
                return getSportGroupNum();
            }

            @JSONField(name = "sport_time")
            public String getSporttime() {
                return sporttime;
            }

            @JSONField(name = "sport_time")
            public void setSporttime(String sporttime) {
                this.sporttime = sporttime;
            }
        }
    }
}
