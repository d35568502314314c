/*
 * Holds one coach log entry as four strings filled by fastjson through the setters. Only webUrl
 * has a different JSON key, web_url, declared on both accessors so that reading and writing use
 * the same name.
 */
package com.ixdevik.fitcamp.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 教练记录 (班级日志) 的一条. Tapping it opens webUrl.
 */
public class PlanRecordVO {

    private String title;
    private String content;
    private String time;
    private String webUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @JSONField(name = "web_url")
    public String getWebUrl() {
        return webUrl;
    }

    @JSONField(name = "web_url")
    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
