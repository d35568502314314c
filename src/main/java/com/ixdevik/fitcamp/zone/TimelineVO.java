package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.bean.UserBasicVO;

import java.util.ArrayList;

public class TimelineVO {
    @JSONField(name = "dynamics_uuid")
    private String dnmcId;

    private String content;

    @JSONField(name = "image_list")
    private ArrayList<String> imgUrls;

    @JSONField(name = "vote_total_num")
    private String voteTotalNum;

    @JSONField(name = "vote_info")
    private ArrayList<VoteOption> options;

    @JSONField(name = "is_vote")
    private String isVoted;

    @JSONField(name = "user_vote_uuid")
    private String myOptId;

    @JSONField(name = "activity_info")
    ActivityVO actInfo;

    @JSONField(name = "tag_list")
    private ArrayList<String> tagList;

    private String type;

    @JSONField(name = "web_content")
    private String webContent;
    @JSONField(name = "web_image_url")
    private String webImgUrl;
    @JSONField(name = "web_url")
    private String webUrl;


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @JSONField(name = "comment_list")
    private ArrayList<CommentVO> cmtList;

    @JSONField(name = "comment_total_num")
    private String cmtNum;

    @JSONField(name = "avatar")
    private String userAvatar;

    @JSONField(name = "user_uuid")
    private String userId;

    @JSONField(name = "nickname")
    private String userNick;

    @JSONField(name = "like_list")
    private ArrayList<UserBasicVO> likeList;

    @JSONField(name = "like_total_num")
    private String likeNum;

    @JSONField(name = "is_like")
    private String isLiked;

    @JSONField(name = "is_enroll")
    private String isJoined;

    @JSONField(name = "is_comment")
    private String isCmted;

    @JSONField(name = "create_datetime")
    private String timeStr;

    public ArrayList<CommentVO> getCmtList() {
        return cmtList;
    }

    public void setCmtList(ArrayList<CommentVO> cmtList) {
        this.cmtList = cmtList;
    }

    public String getCmtNum() {
        return cmtNum;
    }

    public void setCmtNum(String cmtNum) {
        this.cmtNum = cmtNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDnmcId() {
        return dnmcId;
    }

    public void setDnmcId(String dnmcId) {
        this.dnmcId = dnmcId;
    }

    public ArrayList<String> getImgUrls() {
        return imgUrls;
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        this.imgUrls = imgUrls;
    }

    public String getIsCmted() {
        return isCmted;
    }

    public void setIsCmted(String isCmted) {
        this.isCmted = isCmted;
    }

    public String getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(String isLiked) {
        this.isLiked = isLiked;
    }

    public String getIsJoined() {
        return isJoined;
    }

    public void setIsJoined(String isJoined) {
        this.isJoined = isJoined;
    }

    public ArrayList<UserBasicVO> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<UserBasicVO> likeList) {
        this.likeList = likeList;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public ArrayList<VoteOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<VoteOption> options) {
        this.options = options;
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<String> tagList) {
        this.tagList = tagList;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getMyOptId() {
        return myOptId;
    }

    public void setMyOptId(String myOptId) {
        this.myOptId = myOptId;
    }

    public String getIsVoted() {
        return isVoted;
    }

    public void setIsVoted(String isVoted) {
        this.isVoted = isVoted;
    }

    public String getVoteTotalNum() {
        return voteTotalNum;
    }

    public void setVoteTotalNum(String voteTotalNum) {
        this.voteTotalNum = voteTotalNum;
    }

    public ActivityVO getActInfo() {
        return actInfo;
    }

    public void setActInfo(ActivityVO actInfo) {
        this.actInfo = actInfo;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public String getWebImgUrl() {
        return webImgUrl;
    }

    public void setWebImgUrl(String webImgUrl) {
        this.webImgUrl = webImgUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public void prepareWebData() {
        if ("web".equals(type)) {
            content = webContent;
            imgUrls = new ArrayList<String>(){{add(webImgUrl);}};
        }
    }
}
