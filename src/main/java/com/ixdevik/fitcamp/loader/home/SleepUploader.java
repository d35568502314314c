/*
 * A deprecated, package-private poster that reports the current user's activity state. The sleep
 * and wakeup methods differ only in the state string they pass to one shared upload method.
 */
package com.ixdevik.fitcamp.loader.home;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.SleepStateOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

/*
 * 弃用.
  */
@Deprecated
class SleepUploader extends BasePostLoader<SleepStateOutBody, InBody> {

    private static final String PATH = "/user/%s/activity/update";
    /**
     * These two strings are the only activity values this class sends.
     */
    private static final String SLEEP = "sleep";
    private static final String AWAKE = "awake";

    public void sleep(AbsLoader.RespReactor reactor) {
        upload(SLEEP, reactor);
    }

    public void wakeup(AbsLoader.RespReactor reactor) {
        upload(AWAKE, reactor);
    }

    /**
     * Both states go to the same activity update path under curUser's uid, and the state travels
     * in a SleepStateOutBody.
     */
    private void upload(String state, AbsLoader.RespReactor reactor) {
        String url = genUrl(PATH, curUser.getUid());
        super.load(url, new SleepStateOutBody().setActivity(state), reactor);
    }

}
