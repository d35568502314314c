/*
 * One comment as fastjson maps it, used both as the upload body and as a list row. Annotated
 * fields use snake_case JSON keys, while content has no annotation and keeps its own name. The
 * p-prefixed fields describe the comment and user being replied to; InsideCmtAdapter treats an
 * empty pUserNick as a top-level comment. Only setDnmcId returns this for chaining.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class CommentVO extends OutBody
{
	@JSONField(name = "comment_uuid")
	private String cmtId;

	private String content;

	@JSONField(name = "dynamics_uuid")
	private String dnmcId;

	@JSONField(name = "p_comment_uuid")
	private String pCmtId;

	@JSONField(name = "p_user_uuid")
	private String pUserId;

	@JSONField(name = "p_user_nickname")
	private String pUserNick;

	/**
	 * Filled by the server on read; after a local post, CommentDialog overwrites it with the
	 * device date.
	 */
	@JSONField(name = "create_datetime")
	private String timeStr;

	@JSONField(name = "user_uuid")
	private String userId;

	@JSONField(name = "user_nickname")
	private String userNick;

	public String getCmtId() {
		return cmtId;
	}

	public void setCmtId(String cmtId) {
		this.cmtId = cmtId;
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

	public CommentVO setDnmcId(String dnmcId) {
		this.dnmcId = dnmcId;
		return this;
	}

	public String getpCmtId() {
		return pCmtId;
	}

	public void setpCmtId(String pCmtId) {
		this.pCmtId = pCmtId;
	}

	public String getpUserId() {
		return pUserId;
	}

	public void setpUserId(String pUserId) {
		this.pUserId = pUserId;
	}

	public String getpUserNick() {
		return pUserNick;
	}

	public void setpUserNick(String pUserNick) {
		this.pUserNick = pUserNick;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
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
}
