package com.ixdevik.fitcamp.bean;

/**
 * 一条系统通知. The field names keep the snake_case keys, as in DiscItem. payload has the shape
 * of a chat message body, so only its text is read.
 */
public class BoardVO {

    private String title;
    private ChatContent payload;
    private String create_datetime;
    //"coach" 表示教练留言
    private String source_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChatContent getPayload() {
        return payload;
    }

    public void setPayload(ChatContent payload) {
        this.payload = payload;
    }

    public String getCreate_datetime() {
        return create_datetime;
    }

    public void setCreate_datetime(String create_datetime) {
        this.create_datetime = create_datetime;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }
}
