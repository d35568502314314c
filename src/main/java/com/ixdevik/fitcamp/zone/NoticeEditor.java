/*
 * Request body for creating or editing a post, serialized by fastjson. Most fields map to
 * snake_case keys, while content and imgPaths have no annotation and keep their own names. ntcType
 * is never serialized and tells local code which kind of post this is, defaulting to NT_NORMAL;
 * subclasses add activity or vote fields and set the type in their constructors. Most setters
 * return this for chaining, but setCmtId and setImgPaths return void.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

import java.util.ArrayList;

public class NoticeEditor extends OutBody
{
	@JSONField(name = "comment_uuid")
	private String cmtId;

	private String content;

	@JSONField(name = "image_list")
	private ArrayList<String> imgList;

	/**
	 * Unlike imgList, this has no JSON name and is sent under the name imgPaths.
	 */
	private ArrayList<String> imgPaths;

	/**
	 * Kept as a string, like the "0"/"1" values NoticeOpUtil.intStrOfBoolean returns.
	 */
	@JSONField(name = "is_del")
	private String isDel;

	@JSONField(name = "dynamics_uuid")
	private String nid;

	@JSONField(name = "tag_list")
	private ArrayList<String> tagList;

	@JSONField(name = "web_content")
	private String webContent;

	@JSONField(name = "web_image_url")
	private String webImgUrl;

	@JSONField(name = "web_url")
	private String webUrl;

	/**
	 * Local only: excluded from the JSON sent to the server.
	 */
	@JSONField(serialize = false)
	private int ntcType = NoticeType.NT_NORMAL;

	public String getIsDel()
	{
		return isDel;
	}

	public NoticeEditor setIsDel(String isDel)
	{
		this.isDel = isDel;
		return this;
	}

	public ArrayList<String> getImgList()
	{
		return imgList;
	}

	public NoticeEditor setImgList(ArrayList<String> imgList)
	{
		this.imgList = imgList;
		return this;
	}

	public String getNid()
	{
		return nid;
	}

	public NoticeEditor setNid(String nid)
	{
		this.nid = nid;
		return this;
	}

	public String getContent()
	{
		return content;
	}

	public NoticeEditor setContent(String content)
	{
		this.content = content;
		return this;
	}

	public String getCmtId()
	{
		return cmtId;
	}

	public void setCmtId(String cmtId)
	{
		this.cmtId = cmtId;
	}

	public ArrayList<String> getTagList()
	{
		return tagList;
	}

	public NoticeEditor setTagList(ArrayList<String> tagList)
	{
		this.tagList = tagList;
		return this;
	}

	public String getWebContent()
	{
		return webContent;
	}

	public NoticeEditor setWebContent(String webContent)
	{
		this.webContent = webContent;
		return this;
	}

	public String getWebImgUrl()
	{
		return webImgUrl;
	}

	public NoticeEditor setWebImgUrl(String webImgUrl)
	{
		this.webImgUrl = webImgUrl;
		return this;
	}

	public String getWebUrl()
	{
		return webUrl;
	}

	public NoticeEditor setWebUrl(String webUrl)
	{
		this.webUrl = webUrl;
		return this;
	}

	public ArrayList<String> getImgPaths()
	{
		return imgPaths;
	}

	public void setImgPaths(ArrayList<String> imgPaths)
	{
		this.imgPaths = imgPaths;
	}

	public int getNtcType()
	{
		return ntcType;
	}

	public NoticeEditor setNtcType(int ntcType)
	{
		this.ntcType = ntcType;
		return this;
	}
}
