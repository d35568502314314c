/*
 * Response body for creating a comment; CommentDialog copies the comment_uuid value onto the
 * comment it uploaded.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class CommentInbody extends InBody
{
	@JSONField(name = "comment_uuid")
	private String cmtId;

	public String getCmtId()
	{
		return cmtId;
	}

	public void setCmtId(String cmtId)
	{
		this.cmtId = cmtId;
	}
}
