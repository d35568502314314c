/*
 * A deprecated poster that sends a single week photo change for the current user.
 */
package com.ixdevik.fitcamp.loader.home;

import com.ixdevik.fitcamp.bean.WeekPhotoVO;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.base.BasePostLoader;
import com.ixdevik.fitcamp.model.WeekPhotoOutBody;
import com.ixdevik.fitcamp.model.base.InBody;

import java.util.ArrayList;

/**
 * 周图调整
 */
@Deprecated
public class WeekPhotoUpdater extends BasePostLoader<WeekPhotoOutBody, InBody> {

    private static final String PATH = "/user/%s/weekimage/update";

    public void update(WeekPhotoVO vo, AbsLoader.RespReactor reactor) {

        // The anonymous ArrayList subclass wraps vo in a list with one element, because
        // WeekPhotoOutBody takes a list. Each call therefore sends exactly one photo.
        super.load(genUrl(PATH, curUser.getUid()), new WeekPhotoOutBody().setWeekPhotos(new ArrayList<WeekPhotoVO>(){{add(vo);}}), reactor);

    }

}
