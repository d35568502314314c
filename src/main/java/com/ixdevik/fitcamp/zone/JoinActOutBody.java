/*
 * Request body for joining an activity: the activity and post ids go out as activity_uuid and
 * dynamics_uuid, and name and phone under their own field names. Every setter returns this so the
 * body can be built in one chain.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.OutBody;

public class JoinActOutBody extends OutBody
{
	@JSONField(name = "activity_uuid")
	private String actId;

	private String name;

	@JSONField(name = "dynamics_uuid")
	private String nid;

	private String phone;

	public String getActId()
	{
		return actId;
	}

	public JoinActOutBody setActId(String actId)
	{
		this.actId = actId;
		return this;
	}

	public String getName()
	{
		return name;
	}

	public JoinActOutBody setName(String name)
	{
		this.name = name;
		return this;
	}

	public String getNid()
	{
		return nid;
	}

	public JoinActOutBody setNid(String nid)
	{
		this.nid = nid;
		return this;
	}

	public String getPhone()
	{
		return phone;
	}

	public JoinActOutBody setPhone(String phone)
	{
		this.phone = phone;
		return this;
	}
}
