/*
 * Logs a coach in by posting a nickname and password to a fixed path.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.login.CoachLoginInBody;
import com.ixdevik.fitcamp.model.login.CoachLoginOutBody;

/**
 * desc:教练登录
 */
public class CoachLoginLoader extends BasePostLoader<CoachLoginOutBody, CoachLoginInBody> {
    private static final String PATH = "/coach_login/login";

    /**
     * md5Pswd goes into the password field exactly as given; no hashing happens here.
     */
    public void login(String nickname, String md5Pswd, RespReactor reactor) {
        CoachLoginOutBody out = new CoachLoginOutBody()
                .setNickname(nickname)
                .setPassword(md5Pswd);
        super.load(genUrl(PATH), out, reactor);
    }
}
