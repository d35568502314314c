/*
 * Requests one page of the current user's attend messages with a GET, filling PATH with the user's
 * id, page index and page size, and hands the parsed AttendsInBody to the reactor.
 */
package com.ixdevik.fitcamp.zone;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AttendListLoader extends BaseGetLoader<AttendsInBody> {

    private static final String PATH = "/zone_message/getMessageList/%s/%d/%d";
    private static final Logger LOG = LoggerFactory.getLogger(AttendListLoader.class);

    @Override
    protected Logger logger() {
        return LOG;
    }

    public void load(int pageIndex, int pageSize, AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH, curUser.getUid(), pageIndex, pageSize), reactor);
    }
}
