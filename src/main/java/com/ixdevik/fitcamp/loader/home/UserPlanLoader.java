/*
 * Fetches the current user's plan as a UserPlanVO, reading curUser's uid each time load builds the
 * path.
 */
package com.ixdevik.fitcamp.loader.home;

import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;

public class UserPlanLoader extends BaseGetLoader<UserPlanVO> {

    private static final String PATH = "/user/%s/plan";

    public void load(AbsLoader.RespReactor reactor) {
        super.load(genUrl(PATH, curUser.getUid()), reactor);
    }
}
