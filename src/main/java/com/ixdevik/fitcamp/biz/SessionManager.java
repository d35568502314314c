/*
 * Fetches the user's chats and the recommended chats into lists kept for the app's lifetime and
 * refilled in place. A fetch always runs on the UI thread: loadDelay schedules on the executor and
 * then posts loadNow. Each fetch first drops the cached reply. chatsGot compares the new looped
 * chat ids and the new class chat ids with those from the previous fetch to decide whether to
 * restart message polling and reload the plan. Logout clears every field, so the next fetch is
 * treated as the first.
 */
package com.ixdevik.fitcamp.biz;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.http.ServerAddress;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.ConsultLoader;
import com.ixdevik.fitcamp.loader.chat.SessionFetcher;
import com.ixdevik.fitcamp.loader.chat.SessionOtherFetcher;
import com.ixdevik.fitcamp.model.chat.ConsultInBody;
import com.ixdevik.fitcamp.model.chat.SessionInBody;
import com.ixdevik.fitcamp.model.chat.SessionOtherInBody;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 会话管理：我的会话（班级 PLAN、旁听 MUTE、教练标记的班级、咨询），推荐会话（RCMD）。
 * 取到我的会话后把要轮询的会话交给 MessageManager.refreshChats（只在列表变化时），
 * 然后发 EVT_CHATS_GOT，再取推荐会话；所在班级变了再发 EVT_PLAN_CHANGE。
 * 状态只在 UI 线程改。构造时 GlobalBeans 还没建完，不建 loader。
 */
public class SessionManager {

    private static final Logger LOG = LoggerFactory.getLogger(SessionManager.class);

    /* SessionFetcher 的地址，也是它的缓存键（见 loadNow） */
    private static final String PATH_CHATS = "/user/%s/chats";
    private static final String PATH_MARKED = "/coach/%s/marked_chats";

    /* 咨询会话的标记 */
    private static final String SERVICE_CHAT = "1";

    public enum SessionType {
        /* 自己的班级（可发言，在轮询中） */
        PLAN,
        /* 旁听 */
        MUTE,
        /* 推荐 */
        RCMD
    }

    public interface SessionsListener {
        void succeed();

        void failed(String reason);
    }

    /**
     * 在轮询中的会话：自己的班级和咨询会话。只有它们可以发言；MessageFrg 为它们开关 ForeDriver。
     */
    public static boolean isInLoop(ChatSessionBean session) {
        // Example: a MUTE chat with isServiceChat "1" is in the loop, while a MUTE or RCMD chat
        // without that flag is not.
        return session != null
                && (session.getType() == SessionType.PLAN || SERVICE_CHAT.equals(session.getIsServiceChat()));
    }

    /* ********************************************************** */

    private final ScheduledExecutorService exeService;
    private final CurrentUser curUser;
    private final MessageManager messageManager;
    private final EventCenter eventCenter;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    /* 我的会话 */
    private final List<ChatSessionBean> chats = new ArrayList<ChatSessionBean>();
    /* 推荐会话 */
    private final List<ChatSessionBean> recommend = new ArrayList<ChatSessionBean>();
    /**
     * chatsGot only overwrites this and never nulls it, so an earlier consult chat survives a
     * fetch that lacks one. With several flagged chats, the last one in the list wins.
     */
    private ChatSessionBean consultChat;

    /* 上次交给 MessageManager 的会话，null 表示还没交过 */
    private List<String> loopIds;
    /* 上次的班级会话，null 表示还没取到过 */
    private Set<String> planIds;

    public SessionManager(ScheduledExecutorService exeService, CurrentUser curUser,
                          MessageManager messageManager, EventCenter eventCenter) {
        this.exeService = exeService;
        this.curUser = curUser;
        this.messageManager = messageManager;
        this.eventCenter = eventCenter;
        eventCenter.registEvent(logoutListener, EventCenter.EventType.EVT_LOGOUT);
    }

    /**
     * delay 秒后重新取我的会话（不用缓存）
     */
    public void loadDelay(int delay) {
        exeService.schedule(new Runnable() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadNow();
                    }
                });
            }
        }, delay, TimeUnit.SECONDS);
    }

    private void loadNow() {
        // 已退出（onTerminate 之后），或是上一次启动留下的会话管理：不取
        GlobalBeans beans = GlobalBeans.getSelf();
        // A manager replaced by a newer GlobalBeans may still have pending runs. This check makes
        // those runs do nothing instead of filling stale lists.
        if (beans == null || beans.getSessionManager() != this) {
            return;
        }
        // With no user, the lists are emptied and EVT_CHATS_GOT is still sent, so screens waiting
        // on it can redraw empty.
        if (curUser.getUid() == null) {
            clear();
            eventCenter.sendType(EventCenter.EventType.EVT_CHATS_GOT);
            return;
        }
        // 加入/退出/标记之后要新数据，先去掉缓存
        beans.getSignalCache().remove(chatsUrl());
        new SessionFetcher().fetch(new AbsLoader.RespReactor<SessionInBody>() {
            @Override
            public void succeed(SessionInBody body) {
                chatsGot(body.getChatList());
            }

            @Override
            public void failed(String code, String reason) {
                LOG.warn("! Fetch chats failed: {} {}", code, reason);
                // A failure still sends EVT_CHATS_GOT so listeners stop waiting. The lists keep
                // their previous contents.
                eventCenter.sendType(EventCenter.EventType.EVT_CHATS_GOT);
            }
        });
    }

    /**
     * SessionFetcher 的地址（AbsLoader.genUrl 的规则），它用地址做缓存键
     */
    private String chatsUrl() {
        // Example: for a coach with uid 42 the path is /coach/42/marked_chats, otherwise
        // /user/42/chats. Locale.US fixes the formatting locale.
        String path = String.format(Locale.US, curUser.isCoach() ? PATH_MARKED : PATH_CHATS, curUser.getUid());
        return ServerAddress.base() + "/fit/index.php" + path;
    }

    private void chatsGot(List<ChatSessionBean> list) {
        chats.clear();
        if (list != null) {
            chats.addAll(list);
        }

        List<ChatSessionBean> loop = new ArrayList<ChatSessionBean>();
        List<String> ids = new ArrayList<String>();
        Set<String> plans = new HashSet<String>();
        // One chat can count in several places. A PLAN chat goes into both plans and loop, and a
        // consult chat goes into loop whatever its type.
        for (ChatSessionBean chat : chats) {
            if (SERVICE_CHAT.equals(chat.getIsServiceChat())) {
                consultChat = chat;
            }
            if (chat.getType() == SessionType.PLAN) {
                plans.add(chat.getChatId());
            }
            if (isInLoop(chat)) {
                loop.add(chat);
                ids.add(chat.getChatId());
            }
        }

        // refreshChats 每次都重启全部 Driver，只在轮询的会话变了时调用
        if (!ids.equals(loopIds)) {
            loopIds = ids;
            messageManager.refreshChats(loop);
        }
        eventCenter.sendType(EventCenter.EventType.EVT_CHATS_GOT);

        // 推荐会话给计划列表（PlanListFrg 按标题在 FitApp.getAllChats 里找班级会话）
        fetchRecommend(new SessionsListener() {
            @Override
            public void succeed() {
                FitApp.setAllChats(recommend);
            }

            @Override
            public void failed(String reason) {
            }
        });

        // 所在班级变了：计划也变了
        boolean planChanged = planIds != null && !planIds.equals(plans);
        planIds = plans;
        if (planChanged) {
            // EVT_PLAN_CHANGE goes out whether the reload succeeds or fails, so screens refresh
            // with whatever plan is current.
            curUser.reloadPlan(new CurrentUser.UserInfoListener() {
                @Override
                public void succeed() {
                    eventCenter.sendType(EventCenter.EventType.EVT_PLAN_CHANGE);
                }

                @Override
                public void failed(String reason) {
                    eventCenter.sendType(EventCenter.EventType.EVT_PLAN_CHANGE);
                }
            });
        }
    }

    /**
     * 我的会话，按服务端的顺序
     */
    public List<ChatSessionBean> getChats() {
        return chats;
    }

    /**
     * 退出登录时清空
     */
    public void clear() {
        chats.clear();
        recommend.clear();
        consultChat = null;
        // Nulling loopIds and planIds makes the next fetch hand the chats to MessageManager again
        // and treat the class set as first seen.
        loopIds = null;
        planIds = null;
    }

    /* ********************************************************** */

    private ChatSessionBean find(String chatId) {
        if (chatId != null) {
            for (ChatSessionBean chat : chats) {
                if (chatId.equals(chat.getChatId())) {
                    return chat;
                }
            }
        }
        return null;
    }

    /**
     * 是自己的班级
     */
    public boolean isJoined(String chatId) {
        ChatSessionBean chat = find(chatId);
        return chat != null && chat.getType() == SessionType.PLAN;
    }

    /**
     * 在旁听
     */
    public boolean isWatched(String chatId) {
        ChatSessionBean chat = find(chatId);
        return chat != null && chat.getType() == SessionType.MUTE;
    }

    /**
     * 教练标记过（教练的会话就是他标记的班级）
     */
    public boolean isMarked(String chatId) {
        // For a coach, any chat in the list counts as marked, because that list came from the
        // marked-chats path.
        return curUser.isCoach() && find(chatId) != null;
    }

    /* ************************ 推荐 ***************************** */

    /**
     * 推荐会话。自己已在的会话保留它在我的会话里的类型，其余为 RCMD。
     */
    public void fetchRecommend(final SessionsListener listener) {
        if (curUser.getUid() == null) {
            listener.failed("请先登录");
            return;
        }
        new SessionOtherFetcher().fetch(new AbsLoader.RespReactor<SessionOtherInBody>() {
            @Override
            public void succeed(SessionOtherInBody body) {
                // The list is cleared only on success, so a failed fetch keeps the previous
                // recommendations.
                recommend.clear();
                if (body.getChatList() != null) {
                    for (ChatSessionBean chat : body.getChatList()) {
                        ChatSessionBean mine = find(chat.getChatId());
                        // Example: if chat 7 is one of my MUTE chats, its recommended copy becomes
                        // MUTE. An unknown chat, or one of mine with a null type, becomes RCMD.
                        chat.setType(mine != null && mine.getType() != null ? mine.getType() : SessionType.RCMD);
                        recommend.add(chat);
                    }
                }
                listener.succeed();
            }

            @Override
            public void failed(String code, String reason) {
                listener.failed(reason);
            }
        });
    }

    public List<ChatSessionBean> getRecommend() {
        return recommend;
    }

    /* ************************ 咨询 ***************************** */

    /**
     * 还没有时为 null，用 makeConsultChat 取
     */
    public ChatSessionBean getConsultChat() {
        return consultChat;
    }

    /**
     * 取（或让服务端建）咨询会话；服务端没给标题时用 title
     */
    public void makeConsultChat(final String title, final SessionsListener listener) {
        if (curUser.getUid() == null) {
            listener.failed("请先登录");
            return;
        }
        new ConsultLoader().load(new AbsLoader.RespReactor<ConsultInBody>() {
            @Override
            public void succeed(ConsultInBody body) {
                // A reply without a chat id leaves consultChat unchanged and reports failure.
                if (body.getChatId() == null) {
                    listener.failed("暂无客服");
                    return;
                }
                if (TextUtils.isEmpty(body.getTitle())) {
                    body.setTitle(title);
                }
                body.setIsServiceChat(SERVICE_CHAT);
                consultChat = body;
                listener.succeed();
            }

            @Override
            public void failed(String code, String reason) {
                listener.failed(reason);
            }
        });
    }

    /* ********************************************************** */

    private final EventCenter.EventListener logoutListener = new EventCenter.EventListener() {
        @Override
        public void onEvent(EventCenter.HcbEvent e) {
            clear();
        }
    };
}
