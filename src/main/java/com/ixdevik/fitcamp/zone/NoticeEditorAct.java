/*
 * Post body for an activity: adds the activity id, place and start time to NoticeEditor's fields
 * and marks itself NT_ACTIVE when built.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 发布活动
 */
public class NoticeEditorAct extends NoticeEditor
{
	@JSONField(name = "activity_uuid")
	private String actUuid;

	private String address;

	/**
	 * Sent as date_time, as a plain string.
	 */
	@JSONField(name = "date_time")
	private String beginTime;

	public NoticeEditorAct()
	{
		// Callers get the activity type without setting it, though a later setNtcType can still
		// change it.
		setNtcType(NoticeType.NT_ACTIVE);
	}

	public String getActUuid()
	{
		return actUuid;
	}

	public NoticeEditorAct setActUuid(String actUuid)
	{
		this.actUuid = actUuid;
		return this;
	}

	public String getAddress()
	{
		return address;
	}

	public NoticeEditorAct setAddress(String address)
	{
		this.address = address;
		return this;
	}

	public String getBeginTime()
	{
		return beginTime;
	}

	public NoticeEditorAct setBeginTime(String beginTime)
	{
		this.beginTime = beginTime;
		return this;
	}
}
