/*
 * Sends a GET that clears the current user's attend message list on the server, building the URL
 * from PATH and the user's id and reporting to the given reactor.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttendCleaner extends BaseGetLoader<InBody> {

    private static final String PATH = "/zone_message/cleanMessageList/%s";
    private static final Logger LOG = LoggerFactory.getLogger(AttendCleaner.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void clear(AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH, curUser.getUid()), reactor);
    }
}
