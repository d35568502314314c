/*
 * Plain data holder for one chat message row, with one field per column of the CHAT_MSG table and
 * no logic beyond its getters and setters. ChatMsgDao fills it through the all-fields constructor
 * or the setters and reads it back through the getters.
 */
package com.ixdevik.fitcamp.db;

/**
 * Stored chat message (table CHAT_MSG). type and state hold MessageManager.MsgType/MsgState names;
 * see bean.ChatMsgFlat for the conversion.
 */
public class ChatMsg {

    /**
     * Row key; null for a message that has not been inserted, and set by ChatMsgDao to the new row
     * id after an insert.
     */
    private Long id;
    /**
     * Separate from id: id is the local row key, while msgId is an ordinary text column that the
     * table does not require to be unique.
     */
    private String msgId;
    private String chatId;
    private String senderId;
    private String type;
    private String state;
    private String text;
    private String imgUrl;
    private String imgPath;
    private String emotionId;
    /**
     * Stored as epoch milliseconds in an INTEGER column; null is stored as NULL.
     */
    private java.util.Date createTime;
    /**
     * Boxed so that three states survive a round trip: null, true stored as 1 and false stored as
     * 0.
     */
    private Boolean revoked;
    private String redpackId;
    private String packRecvId;
    private String webUrl;
    private String webImg;
    private String webContent;

    public ChatMsg() {
    }

    /**
     * The argument order matches column order 0 to 16 in ChatMsgDao, which calls this constructor
     * when reading a cursor.
     */
    public ChatMsg(Long id, String msgId, String chatId, String senderId, String type, String state, String text, String imgUrl, String imgPath, String emotionId, java.util.Date createTime, Boolean revoked, String redpackId, String packRecvId, String webUrl, String webImg, String webContent) {
        this.id = id;
        this.msgId = msgId;
        this.chatId = chatId;
        this.senderId = senderId;
        this.type = type;
        this.state = state;
        this.text = text;
        this.imgUrl = imgUrl;
        this.imgPath = imgPath;
        this.emotionId = emotionId;
        this.createTime = createTime;
        this.revoked = revoked;
        this.redpackId = redpackId;
        this.packRecvId = packRecvId;
        this.webUrl = webUrl;
        this.webImg = webImg;
        this.webContent = webContent;
    }

    public Long getId() {
        return id;
    }

    /**
     * ChatMsgDao also calls this after an insert to record the generated row id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(String emotionId) {
        this.emotionId = emotionId;
    }

    /**
     * Returns the Date held by the entity itself, so changing it changes this entity.
     */
    public java.util.Date getCreateTime() {
        return createTime;
    }

    /**
     * Keeps the Date object that was passed in, not a copy.
     */
    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }

    public Boolean getRevoked() {
        return revoked;
    }

    /**
     * A null value is written as SQL NULL, not as false.
     */
    public void setRevoked(Boolean revoked) {
        this.revoked = revoked;
    }

    public String getRedpackId() {
        return redpackId;
    }

    public void setRedpackId(String redpackId) {
        this.redpackId = redpackId;
    }

    public String getPackRecvId() {
        return packRecvId;
    }

    public void setPackRecvId(String packRecvId) {
        this.packRecvId = packRecvId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWebImg() {
        return webImg;
    }

    public void setWebImg(String webImg) {
        this.webImg = webImg;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }
}
