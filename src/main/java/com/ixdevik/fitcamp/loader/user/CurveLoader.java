/*
 * Requests the current user's curve list over a start to end span with a GET, delivering
 * CurveInBody to the reactor.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.CurveInBody;

public class CurveLoader extends BaseGetLoader<CurveInBody>
{
    private static final String PATH = "/chart/getCurveList/%s/%d/%d";

    public void load( long start, long end, RespReactor<CurveInBody> reactor)
    {
        // start and end are longs, matching the two %d placeholders.
        super.load( genUrl( PATH, curUser.getUid(), start, end ), reactor );
    }
}
