/*
 * Flat in-app form of a chat message that converts between three places. The static build methods
 * create outgoing messages. toDbEntity and fromDbEntity copy to and from the ChatMsg database
 * entity. toMsgBean and fromMsgBean copy to and from the ChatMsgBean server form. In every
 * conversion, common fields are copied first, then a switch on MsgType copies only the fields that
 * type carries. canRevoke decides from state and age whether a sent message may still be revoked.
 */
package com.ixdevik.fitcamp.bean;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.MessageManager.MsgState;
import com.ixdevik.fitcamp.biz.MessageManager.MsgType;
import com.ixdevik.fitcamp.db.ChatMsg;
import com.ixdevik.fitcamp.redpack.DashangSendOutBody;
import com.ixdevik.fitcamp.redpack.RedpackSendOutBody;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 消息
 * 
 * @see MessageManager.MsgType
 * @see MessageManager.MsgState
 */
public class ChatMsgFlat {
    private static final Logger LOG = LoggerFactory.getLogger(ChatMsgFlat.class);

    /**
     * Local database key, null until the message has been stored; mapped to the ChatMsg id.
     */
    private Long dbKey;
    private String msgId;
    private String chatId;
    private String senderId;

    private MsgType type;
    private String emotionId;
    private String text;
    private String imgPath;
    private String imgUrl;

    private Date createTime;
    private MsgState state;
    private boolean revoked;

    private String redpackId;
    private String packRecvId;

    private String webUrl;
    private String webImg;
    private String webContent;

    /**
     * Each build method starts from buildMsg, then sets the type and the fields that type carries.
     */
    public static ChatMsgFlat buildText(String chatId, String text) {
        return buildMsg(chatId).setType(MsgType.text).setText(text);
    }

    public static ChatMsgFlat buildImage(String chatId, String path) {
        return buildMsg(chatId).setType(MsgType.pic).setImgPath(path);
    }

    public static ChatMsgFlat buildEmotion(String chatId, EmotionVO emotion) {
        // The emotion's name goes into text alongside its id.
        return buildMsg(chatId).setType(MsgType.emotion).setText(emotion.getName()).setEmotionId(emotion.getId());
    }

    public static ChatMsgFlat buildRedpack(RedpackSendOutBody redpack) {
        // Red packet and dashang messages keep only the chat id and leave word; redpackId and
        // packRecvId stay null.
        return buildMsg(redpack.getChatId()).setType(MsgType.multi_rand).setText(redpack.getLeaveWord());
    }

    public static ChatMsgFlat buildDashang(DashangSendOutBody dashang) {
        return buildMsg(dashang.getChatId()).setType(MsgType.single_red_packet).setText(dashang.getLeaveWord());
    }

    public static ChatMsgFlat buildWeb(WebShareBean webBean) {
        return buildMsg(webBean.getChatId()).setType(MsgType.web).setWebUrl(webBean.getUrl())
                .setWebImg(webBean.getImgUrl()).setText(webBean.getTitle()).setWebContent(webBean.getContent());
    }

    /**
     * Common start for every outgoing message: the current user is the sender, the state is init
     * and the creation time is now. msgId and dbKey stay null.
     */
    private static ChatMsgFlat buildMsg(String chatId) {
        return new ChatMsgFlat().setChatId(chatId).setSenderId(getCurUserId()).setState(MsgState.init)
                .setCreateTime(new Date());
    }

    private static String getCurUserId() {
        return GlobalBeans.getSelf().getCurUser().getUid();
    }

    /**
     * Copies the common columns, then only the columns of this message's type, leaving the others
     * unset. type and state must be non-null, because their names are stored.
     */
    public ChatMsg toDbEntity() {
        final ChatMsg dbMsg = new ChatMsg();
        dbMsg.setId(dbKey);
        dbMsg.setMsgId(msgId);
        dbMsg.setChatId(chatId);
        dbMsg.setSenderId(senderId);
        dbMsg.setType(type.name());
        dbMsg.setState(state.name());
        dbMsg.setCreateTime(createTime);
        dbMsg.setRevoked(revoked);
        dbMsg.setText(text);
        // Example: a web message writes webUrl, webImg and webContent but leaves imgUrl and
        // redpackId unset.
        switch (type) {
        case text:
            break;
        case pic:
            dbMsg.setImgUrl(imgUrl);
            dbMsg.setImgPath(imgPath);
            break;
        case emotion:
            dbMsg.setEmotionId(emotionId);
            break;
        case web:
            dbMsg.setWebUrl(webUrl);
            dbMsg.setWebImg(webImg);
            dbMsg.setWebContent(webContent);
            break;
        case single_red_packet:
        case multi_rand:
            dbMsg.setRedpackId(redpackId);
            dbMsg.setPackRecvId(packRecvId);
        }

        return dbMsg;
    }

    public static ChatMsgFlat fromDbEntity(ChatMsg dbMsg) {
        final ChatMsgFlat msg = new ChatMsgFlat();
        msg.dbKey = dbMsg.getId();
        msg.msgId = dbMsg.getMsgId();
        msg.chatId = dbMsg.getChatId();
        msg.senderId = dbMsg.getSenderId();
        // safeValue turns the stored names back into enum constants; the switch below dispatches
        // on the result.
        msg.type = MessageManager.MsgType.safeValue(dbMsg.getType());
        msg.state = MessageManager.MsgState.safeValue(dbMsg.getState());
        msg.createTime = dbMsg.getCreateTime();
        // Entities stored without a revoked value are read as not revoked.
        msg.revoked = dbMsg.getRevoked() == null ? false : dbMsg.getRevoked();
        msg.text = dbMsg.getText();
        switch (msg.type) {
        case text:
            break;
        case pic:
            msg.imgUrl = dbMsg.getImgUrl();
            msg.imgPath = dbMsg.getImgPath();
            break;
        case emotion:
            msg.emotionId = dbMsg.getEmotionId();
            break;
        case web:
            msg.webUrl = dbMsg.getWebUrl();
            msg.webImg = dbMsg.getWebImg();
            msg.webContent = dbMsg.getWebContent();
            break;
        case single_red_packet:
        case multi_rand:
            msg.redpackId = dbMsg.getRedpackId();
            msg.packRecvId = dbMsg.getPackRecvId();
            break;
        }

        return msg;
    }

    /**
     * The date is formatted as a string, and setChatContent also serialises the content into the
     * bean's payload.
     */
    public ChatMsgBean toMsgBean() {
        final ChatMsgBean bean = new ChatMsgBean();
        bean.setMsgId(msgId);
        bean.setChatId(chatId);
        bean.setSenderId(senderId);
        bean.setDatetime(FormatUtil.formatDate(createTime));
        bean.setChatContent(toChatContent(type));
        bean.setRevoked(revoked);
        bean.setType(type.name());
        return bean;
    }

    /**
     * Puts text and the fields of the given type into a new ChatContent; for the red packet types
     * only redpackId is copied.
     */
    private ChatContent toChatContent(MsgType type) {
        final ChatContent content = new ChatContent().setText(text);
        switch (type) {
        case text:
            break;
        case pic:
            content.setImage(imgUrl);
            content.setImgPath(imgPath);
            break;
        case emotion:
            content.setEmotionId(emotionId);
            break;
        case web:
            content.setWebUrl(webUrl);
            content.setWebImg(webImg);
            content.setWebContent(webContent);
            break;
        case single_red_packet:
        case multi_rand:
            content.setRedpackId(redpackId);
        }

        return content;
    }

    /**
     * Reverse of toChatContent, writing into msg. The switch reads msg.type, so that field must
     * already be set, as fromMsgBean does before calling this.
     */
    private static void fromChatContent(ChatMsgFlat msg, ChatContent content, MsgType type) {
        msg.text = content.getText();
        switch (msg.type) {
        case text:
            break;
        case pic:
            msg.imgUrl = content.getImage();
            msg.imgPath = content.getImgPath();
            break;
        case emotion:
            msg.emotionId = content.getEmotionId();
            break;
        case single_red_packet:
        case multi_rand:
            msg.redpackId = content.getRedpackId();
            break;
        case web:
            msg.webUrl = content.getWebUrl();
            msg.webImg = content.getWebImg();
            msg.webContent = content.getWebContent();
            break;
        }
    }

    public static ChatMsgFlat fromMsgBean(ChatMsgBean msgBean) {
        final ChatMsgFlat msg = new ChatMsgFlat();
        msg.msgId = msgBean.getMsgId();
        msg.chatId = msgBean.getChatId();
        msg.senderId = msgBean.getSenderId();
        msg.setCreateTime(FormatUtil.dateFormString(msgBean.getDatetime()));
        // Messages taken from the server form always start in the receive state, with dbKey null.
        msg.state = MsgState.receive;
        msg.revoked = msgBean.isRevoked();
        msg.type = MsgType.safeValue(msgBean.getType());
        // The bean's ChatContent must be non-null, because its text is read first.
        fromChatContent(msg, msgBean.getChatContent(), msg.type);
        return msg;
    }

    public Long getDbKey() {
        return dbKey;
    }

    /**
     * Takes a primitive long, so this setter cannot clear the key back to null.
     */
    public void setDbKey(long dbKey) {
        this.dbKey = dbKey;
    }

    public String getMsgId() {
        return msgId;
    }

    public ChatMsgFlat setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    public String getChatId() {
        return chatId;
    }

    public ChatMsgFlat setChatId(String chatId) {
        this.chatId = chatId;
        return this;
    }

    public String getSenderId() {
        return senderId;
    }

    public ChatMsgFlat setSenderId(String senderId) {
        this.senderId = senderId;
        return this;
    }

    public MsgType getType() {
        return type;
    }

    public ChatMsgFlat setType(MsgType type) {
        this.type = type;
        return this;
    }

    public String getText() {
        return text;
    }

    public ChatMsgFlat setText(String text) {
        this.text = text;
        return this;
    }

    public String getImgPath() {
        return imgPath;
    }

    public ChatMsgFlat setImgPath(String imgPath) {
        this.imgPath = imgPath;
        return this;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public ChatMsgFlat setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public MsgState getState() {
        return state;
    }

    public ChatMsgFlat setState(MsgState state) {
        this.state = state;
        return this;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public ChatMsgFlat setCreateTime(Date createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setRevoked(boolean revoked) {
        this.revoked = revoked;
    }

    public boolean isRevoked() {
        return this.revoked;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public ChatMsgFlat setEmotionId(String emotionId) {
        this.emotionId = emotionId;
        return this;
    }

    /**
     * 3 × 60 × 1000 = 180000 ms, which is three minutes.
     */
    private static long MICRO_3m = 3 * 60 * 1000;

    /**
     * True only for a message in the sent state created less than three minutes ago. For example,
     * a message created 150000 ms ago can be revoked, but one created 180000 ms ago cannot.
     * createTime must be set.
     */
    public boolean canRevoke() {
        return MsgState.sent.equals(state) && System.currentTimeMillis() - createTime.getTime() < MICRO_3m;
    }

    public String getPackRecvId() {
        return packRecvId;
    }

    public ChatMsgFlat setPackRecvId(String packRecvId) {
        this.packRecvId = packRecvId;
        return this;
    }

    public String getRedpackId() {
        return redpackId;
    }

    public ChatMsgFlat setRedpackId(String redpackId) {
        this.redpackId = redpackId;
        return this;
    }

    public String getWebContent() {
        return webContent;
    }

    public ChatMsgFlat setWebContent(String webContent) {
        this.webContent = webContent;
        return this;
    }

    public String getWebImg() {
        return webImg;
    }

    public ChatMsgFlat setWebImg(String webImg) {
        this.webImg = webImg;
        return this;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public ChatMsgFlat setWebUrl(String webUrl) {
        this.webUrl = webUrl;
        return this;
    }
}
