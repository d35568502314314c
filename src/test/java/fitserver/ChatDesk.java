package fitserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side desk for chats: another member of a class (made as the operator would), and what that
 * member does through the API with the X-User-Id header the app sends (post a message, send or
 * open a red packet).
 */
public final class ChatDesk {

    private ChatDesk() {
    }

    /**
     * A new user (with a seeded picture as avatar) who is a member of the plan (and so of its
     * class chat); returns the uid.
     */
    public static String member(FitServer server, String phone, String nickname, String planId) {
        Store store = server.store();
        synchronized (store) {
            JSONObject u = store.newUser(phone);
            u.put("nickname", nickname);
            u.put("avatar", "/uploads/coach_wang_1.png");
            store.joinPlan(u, store.plans.get(planId));
            return u.getString("uuid");
        }
    }

    /** The operator takes the user out of the plan (and so out of its class chat). */
    public static void leave(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            store.leavePlan(store.user(uid));
        }
    }

    /** The class chat of the plan. */
    public static String chatOf(FitServer server, String planId) {
        Store store = server.store();
        synchronized (store) {
            return store.plans.get(planId).getString("chat_uuid");
        }
    }

    /** A text message from uid into the chat; returns its msg_uuid. */
    public static String say(FitServer server, String uid, String chatId, String text) {
        JSONObject payload = new JSONObject();
        payload.put("text", text);
        JSONObject body = new JSONObject();
        body.put("type", "text");
        body.put("payload", payload);
        return call(server, uid, "POST", "/chat/" + chatId + "/user/" + uid + "/send", body).getString("msg_uuid");
    }

    /** As say, but the message dates from minutesAgo minutes back (a history said over time). */
    public static void sayEarlier(FitServer server, String uid, String chatId, String text, int minutesAgo) {
        String id = say(server, uid, chatId, text);
        synchronized (server.store()) {
            for (JSONObject m : server.chat.msgs.get(chatId)) {
                if (id.equals(m.getString("msg_uuid"))) {
                    m.put("create_datetime", Util.format(System.currentTimeMillis() - minutesAgo * 60000L, Util.DATETIME));
                }
            }
        }
    }

    /**
     * One API call as uid; the reply's body, or an AssertionError with the server's reason
     * unless its code is "0".
     */
    public static JSONObject call(FitServer server, String uid, String method, String path, JSONObject body) {
        JSONObject env = Api.call(server, uid, method, path, body == null ? null : body.toJSONString());
        if (!"0".equals(env.getJSONObject("head").getString("code"))) {
            throw new AssertionError(path + ": " + env.getJSONObject("head").getString("description"));
        }
        return env.getJSONObject("body");
    }
}
