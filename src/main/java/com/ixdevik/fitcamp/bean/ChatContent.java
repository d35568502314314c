/*
 * Holds the body of one chat message, with fields for each kind: text, image, emotion, red packet
 * and shared web page. fastjson binds the snake_case JSON keys through JSONField, and only the
 * fields the message type uses are filled. The setters used when building messages return this for
 * chaining.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ChatContent {

    private String text;
    @JSONField(name = "file_url")
    private String fileUrl;
    @JSONField(name = "emotion_uuid")
    private String emotionId;
    private String image;

    /**
     * Red packet id and the id of the user who receives it.
     */
    @JSONField(name = "red_packet_uuid")
    private String redpackId;
    @JSONField(name = "recv_user_uuid")
    private String packRecvId;

    /**
     * Shared web page: the link, its preview image URL and a summary text.
     */
    @JSONField(name = "web_url")
    private String webUrl;
    @JSONField(name = "web_image_url")
    private String webImg;
    @JSONField(name = "web_content")
    private String webContent;

    /**
     * Image width, height and byte size are boxed Integers, so they stay null when the key is
     * absent.
     */
    @JSONField(name = "width")
    private Integer imgWidth;
    @JSONField(name = "height")
    private Integer imgHeight;
    @JSONField(name = "size_byte")
    private Integer imgSize;

    /**
     * Has no JSON key mapping. ChatMsgFlat copies the local image path here, next to the image URL
     * held in image.
     */
    private String imgPath;

    public String getText() {
        return text;
    }

    /**
     * Returns this so that calls chain, as in new ChatContent().setText(text) in ChatMsgFlat.
     */
    public ChatContent setText(String text) {
        this.text = text;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public ChatContent setEmotionId(String emotionId) {
        this.emotionId = emotionId;
        return this;
    }

    public String getImage() {
        return image;
    }

    public ChatContent setImage(String image) {
        this.image = image;
        return this;
    }

    public String getPackRecvId() {
        return packRecvId;
    }

    public void setPackRecvId(String packRecvId) {
        this.packRecvId = packRecvId;
    }

    public String getRedpackId() {
        return redpackId;
    }

    public void setRedpackId(String redpackId) {
        this.redpackId = redpackId;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public String getWebImg() {
        return webImg;
    }

    public void setWebImg(String webImg) {
        this.webImg = webImg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public Integer getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(Integer imgWidth) {
        this.imgWidth = imgWidth;
    }

    public Integer getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(Integer imgHeight) {
        this.imgHeight = imgHeight;
    }

    public Integer getImgSize() {
        return imgSize;
    }

    public void setImgSize(Integer imgSize) {
        this.imgSize = imgSize;
    }

    public String getImgPath() {
        return imgPath;
    }

    public ChatContent setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }
}
