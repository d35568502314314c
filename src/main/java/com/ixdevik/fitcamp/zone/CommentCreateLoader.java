/*
 * Posts a CommentVO and expects a CommentInbody back, choosing the comment-on-notice or
 * reply-to-comment endpoint from the comment's parent comment id.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommentCreateLoader extends BasePostLoader<CommentVO, CommentInbody> {

    private static final String PATH_CMT_NTC = "/zone_comment/commentDynamics";
    private static final String PATH_CMT_CMT = "/zone_comment/commentDynamicsComment";
    private static final Logger LOG = LoggerFactory.getLogger(CommentCreateLoader.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void upload(CommentVO cmt, AbsLoader.RespReactor<CommentInbody> reactor) {
        // A parent comment id means this is a reply to a comment
        String base = (cmt.getpCmtId() == null) ? PATH_CMT_NTC : PATH_CMT_CMT;
        super.load(genUrl(base), cmt, reactor);
    }
}
