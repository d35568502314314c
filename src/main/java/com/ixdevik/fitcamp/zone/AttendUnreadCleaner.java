/*
 * Sends a GET that resets the current user's attend unread count on the server, building the URL
 * from PATH and the user's id and reporting to the reactor.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttendUnreadCleaner extends BaseGetLoader<InBody> {

    private static final String PATH = "/zone_message/clearAttendUnreadNum/%s";
    private static final Logger LOG = LoggerFactory.getLogger(AttendUnreadCleaner.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void clear(AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH, curUser.getUid()), reactor);
    }
}
