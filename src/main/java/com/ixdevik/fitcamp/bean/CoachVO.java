/*
 * Maps a whole coach-profile reply onto one object, so callers must go through getBody() to reach
 * any profile field. body is null when the reply has no body, and callers must check it before
 * reading.
 */
package com.ixdevik.fitcamp.bean;

import java.util.List;

/**
 * 教练资料, Volley 直接解析整个响应 {"head":{...},"body":{...}}, 只读取 body.
 * The keys are the property names.
 */
public class CoachVO {

    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * The class is static, so the parser can create it without an enclosing CoachVO instance.
     */
    public static class BodyBean {

        private String nickname;
        private String slogan;
        //资质
        private String qualification;
        //简介
        private String introduction;
        private String avatar;
        //相册图片地址
        private List<String> album;
        private String gender;//"男"/"女"
        //星级 "1".."5"
        private String star;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public String getQualification() {
            return qualification;
        }

        public void setQualification(String qualification) {
            this.qualification = qualification;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * This may be null when the reply has no album. PictureGridViewAdapter shows no cells for
         * a null list, so the list can be passed to it directly.
         */
        public List<String> getAlbum() {
            return album;
        }

        public void setAlbum(List<String> album) {
            this.album = album;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        /**
         * The star rating is text from "1" to "5"; parse it before using it as a count, for
         * example "4" as four stars.
         */
        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }
    }
}
