/*
 * Loads notification boards for the current user: the user's own board, or the boards of the coach
 * on the user's plan. Both coach variants need a plan to be present.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.loader.base.BaseGetLoader;
import com.ixdevik.fitcamp.model.NotificationBody;

/**
 * desc:加载通知详情
 */

public class NotificationLoader extends BaseGetLoader<NotificationBody> {

    private static final String path = "/user/%s/board/%d/%d";
    private static final String COACH = "/user/%s/coachBoard/%s/%d/%d";
    public static final int pageSize = 20;

    public void loadNotification(int pageIndex, RespReactor<NotificationBody> reactor) {
        load(genUrl(path, curUser.getUid(), pageIndex, pageSize), reactor);
    }

    public void loadCoachInform(int page, RespReactor<NotificationBody> reactor) {
        if (curUser.getUserPlan() == null) {
            reactor.failed("1", "暂无数据");
        } else {
            // With page 3, the request names the uid, the plan's coach id, 3 and 20.
            load(genUrl(COACH, curUser.getUid(), curUser.getUserPlan().getCoachId(), page, pageSize), reactor);
        }
    }

    /**
     * This pageSize parameter hides the class constant, so page 0 is always requested with the
     * size the caller gives.
     */
    public void loadCoachInformAll(int pageSize,RespReactor<NotificationBody> reactor) {
        if (curUser.getUserPlan() == null) {
            reactor.failed("1", "暂无数据");
        } else {
            load(genUrl(COACH, curUser.getUid(), curUser.getUserPlan().getCoachId(), 0, pageSize), reactor);
        }
    }

}
