/*
 * Fetches one post's detail by posting its id to /zone/getDynamicsDetail and parsing the reply as
 * NoticeDetialInBody. logger() is overridden so the base loader logs under this class.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoticeDetailLoader extends BasePostLoader<NoticeDetialOutBody, NoticeDetialInBody>
{
	private static final String PATH = "/zone/getDynamicsDetail";

	private static final Logger LOG = LoggerFactory.getLogger(NoticeDetailLoader.class);

	@Override
	protected Logger logger()
	{
		return LOG;
	}

	public void loadDetail(String nid, AbsLoader.RespReactor<NoticeDetialInBody> reactor)
	{
		// Each call wraps the id in a fresh request body.
		super.load(genUrl(PATH), new NoticeDetialOutBody().setNoticeId(nid), reactor);
	}

}
