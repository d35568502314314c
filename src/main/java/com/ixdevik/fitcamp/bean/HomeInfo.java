package com.ixdevik.fitcamp.bean;

import java.util.List;

/**
 * 他人主页, Volley 直接解析整个响应 {"head":{...},"body":{...}}. It is the same reply as
 * HomePageInBody (/homepage/{uuid}), of which only award_list is read here.
 */
public class HomeInfo {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        private List<AwardListBean> award_list;

        public List<AwardListBean> getAward_list() {
            return award_list;
        }

        public void setAward_list(List<AwardListBean> award_list) {
            this.award_list = award_list;
        }

        /**
         * The same award entry as AwardInfo (keys award_id, award_award_level), read through the
         * names PersonTaFrg uses.
         */
        public static class AwardListBean extends AwardInfo {

            public String getAward_id() {
                return getId();
            }

            public String getAward_award_level() {
                return getLevel();
            }
        }
    }
}
