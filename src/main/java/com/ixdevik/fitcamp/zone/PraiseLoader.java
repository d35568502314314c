/*
 * Sends like and cancel-like requests for a notice id by posting a NoticeEditor carrying that id,
 * through the base POST loader, to the /zone/like or /zone/cancelLike path.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PraiseLoader extends BasePostLoader<NoticeEditor, InBody> {

	private static final Logger LOG = LoggerFactory.getLogger(PraiseLoader.class);
	private static final String PATH_LIKE = "/zone/like";
	private static final String PATH_UNLIKE = "/zone/cancelLike";

	@Override
	protected Logger logger() {
		return LOG;
	}

	public void like(String nid, AbsLoader.RespReactor reactor) {
		load(PATH_LIKE, nid, reactor);
	}

	public void unlike(String nid, AbsLoader.RespReactor reactor) {
		load(PATH_UNLIKE, nid, reactor);
	}

	/**
	 * like and unlike differ only in the path; the body is a NoticeEditor holding just the notice
	 * id, and the reactor receives the response.
	 */
	public void load(String path, String nid, AbsLoader.RespReactor reactor) {
		super.load(genUrl(path), new NoticeEditor().setNid(nid), reactor);
	}
}
