/*
 * Routes typed events to registered listeners. registEvent and unregistEvent keep one
 * copy-on-write list per type in a concurrent map. send posts a runnable to the handler given at
 * construction, and that runnable reads the type's list at delivery time and calls each listener
 * still present. Because delivery runs on the handler's thread, senders may be on any thread, and
 * registration changes made between send and delivery are honoured.
 */
package com.ixdevik.fitcamp.biz;

import android.os.Handler;

import com.ixdevik.fitcamp.zone.CommentVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件中心：按类型登记监听者，事件一律投递到 UI 线程。
 * send 可以在任何线程调用（Timer、线程池的回调里都有）。
 */
public class EventCenter {

    /**
     * 事件类型
     */
    public enum EventType {
        EVT_LOGIN,
        EVT_LOGOUT,
        EVT_USER_EDITED,
        EVT_RGISTER_COMPLETED,

        /* 会话、消息 */
        EVT_CHATS_GOT,
        EVT_MSG_UNREAD,
        EVT_MSG_REVOKED,

        /* 计划 */
        EVT_PLAN_CHANGE,
        EVT_PLANPAY_SUCCEED,
        EVT_STARTFORM_UPLOADED,
        EVT_ENDFORM_UPLOADED,
        EVT_ENDCMT_COMMITTED,

        /* 打卡 */
        EVT_PUNCH,
        EVT_CG_WATER,
        EVT_CHECK_OUT,

        /* 圈子 */
        EVT_NOTICE_CREATE,
        EVT_NOTICE_DELETED,
        EVT_COMMENT_CREATED,
        EVT_ATTEND_UNREAD,

        /* 商城、支付 */
        EVT_BUYGOODS_SUCCESS,
        EVT_PAY_SUCCEED,
        EVT_PAY_FAILED
    }

    /**
     * 事件，params 可为 null
     */
    public static class HcbEvent {
        public final EventType type;
        public Map<String, Object> params;

        public HcbEvent(EventType type) {
            this.type = type;
        }

        public HcbEvent(EventType type, Map<String, Object> params) {
            this.type = type;
            this.params = params;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent e);
    }

    /* ********************************************************** */

    private final Handler uiHandler;
    /**
     * Copy-on-write lists let delivery iterate a snapshot while listeners register or unregister
     * inside onEvent, without a ConcurrentModificationException.
     */
    private final Map<EventType, CopyOnWriteArrayList<EventListener>> listeners =
            new ConcurrentHashMap<EventType, CopyOnWriteArrayList<EventListener>>();

    public EventCenter(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    /**
     * 同一监听者对同一类型只登记一次
     */
    public void registEvent(EventListener listener, EventType type) {
        if (listener == null || type == null) {
            return;
        }
        // The second lookup under the map lock ensures that two threads registering the first
        // listener for a type share one list. Without it, one thread's put could replace the
        // other's list and lose a listener.
        CopyOnWriteArrayList<EventListener> list = listeners.get(type);
        if (list == null) {
            synchronized (listeners) {
                list = listeners.get(type);
                if (list == null) {
                    list = new CopyOnWriteArrayList<EventListener>();
                    listeners.put(type, list);
                }
            }
        }
        // Since a listener is held at most once per type, a single unregistEvent removes it
        // completely.
        list.addIfAbsent(listener);
    }

    public void unregistEvent(EventListener listener, EventType type) {
        if (listener == null || type == null) {
            return;
        }
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * 投递到 UI 线程。监听者在投递时才取，已注销的不会再收到。
     */
    public void send(final HcbEvent e) {
        if (e == null || e.type == null) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                List<EventListener> list = listeners.get(e.type);
                if (list == null) {
                    return;
                }
                for (EventListener l : list) {
                    // 前一个监听者处理时可能注销了后面的
                    if (list.contains(l)) {
                        l.onEvent(e);
                    }
                }
            }
        });
    }

    public void sendType(EventType type) {
        send(new HcbEvent(type));
    }

    /**
     * 发表了评论
     */
    public void evtNtcCmt(CommentVO cmt) {
        // The map carries a single entry, comment_vo, so a capacity of 1 is enough.
        Map<String, Object> params = new HashMap<String, Object>(1);
        params.put("comment_vo", cmt);
        send(new HcbEvent(EventType.EVT_COMMENT_CREATED, params));
    }
}
