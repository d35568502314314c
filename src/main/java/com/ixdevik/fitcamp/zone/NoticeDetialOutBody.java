/*
 * Detail request that sends only the post id as dynamics_uuid; the chaining setter lets
 * NoticeDetailLoader build it inline.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class NoticeDetialOutBody extends OutBody
{
	@JSONField(name = "dynamics_uuid")
	String noticeId;

	public String getNoticeId()
	{
		return noticeId;
	}

	public NoticeDetialOutBody setNoticeId(String noticeId)
	{
		this.noticeId = noticeId;
		return this;
	}
}
