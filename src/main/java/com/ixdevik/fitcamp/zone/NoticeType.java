/*
 * Integer codes for kinds of post, 1 to 5; NoticeEditor defaults to NT_NORMAL, and its subclasses
 * use NT_ACTIVE and NT_VOTE.
 */
package com.ixdevik.fitcamp.zone;

public class NoticeType
{
	/**
	 * 普通文本信息
	 */
	public static final int NT_NORMAL = 1;

	/**
	 * 带投票信息
	 */
	public static final int NT_VOTE = 2;

	/**
	 * 活动信息
	 */
	public static final int NT_ACTIVE = 3;

	/**
	 * 网页信息
	 */
	public static final int NT_WEB = 4;
	/**
	 * 评论
	 */
	public static final int NT_COMMENT=5;

}
