/*
 * Sends a GET to the award-state path built from the current user's uid and the award's id and
 * level. The reply goes to an inline reactor whose two callbacks are empty, so callers of update
 * get no result or error back.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.bean.AwardInfo;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwardUpdater extends BaseGetLoader<InBody>
{
    private static final Logger LOG = LoggerFactory.getLogger( AwardUpdater.class );
    // 用户id, award 的id, 等级
    private static final String PATH  = "/award/changeUserAwardState/%s/%s/%s";

    @Override
    protected Logger logger()
    {
        return LOG;
    }

    public void update( AwardInfo awardInfo )
    {
        // The arguments follow PATH's placeholder order, so reordering them sends different values
        // into each path segment.
        super.load( genUrl( PATH,
                curUser.getUid(),
                awardInfo.getId(),
                awardInfo.getLevel() ),
                new RespReactor<InBody>()
        {
            @Override
            public void succeed( InBody inBody )
            {

            }

            @Override
            public void failed( String errCode, String errStr )
            {

            }
        } );
    }
}
