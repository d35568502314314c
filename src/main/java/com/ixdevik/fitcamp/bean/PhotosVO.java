package com.ixdevik.fitcamp.bean;

/**
 * 相册中的一张打卡照片. qualify is false for a punch the coach did not accept. The keys are the
 * property names.
 */
public class PhotosVO {

    private String image;
    private String nickname;
    //点评
    private String comment;
    private boolean qualify;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean isQualify() {
        return qualify;
    }

    public void setQualify(boolean qualify) {
        this.qualify = qualify;
    }
}
