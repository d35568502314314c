/*
 * Joins an activity by posting a JoinActOutBody to /zone/attendActivity via genUrl; the reply is
 * read as a plain InBody and handed to the reactor.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;

public class JoinActLoader extends BasePostLoader<JoinActOutBody, InBody>
{
	private static final String PATH = "/zone/attendActivity";

	public void join(JoinActOutBody params, AbsLoader.RespReactor reactor)
	{
		super.load(genUrl(PATH), params, reactor);
	}

}
