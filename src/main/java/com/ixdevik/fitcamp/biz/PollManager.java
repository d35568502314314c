/*
 * Runs a fixed-rate timer on the given executor that only posts pollTask to the main thread, so
 * requests and state changes happen on the UI thread. On each run with a signed-in user, the poll
 * reply updates the health-form plan id and end flag, checks awards, and reloads the plan and
 * sessions when the sign-up status changes. The separate unread count raises EVT_ATTEND_UNREAD
 * only when it differs. A logout event resets all of this state.
 */
package com.ixdevik.fitcamp.biz;

import android.os.Handler;
import android.os.Looper;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.PlanSheetTrigger;
import com.ixdevik.fitcamp.loader.PollLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.PollInBody;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.zone.UnreadInBody;
import com.ixdevik.fitcamp.zone.UnreadLoader;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 定时轮询：计划状态、该填的健康表、奖章（/polling），圈子消息未读数（UnreadLoader）。
 * 消息不在这里拉（MessageManager 的 Driver 负责）。
 * 定时器跑在后台线程，请求和状态变化都切回 UI 线程。
 */
public class PollManager {

    /* 轮询间隔，秒 */
    private static final long PERIOD = 60;

    /* 计划结束时要填的表 */
    private static final String TAG_END = "end";

    private final ScheduledExecutorService exeService;
    private final EventCenter eventCenter;
    private final CurrentUser curUser;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ScheduledFuture<?> future;

    /* 该填健康表的计划，null 表示不需要 */
    private String formPlanId;
    private boolean planEnd;

    /* 上次的报名状态，null 表示还没轮询过 */
    private String planStatu;

    private int attendUnread;

    public PollManager(ScheduledExecutorService exeService, EventCenter eventCenter, CurrentUser curUser) {
        this.exeService = exeService;
        this.eventCenter = eventCenter;
        this.curUser = curUser;
        eventCenter.registEvent(logoutListener, EventCenter.EventType.EVT_LOGOUT);
    }

    /**
     * 每次 MainActivity 创建都会调用，已在跑就不再启动
     */
    public synchronized void start() {
        // A future that is still scheduled means a timer already runs, so calling this again does
        // not stack timers. A cancelled or failed future counts as done and is replaced.
        if (future != null && !future.isDone()) {
            return;
        }
        // An initial delay of 0 polls at once, then every 60 seconds. The network work starts on
        // the UI thread, not on the timer thread.
        future = exeService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(pollTask);
            }
        }, 0, PERIOD, TimeUnit.SECONDS);
    }

    public synchronized void stop() {
        if (future != null) {
            // cancel(false) does not interrupt a run in progress. removeCallbacks below drops a
            // pollTask that is queued but has not run yet.
            future.cancel(false);
            future = null;
        }
        uiHandler.removeCallbacks(pollTask);
    }

    /* ********************************************************** */

    public String getFormPlanId() {
        return formPlanId;
    }

    public boolean isPlanEnd() {
        return planEnd;
    }

    public void clearPlanId() {
        formPlanId = null;
        planEnd = false;
    }

    public int getAttendUnread() {
        return attendUnread;
    }

    public void clearAttendUnread() {
        setAttendUnread(0);
    }

    /* ********************************************************** */

    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // 已退出（onTerminate 之后）或未登录
            if (GlobalBeans.getSelf() == null || curUser.getUid() == null) {
                return;
            }
            new PollLoader().poll(new AbsLoader.RespReactor<PollInBody>() {
                @Override
                public void succeed(PollInBody body) {
                    polled(body);
                }

                @Override
                public void failed(String code, String reason) {
                }
            });
            new UnreadLoader().load(new AbsLoader.RespReactor<UnreadInBody>() {
                @Override
                public void succeed(UnreadInBody body) {
                    setAttendUnread(TypeSafer.parseInt(body.getAttendUnread()));
                }

                @Override
                public void failed(String code, String reason) {
                }
            });
        }
    };

    private void polled(PollInBody body) {
        // 健康表：有计划 id 且还没交表
        PlanSheetTrigger sheet = body.getHealthSheet();
        // hasSheet 0 means the form is still missing. No sheet, no plan id, or any other hasSheet
        // value clears the earlier plan id, so the state follows the latest poll.
        if (sheet != null && sheet.getPlanId() != null && sheet.getHasSheet() == 0) {
            formPlanId = sheet.getPlanId();
            // Only the step "end" sets planEnd. Any other step, including null, leaves it false.
            planEnd = TAG_END.equals(sheet.getStep());
        } else {
            clearPlanId();
        }

        AwardManager.checkAwards(body.getAwards());

        // 第一次轮询和报名状态变了：重新取计划，刷新会话（会话里的班级变了会发 EVT_PLAN_CHANGE）
        String statu = body.getPlanStatu();
        // planStatu starts null, so the first non-null status counts as a change and triggers a
        // reload. A null status from the server keeps the stored one and does nothing.
        if (statu != null && !statu.equals(planStatu)) {
            planStatu = statu;
            curUser.reloadPlan(null);
            // loadDelay(0) still passes through the executor and back to the UI thread, so the
            // session fetch runs after this method returns.
            GlobalBeans.getSelf().getSessionManager().loadDelay(0);
        }
    }

    private void setAttendUnread(int n) {
        if (n != attendUnread) {
            attendUnread = n;
            eventCenter.sendType(EventCenter.EventType.EVT_ATTEND_UNREAD);
        }
    }

    private final EventCenter.EventListener logoutListener = new EventCenter.EventListener() {
        @Override
        public void onEvent(EventCenter.HcbEvent e) {
            clearPlanId();
            // Resetting to null makes the first poll after the next login reload the plan, even
            // when the status equals the old one.
            planStatu = null;
            setAttendUnread(0);
        }
    };
}
