/*
 * Posts a CheckOutBody to /checkup/add and hands the generic InBody reply to the caller's reactor;
 * the path has no placeholders, so genUrl gets no extra arguments.
 */
package com.ixdevik.fitcamp.loader.user;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.CheckOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

public class CheckUpAddLoader extends BasePostLoader<CheckOutBody, InBody>
{
    public void add( CheckOutBody outBody, RespReactor<InBody> respReactor )
    {
        String path = "/checkup/add";
        load( genUrl(path), outBody, respReactor );
    }
}
