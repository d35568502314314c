/*
 * Reply body with a post id under dynamics_uuid, an activity id under activity_uuid and vote
 * option ids under vote_uuid_list.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

public class NoticeStubInBody extends InBody {
	@JSONField(name = "dynamics_uuid")
	private String nid;

	@JSONField(name = "activity_uuid")
	private String actUuid;

	@JSONField(name = "vote_uuid_list")
	private ArrayList<String> voteOptIds;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getActUuid() {
		return actUuid;
	}

	public void setActUuid(String actUuid) {
		this.actUuid = actUuid;
	}

	public ArrayList<String> getVoteOptIds() {
		return voteOptIds;
	}

	public void setVoteOptIds(ArrayList<String> voteOptIds) {
		this.voteOptIds = voteOptIds;
	}
}
