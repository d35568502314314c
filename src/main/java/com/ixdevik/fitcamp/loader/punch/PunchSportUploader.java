/*
 * Posts a sport punch record for the current user, either to the regular add endpoint or to a
 * separate offline endpoint, both keyed by the signed-in user's uid.
 */
package com.ixdevik.fitcamp.loader.punch;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.PunchSportOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PunchSportUploader extends BasePostLoader<PunchSportOutBody, InBody>{
    private static final String PATH = "/user/%s/sports/add";
    /**
     * This path uses singular sport where PATH uses plural sports; both methods take the same body
     * type and reactor.
     */
    private static final String OFFLINE = "/user/%s/sport/offline";

    @Override
    protected Logger logger() {
        return LOG;
    }

    private static final Logger LOG = LoggerFactory.getLogger(PunchSportUploader.class);

    public void upload(PunchSportOutBody body, AbsLoader.RespReactor<InBody> reactor){
        load(genUrl(PATH, curUser.getUid()), body, reactor);
    }

    public void uploadOffline(PunchSportOutBody body, AbsLoader.RespReactor<InBody> reactor){
        load(genUrl(OFFLINE, curUser.getUid()), body, reactor);
    }

}
