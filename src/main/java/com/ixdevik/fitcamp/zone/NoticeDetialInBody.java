/*
 * Detail reply: the post arrives under the JSON key dynamics_detail and is read into a TimelineVO.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixdevik.fitcamp.model.base.InBody;

public class NoticeDetialInBody extends InBody
{
	@JSONField(name = "dynamics_detail")
	TimelineVO timeline;

	public TimelineVO getTimeline()
	{
		return timeline;
	}

	public void setTimeline(TimelineVO timeline)
	{
		this.timeline = timeline;
	}
}
