/*
 * Post body with vote options: the option texts go out as the vote_content list, and the
 * constructor tags the post NT_VOTE.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 发布投票
 */
public class NoticeEditorVote extends NoticeEditor
{
	@JSONField(name = "vote_content")
	private ArrayList<String> options;

	public NoticeEditorVote()
	{
		setNtcType(NoticeType.NT_VOTE);
	}

	public ArrayList<String> getOptions()
	{
		return options;
	}

	public NoticeEditorVote setOptions(ArrayList<String> options)
	{
		this.options = options;
		return this;
	}

}
