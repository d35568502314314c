/*
 * Loads the current user's home page configuration as a HomePageInBody, through a GET keyed by
 * that user's uid.
 */
package com.ixdevik.fitcamp.loader.home;

import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.HomePageInBody;

/**
 * 用户主页的各项元数据配置
 */
public class HomePageLoader extends BaseGetLoader<HomePageInBody> {

    private static final String PATH = "/homepage/%s";

    public void load(AbsLoader.RespReactor<HomePageInBody> reactor) {
        // Without a uid no request is made and this method never calls the reactor, so the caller
        // gets no reply of any kind.
        if (curUser.getUid() == null) return;
        String path = genUrl(PATH, curUser.getUid());
        super.load(path, reactor);

    }

}
