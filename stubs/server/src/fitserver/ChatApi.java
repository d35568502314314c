package fitserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Chats and red packets. Class chats are seeded (Store.chats); their members are the users whose
 * plan is the chat's plan (plan_state "member") and the plan's coach. Private chats (a user and
 * the coach, the consult chat with the service account) are made on first use. A
 * message is stored once per chat and fetched by every member; the app counts unread itself.
 * A red packet's total is taken from the sender's balance, split into random shares at sending,
 * and each share is credited to whoever opens it; what nobody opened in 24 h goes back.
 */
final class ChatApi {

    /**
     * The only types send accepts; red-packet messages bypass this list because makePacket posts
     * them with the packet type ("multi_rand" or "single_red_packet").
     */
    static final String[] MSG_TYPES = {"text", "pic", "emotion", "web", "event"};
    /**
     * 3 × 60 × 1000 = 180000 ms, compared against now minus the message's parsed create_datetime.
     */
    private static final long REVOKE_WINDOW = 3 * 60 * 1000L;
    /**
     * 24 × 3600 × 1000 = 86400000 ms, added to the creation time to give a packet's absolute
     * "expires".
     */
    private static final long PACKET_TTL = 24 * 3600 * 1000L;
    /**
     * These three strings are the packet status values; openPacket also throws the status text
     * itself as the Fail message.
     */
    static final String EXPIRED = "已过期";
    static final String OVER = "已抢完";
    static final String OPENABLE = "可领取";

    private final Store store;
    /**
     * Used only by sendMultiple to split packets; it is unseeded, so the same request splits
     * differently on every run.
     */
    private final Random random = new Random();

    /** Private chats by chat_uuid: chat_uuid, members [uid], is_service_chat. */
    final Map<String, JSONObject> privates = new LinkedHashMap<>();
    /** Messages by chat_uuid, oldest first: msg_uuid, receiver_chat_uuid, sent_user_uuid, type, payload, create_datetime, revoked. */
    final Map<String, List<JSONObject>> msgs = new HashMap<>();
    /** Spectators (旁听) by chat_uuid. */
    final Map<String, Set<String>> spectators = new HashMap<>();
    /** Chats a coach marked, by coach uid. */
    final Map<String, Set<String>> marks = new HashMap<>();
    /** Chats with pushes closed (do-not-disturb), as "uid/chatId". */
    final Set<String> mutes = new java.util.HashSet<>();
    /** Red packets by id: red_packet_uuid, type, sender, chat_uuid, recv_user_uuid, leave_word, shares [cents], openers [{uid, cents, time}], expires, refunded. */
    final Map<String, JSONObject> packets = new HashMap<>();

    ChatApi(Store store) {
        this.store = store;
    }

    /**
     * Both msg_fetch routes go to fetch, the shorter one with no msgId and so no anchor; rank and
     * final_rank share one handler, and marked_chats maps GET and POST to different handlers.
     */
    void register(Router r) {
        r.get("/user/{uid}/chats", this::myChats);
        r.get("/coach/{uid}/marked_chats", this::markedChats);
        r.post("/coach/{uid}/marked_chats", this::searchChats);
        r.get("/coach/{uid}/mark/{chatId}", this::mark);
        r.get("/coach/{uid}/unmark/{chatId}", this::unmark);
        r.get("/user/{uid}/suggest_chats/{page}/{size}", this::suggest);
        r.get("/service_chat/consult/{uid}", this::consult);
        r.get("/user/{uid}/chat/{chatId}", this::groupInfo);
        r.get("/user/{uid}/chat/{chatId}/join", this::join);
        r.get("/user/{uid}/chat/{chatId}/quit", this::quit);
        r.get("/user/{uid}/chat/{chatId}/push_status", this::pushStatus);
        r.get("/user/{uid}/chat/{chatId}/push_open", this::pushOpen);
        r.get("/user/{uid}/chat/{chatId}/push_close", this::pushClose);
        r.get("/chat/{chatId}/msg_fetch/{size}", this::fetch);
        r.get("/chat/{chatId}/msg_fetch/{size}/{msgId}", this::fetch);
        r.post("/chat/{chatId}/user/{uid}/send", this::send);
        r.post("/msg/revoke", this::revoke);
        r.get("/chat/{chatId}/rank", this::rank);
        r.get("/chat/{chatId}/final_rank", this::rank);
        r.get("/chat/{chatId}/ablum/{type}", this::album);
        r.post("/money/sendMultipleRandRedPacket", this::sendMultiple);
        r.post("/money/sendSingleRedPacket", this::sendSingle);
        r.get("/money/watchRedPacket/{pktId}/{uid}", this::watchPacket);
        r.post("/money/openRedPacket", this::openPacket);
    }

    /* ************************ chats and members ************************ */

    private boolean isCoach(JSONObject u) {
        // Any value other than the string "1", null included, makes the user a non-coach.
        return "1".equals(u.getString("is_coach"));
    }

    /** The students of a class chat: members of its plan. */
    private List<JSONObject> students(JSONObject chat) {
        // A full scan of all app users per call; classSession calls it for every listed chat, so
        // listing costs users × chats lookups.
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : store.appUsers()) {
            JSONObject plan = store.memberPlan(u);
            if (plan != null && chat.getString("chat_uuid").equals(plan.getString("chat_uuid"))) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Lookups also create and store an empty set, so even quit on an unknown chat id leaves an
     * entry; LinkedHashSet keeps join order.
     */
    private Set<String> spectatorsOf(String chatId) {
        Set<String> s = spectators.get(chatId);
        if (s == null) {
            s = new LinkedHashSet<>();
            spectators.put(chatId, s);
        }
        return s;
    }

    /**
     * The coach's own classes are copied in only on the first call; classes given to that coach
     * later are not added, and unmarking an own class stays in effect.
     */
    private Set<String> marksOf(String coachId) {
        Set<String> s = marks.get(coachId);
        if (s == null) {
            s = new LinkedHashSet<>();
            // a coach's own classes count as marked
            for (JSONObject chat : store.chats.values()) {
                if (coachId.equals(chat.getString("coach_uuid"))) {
                    s.add(chat.getString("chat_uuid"));
                }
            }
            marks.put(coachId, s);
        }
        return s;
    }

    /** Who may post: a class chat's students, its coach and the coaches who marked it; a private chat's members. */
    private boolean canSend(JSONObject u, String chatId) {
        String uid = u.getString("uuid");
        // Private chats are checked first, so a chat id found there never reaches the class-chat
        // rules.
        JSONObject p = privates.get(chatId);
        if (p != null) {
            return p.getJSONArray("members").contains(uid);
        }
        // For a coach the chat is dereferenced, so the id must already be known as a class chat;
        // every caller here checks it with needChat or containsKey first (openPacket uses the
        // chat_uuid checked when the packet was made).
        JSONObject chat = store.chats.get(chatId);
        if (isCoach(u)) {
            return uid.equals(chat.getString("coach_uuid")) || marksOf(uid).contains(chatId);
        }
        // Students may post only in their own plan's chat; spectators added by join do not pass
        // this check.
        JSONObject plan = store.memberPlan(u);
        return plan != null && chatId.equals(plan.getString("chat_uuid"));
    }

    /** A class or private chat, else a clean failure. */
    private void needChat(String chatId) {
        if (!store.chats.containsKey(chatId) && !privates.containsKey(chatId)) {
            throw new Fail(Fail.UNKNOWN, "群聊不存在");
        }
    }

    /** The private chat of two users (made on first use); the consult chat when one is the service account. */
    private JSONObject privateChat(String a, String b) {
        // A linear search; membership is tested with contains, so privateChat(a, b) and
        // privateChat(b, a) find the same chat.
        for (JSONObject p : privates.values()) {
            JSONArray m = p.getJSONArray("members");
            if (m.size() == 2 && m.contains(a) && m.contains(b)) {
                return p;
            }
        }
        JSONObject p = new JSONObject(true);
        p.put("chat_uuid", Util.newId());
        p.put("members", new JSONArray(java.util.Arrays.<Object>asList(a, b)));
        // Marks the chat as the consult chat when either side is the service account, whichever
        // argument it was passed as.
        p.put("is_service_chat", a.equals(store.serviceUid) || b.equals(store.serviceUid) ? "1" : "0");
        privates.put(p.getString("chat_uuid"), p);
        return p;
    }

    /** A class chat as the viewer's session (ChatSessionBean keys). */
    private JSONObject classSession(JSONObject chat, String type) {
        JSONObject s = new JSONObject(true);
        s.put("chat_uuid", chat.getString("chat_uuid"));
        s.put("title", chat.getString("title"));
        s.put("portrait", chat.getString("portrait"));
        // Counted live on every call, not stored with the chat.
        s.put("student_num", students(chat).size());
        JSONObject plan = store.plans.get(chat.getString("plan_uuid"));
        // A missing plan yields a null start_datetime instead of a failure.
        s.put("start_datetime", plan == null ? null : plan.getString("start_datetime"));
        s.put("is_service_chat", "0");
        s.put("type", type);
        s.put("last_msg", lastMsg(chat.getString("chat_uuid")));
        return s;
    }

    /** A private chat as the viewer's session: titled with the other member. */
    private JSONObject privateSession(JSONObject p, String viewer) {
        // Takes the member that is not the viewer as the chat's face for title and portrait.
        JSONObject other = null;
        for (Object m : p.getJSONArray("members")) {
            if (!viewer.equals(m)) {
                other = store.users.get(m);
            }
        }
        JSONObject s = new JSONObject(true);
        s.put("chat_uuid", p.getString("chat_uuid"));
        s.put("title", other.getString("nickname"));
        s.put("portrait", other.getString("avatar"));
        s.put("student_num", 0);
        s.put("is_service_chat", p.getString("is_service_chat"));
        // Consult chats get no "type" key at all; other private chats are listed as PLAN.
        if (!"1".equals(p.getString("is_service_chat"))) {
            s.put("type", "PLAN");
        }
        s.put("last_msg", lastMsg(p.getString("chat_uuid")));
        return s;
    }

    /** My chats: my class (PLAN), the private chat with its coach, classes I watch (MUTE), the consult chat. */
    private Reply myChats(Req req) {
        JSONObject u = store.caller(req);
        String uid = u.getString("uuid");
        if (isCoach(u)) {
            // Coaches see the same list as the marked_chats route.
            return markedChats(req);
        }
        JSONArray list = new JSONArray();
        JSONObject plan = store.memberPlan(u);
        if (plan != null) {
            list.add(classSession(store.chats.get(plan.getString("chat_uuid")), "PLAN"));
            // Called for its effect: the chat with the plan's coach is created here so the loop
            // below already lists it on the first request.
            privateChat(uid, plan.getString("coach_uuid"));
        }
        for (JSONObject p : privates.values()) {
            if (p.getJSONArray("members").contains(uid)) {
                list.add(privateSession(p, uid));
            }
        }
        // Classes the caller spectates are listed as MUTE after the class and private sessions.
        for (JSONObject chat : store.chats.values()) {
            if (spectatorsOf(chat.getString("chat_uuid")).contains(uid)) {
                list.add(classSession(chat, "MUTE"));
            }
        }
        return sessions(list);
    }

    private static Reply sessions(JSONArray list) {
        JSONObject body = new JSONObject(true);
        body.put("chat_list", list);
        return Reply.ok(body);
    }

    /** A coach's chats: the marked classes, where the coach may talk, and private chats with students. */
    private Reply markedChats(Req req) {
        JSONObject coach = store.caller(req);
        String uid = coach.getString("uuid");
        JSONArray list = new JSONArray();
        // Order follows the marks set: own classes first, then marks in the order they were added.
        for (String chatId : marksOf(uid)) {
            list.add(classSession(store.chats.get(chatId), "PLAN"));
        }
        for (JSONObject p : privates.values()) {
            if (p.getJSONArray("members").contains(uid)) {
                list.add(privateSession(p, uid));
            }
        }
        return sessions(list);
    }

    /** Class chats whose title holds the keyword. */
    private Reply searchChats(Req req) {
        // The caller is looked up only as a precondition; the result is not used.
        store.caller(req);
        String word = req.str("keyword");
        JSONArray list = new JSONArray();
        for (JSONObject chat : store.chats.values()) {
            // The keyword is trimmed before matching, and a blank keyword returns every class
            // chat.
            if (Util.isBlank(word) || chat.getString("title").contains(word.trim())) {
                list.add(classSession(chat, "RCMD"));
            }
        }
        return sessions(list);
    }

    private Reply mark(Req req) {
        JSONObject coach = coachCaller(req);
        String chatId = req.need("chatId");
        if (!store.chats.containsKey(chatId)) {
            throw new Fail(Fail.UNKNOWN, "群聊不存在");
        }
        // Marking the same chat twice has no extra effect since marks is a set.
        marksOf(coach.getString("uuid")).add(chatId);
        return Reply.ok("已标记");
    }

    private Reply unmark(Req req) {
        JSONObject coach = coachCaller(req);
        // remove reports false when the chat was never marked (or already unmarked), which becomes
        // the BAD reply.
        if (!marksOf(coach.getString("uuid")).remove(req.need("chatId"))) {
            throw new Fail(Fail.BAD, "没有标记这个群");
        }
        return Reply.ok("已取消标记");
    }

    private JSONObject coachCaller(Req req) {
        JSONObject u = store.caller(req);
        if (!isCoach(u)) {
            throw new Fail(Fail.DENIED, "只有教练可以标记");
        }
        return u;
    }

    /** The class chats of all plans (recommended). */
    private Reply suggest(Req req) {
        // The page and size path parameters are not read; every class chat is returned.
        store.caller(req);
        JSONArray list = new JSONArray();
        for (JSONObject chat : store.chats.values()) {
            list.add(classSession(chat, "RCMD"));
        }
        return sessions(list);
    }

    /** The caller's consult chat with the service account, made on first ask. */
    private Reply consult(Req req) {
        JSONObject u = store.caller(req);
        // Reuses the existing consult chat when there is one, so repeated calls return the same
        // chat_uuid.
        JSONObject p = privateChat(u.getString("uuid"), store.serviceUid);
        return Reply.ok(privateSession(p, u.getString("uuid")));
    }

    /** GroupInfo: the chat, its coach and students (users), counts, the caller's standing. */
    private Reply groupInfo(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        needChat(chatId);
        JSONObject body = new JSONObject(true);
        body.put("chat_uuid", chatId);
        JSONArray users = new JSONArray();
        JSONObject chat = store.chats.get(chatId);
        if (chat == null) {
            // Private chats: all members are listed and the caller is reported joined and allowed
            // to send, without a membership check.
            JSONObject p = privates.get(chatId);
            for (Object m : p.getJSONArray("members")) {
                users.add(store.basic(store.user((String) m)));
            }
            body.putAll(privateSession(p, u.getString("uuid")));
            // The private-session keys are reused but last_msg is dropped from the group info.
            body.remove("last_msg");
            body.put("users", users);
            body.put("is_joined", true);
            body.put("authSend", true);
            return Reply.ok(body);
        }
        JSONObject plan = store.plans.get(chat.getString("plan_uuid"));
        List<JSONObject> students = students(chat);
        JSONObject coach = store.users.get(chat.getString("coach_uuid"));
        // The coach goes first in users, then the students in store.appUsers order.
        if (coach != null) {
            users.add(store.basic(coach));
        }
        for (JSONObject s : students) {
            users.add(store.basic(s));
        }
        body.put("plan_uuid", chat.getString("plan_uuid"));
        body.put("coach_uuid", chat.getString("coach_uuid"));
        body.put("title", chat.getString("title"));
        body.put("portrait", chat.getString("portrait"));
        body.put("declaration", chat.getString("declaration"));
        body.put("start_datetime", plan.getString("start_datetime"));
        body.put("max_num", plan.getIntValue("max_num"));
        body.put("users", users);
        body.put("student_num", students.size());
        body.put("spectator_num", spectatorsOf(chatId).size());
        // The plan counts as ended once now reaches its parsed end_datetime; rank_type names the
        // route the app should call, though both map to rank here.
        boolean ended = System.currentTimeMillis() >= Util.parseTime(plan.getString("end_datetime"));
        body.put("rank_type", ended ? "final_rank" : "rank");
        // is_joined and authSend are the same test, so a spectator gets false for both.
        body.put("is_joined", canSend(u, chatId));
        body.put("authSend", canSend(u, chatId));
        body.put("is_service_chat", "0");
        return Reply.ok(body);
    }

    /** Watch (旁听) a class chat the caller is not in. */
    private Reply join(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        if (!store.chats.containsKey(chatId)) {
            throw new Fail(Fail.UNKNOWN, "群聊不存在");
        }
        // Students of the class, its coach and coaches who marked it can already send and are
        // refused instead of becoming spectators.
        if (canSend(u, chatId)) {
            throw new Fail(Fail.BAD, "你已在这个班级里");
        }
        spectatorsOf(chatId).add(u.getString("uuid"));
        return Reply.ok("已加入班级旁听");
    }

    private Reply quit(Req req) {
        JSONObject u = store.caller(req);
        if (!spectatorsOf(req.need("chatId")).remove(u.getString("uuid"))) {
            throw new Fail(Fail.BAD, "你没有旁听这个班级");
        }
        return Reply.ok("已取消旁听");
    }

    private Reply pushStatus(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        needChat(chatId);
        JSONObject body = new JSONObject(true);
        // Pushes are open by default; only a "uid/chatId" entry in mutes turns them off.
        body.put("push_open", mutes.contains(u.getString("uuid") + "/" + chatId) ? "0" : "1");
        return Reply.ok(body);
    }

    private Reply pushOpen(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        needChat(chatId);
        // Returns pushStatus, which reads the caller and chat again, so the reply shows the state
        // just set.
        mutes.remove(u.getString("uuid") + "/" + chatId);
        return pushStatus(req);
    }

    private Reply pushClose(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        needChat(chatId);
        mutes.add(u.getString("uuid") + "/" + chatId);
        return pushStatus(req);
    }

    /* ************************ messages ************************ */

    private List<JSONObject> msgsOf(String chatId) {
        // Like spectatorsOf, this stores an empty list for any chat id it is asked about.
        List<JSONObject> list = msgs.get(chatId);
        if (list == null) {
            list = new ArrayList<>();
            msgs.put(chatId, list);
        }
        return list;
    }

    /** A message as the app reads it (ChatMsgBean), with the sender's avatar and nickname. */
    private JSONObject view(JSONObject m) {
        JSONObject v = new JSONObject(true);
        // A top-level copy, so avatar and nickname are added to the reply and not to the stored
        // message.
        v.putAll(m);
        JSONObject sender = store.users.get(m.getString("sent_user_uuid"));
        if (sender != null) {
            v.put("avatar", sender.getString("avatar"));
            v.put("nickname", sender.getString("nickname"));
        }
        return v;
    }

    private JSONObject lastMsg(String chatId) {
        List<JSONObject> list = msgsOf(chatId);
        // The last stored message is returned even when revoked.
        return list.isEmpty() ? null : view(list.get(list.size() - 1));
    }

    /** Stores a message; payload is kept as the JSON text the app parses. */
    private JSONObject post(String chatId, JSONObject sender, String type, JSONObject payload) {
        JSONObject m = new JSONObject(true);
        m.put("msg_uuid", Util.newId());
        m.put("receiver_chat_uuid", chatId);
        m.put("sent_user_uuid", sender.getString("uuid"));
        // Util.now() here is what revoke later parses with Util.parseTime to measure the window.
        m.put("create_datetime", Util.now());
        m.put("type", type);
        // The payload is stored as a JSON string, not as an object.
        m.put("payload", JSON.toJSONString(payload));
        m.put("revoked", false);
        msgsOf(chatId).add(m);
        return m;
    }

    /**
     * size > 0: up to size messages after msgId (from the first one when there is no known
     * anchor); size < 0: up to |size| before msgId (the latest ones without anchor). Ascending,
     * with the ids of the chat's revoked messages.
     */
    private Reply fetch(Req req) {
        store.caller(req);
        String chatId = req.need("chatId");
        needChat(chatId);
        int size = req.number("size");
        List<JSONObject> list = msgsOf(chatId);
        int at = -1;
        // An unknown or absent msgId leaves at at -1, the same as having no anchor.
        String anchor = req.param("msgId");
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getString("msg_uuid").equals(anchor)) {
                at = i;
            }
        }
        int from;
        int to;
        // With 10 messages and the anchor at index 3: size 4 gives indices 4–7, size −3 gives 0–2;
        // with no anchor size −3 gives 7–9 and size 4 gives 0–3; size 0 always gives an empty
        // page.
        if (size >= 0) {
            from = at + 1;
            to = Math.min(list.size(), from + size);
        } else {
            to = at >= 0 ? at : list.size();
            from = Math.max(0, to + size);
        }
        JSONArray page = new JSONArray();
        for (int i = from; i < to; i++) {
            page.add(view(list.get(i)));
        }
        JSONArray revoked = new JSONArray();
        // The revoked ids cover the whole chat, not only the returned page; revoked messages stay
        // in the pages themselves with revoked true.
        for (JSONObject m : list) {
            if (m.getBooleanValue("revoked")) {
                revoked.add(m.getString("msg_uuid"));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("msgs", page);
        body.put("revoke", revoked);
        return Reply.ok(body);
    }

    /** Posts text, pic, emotion, web or event into a chat the caller may talk in. */
    private Reply send(Req req) {
        JSONObject u = store.caller(req);
        String chatId = req.need("chatId");
        // The new private chat is stored by privateChat, so needChat below finds it.
        if (chatId.equals(store.deanUid)) { // the dean hotline names the dean: the caller's private chat with him
            chatId = privateChat(u.getString("uuid"), chatId).getString("chat_uuid");
        }
        needChat(chatId);
        if (!canSend(u, chatId)) {
            throw new Fail(Fail.DENIED, "你不在这个群里, 不能发言");
        }
        String type = req.needStr("type", "缺少消息类型");
        if (!java.util.Arrays.asList(MSG_TYPES).contains(type)) {
            throw new Fail(Fail.BAD, "不支持的消息类型 " + type);
        }
        // The payload must be a non-empty JSON object in the body; its fields are not checked per
        // type.
        JSONObject payload = req.body.getJSONObject("payload");
        if (payload == null || payload.isEmpty()) {
            throw new Fail(Fail.BAD, "消息内容不能为空");
        }
        JSONObject m = post(chatId, u, type, payload);
        JSONObject body = new JSONObject(true);
        body.put("msg_uuid", m.getString("msg_uuid"));
        return Reply.ok("发送成功", body);
    }

    /** The sender takes back a message within 3 minutes. */
    private Reply revoke(Req req) {
        JSONObject u = store.caller(req);
        String id = req.needStr("msg_uuid", "缺少 msg_uuid");
        // Scans every chat's messages, since the request gives only the message id.
        for (List<JSONObject> list : msgs.values()) {
            for (JSONObject m : list) {
                if (id.equals(m.getString("msg_uuid"))) {
                    if (!u.getString("uuid").equals(m.getString("sent_user_uuid"))) {
                        throw new Fail(Fail.DENIED, "只能撤回自己的消息");
                    }
                    // A message sent at 10:00:00 can be revoked up to 10:03:00 exactly (180000 ms
                    // is not greater than the window) and is refused at 10:03:01; an already
                    // revoked message inside the window succeeds again.
                    if (System.currentTimeMillis() - Util.parseTime(m.getString("create_datetime")) > REVOKE_WINDOW) {
                        throw new Fail(Fail.DENIED, "超过3分钟, 不能撤回");
                    }
                    m.put("revoked", true);
                    return Reply.ok("已撤回");
                }
            }
        }
        throw new Fail(Fail.UNKNOWN, "消息不存在");
    }

    /** Students by the calories of their sport punches, most first (ChatRankVO). */
    private Reply rank(Req req) {
        // No caller is looked up here; only the chat id must be a class chat.
        String chatId = req.need("chatId");
        JSONObject chat = store.chats.get(chatId);
        if (chat == null) {
            throw new Fail(Fail.UNKNOWN, "群聊不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : students(chat)) {
            double kcal = 0;
            for (JSONObject p : store.sportPunches) {
                if (s.getString("uuid").equals(p.getString("user_uuid"))) {
                    // An unparsable calorie counts as 0 through Util.num's default.
                    kcal += Util.num(p.getString("calorie"), 0);
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("avatar", s.getString("avatar"));
            row.put("nickname", s.getString("nickname"));
            // total_num is stored as text and the sort below parses it back with getDoubleValue.
            row.put("total_num", Util.text(kcal));
            rows.add(row);
        }
        // Collections.sort is stable, so students with equal totals keep their appUsers order.
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue("total_num"), a.getDoubleValue("total_num"));
            }
        });
        JSONObject body = new JSONObject(true);
        body.put("rank", rows);
        return Reply.ok(body);
    }

    /**
     * The pictures of the students' punches of one kind (sport, or a meal), by day, newest day
     * first (PhotoAlbumInBody); code "1" when there are none.
     */
    private Reply album(Req req) {
        JSONObject chat = store.chats.get(req.need("chatId"));
        if (chat == null) {
            throw new Fail(Fail.UNKNOWN, "群聊不存在");
        }
        String type = req.need("type");
        // "sport" reads sport punches; any other type reads diets and keeps only entries whose own
        // type equals it.
        List<JSONObject> source = "sport".equals(type) ? store.sportPunches : store.diets;
        // Days are ordered by their string from Util.day, descending.
        Map<String, JSONArray> byDay = new java.util.TreeMap<>(Collections.<String>reverseOrder());
        int total = 0;
        for (JSONObject s : students(chat)) {
            for (JSONObject p : source) {
                String image = p.getString("image");
                if (!s.getString("uuid").equals(p.getString("user_uuid")) || Util.isBlank(image)
                        || (!"sport".equals(type) && !type.equals(p.getString("type")))) {
                    continue;
                }
                String day = Util.day(p.getString("date"));
                if (!byDay.containsKey(day)) {
                    byDay.put(day, new JSONArray());
                }
                JSONObject photo = new JSONObject(true);
                photo.put("image", image);
                photo.put("nickname", s.getString("nickname"));
                // qualify is always true here; no picture is judged.
                photo.put("qualify", true);
                byDay.get(day).add(photo);
                total++;
            }
        }
        JSONArray album = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byDay.entrySet()) {
            JSONObject d = new JSONObject(true);
            d.put("date", e.getKey());
            d.put("photos", e.getValue());
            album.add(d);
        }
        JSONObject body = new JSONObject(true);
        body.put("ablum", album);
        body.put("total_row", total);
        // An empty album still carries the body, with code "1" in place of the usual success
        // reply.
        return total == 0 ? Reply.json(200, "1", "暂无照片", body) : Reply.ok(body);
    }

    /* ************************ red packets ************************ */

    /** Cents from a yuan amount in the body. */
    private static long cents(Req req) {
        // A missing or unparsable amount becomes −1 and fails like zero does.
        double yuan = Util.num(req.str("amount"), -1);
        if (yuan <= 0) {
            throw new Fail(Fail.BAD, "金额不正确");
        }
        // Rounded to the nearest cent: "12.34" gives 1234 and "0.015" gives 2.
        return Math.round(yuan * 100);
    }

    /** A multi_rand packet: number random shares of at least 0.01 each. */
    private Reply sendMultiple(Req req) {
        JSONObject u = store.caller(req);
        // The count is truncated by the cast, so "3.7" means 3 packets.
        int number = (int) Util.num(req.str("number"), 0);
        long total = cents(req);
        if (number < 1 || number > 100) {
            throw new Fail(Fail.BAD, "红包个数为1到100个");
        }
        // At least 1 cent and at most 500000 cents (5000 yuan) per share on average.
        if (total < number || total > 500000L * number) {
            throw new Fail(Fail.BAD, "单个红包金额为0.01到5000元");
        }
        JSONArray shares = new JSONArray();
        long left = total;
        for (int i = number; i > 1; i--) {
            // each share at least 1 cent, at most twice the average of what is left
            long max = Math.max(1, Math.min(left - (i - 1), 2 * left / i));
            long share = 1 + (long) (random.nextDouble() * max);
            share = Math.min(share, left - (i - 1));
            shares.add(share);
            left -= share;
        }
        // The remainder becomes the last share and is at least 1 cent because of the cap above.
        shares.add(left);
        return makePacket(req, u, "multi_rand", shares, total, null);
    }

    /** A single_red_packet (打赏): one share for recv_user_uuid. */
    private Reply sendSingle(Req req) {
        JSONObject u = store.caller(req);
        long total = cents(req);
        if (total > 500000L) {
            throw new Fail(Fail.BAD, "打赏金额为0.01到5000元");
        }
        String recv = req.needStr("recv_user_uuid", "请选择打赏对象");
        // The result is not used; only the lookup is made.
        store.user(recv);
        JSONArray shares = new JSONArray();
        shares.add(total);
        return makePacket(req, u, "single_red_packet", shares, total, recv);
    }

    private Reply makePacket(Req req, JSONObject u, String type, JSONArray shares, long total, String recv) {
        // The chat and the sender's right to post are checked before the balance is touched, so a
        // refused packet debits nothing.
        String chatId = req.needStr("chat_uuid", "缺少 chat_uuid");
        needChat(chatId);
        if (!canSend(u, chatId)) {
            throw new Fail(Fail.DENIED, "你不在这个群里, 不能发红包");
        }
        String word = req.str("leave_word");
        if (Util.isBlank(word)) {
            word = "恭喜发财, 大吉大利";
        }
        // total is negated before dividing, so 1234 cents becomes −12.34 yuan.
        store.money(u, -total / 100.0, "single_red_packet".equals(type) ? "打赏" : "发红包", u.getString("avatar"));
        JSONObject pkt = new JSONObject(true);
        pkt.put("red_packet_uuid", Util.newId());
        pkt.put("type", type);
        pkt.put("sender", u.getString("uuid"));
        pkt.put("chat_uuid", chatId);
        // Null for multi_rand packets; openPacket reads that null as "anyone in the chat may
        // open".
        pkt.put("recv_user_uuid", recv);
        pkt.put("leave_word", word);
        pkt.put("shares", shares);
        pkt.put("openers", new JSONArray());
        pkt.put("expires", System.currentTimeMillis() + PACKET_TTL);
        packets.put(pkt.getString("red_packet_uuid"), pkt);
        JSONObject payload = new JSONObject(true);
        payload.put("text", word);
        payload.put("red_packet_uuid", pkt.getString("red_packet_uuid"));
        payload.put("recv_user_uuid", recv);
        JSONObject m = post(chatId, u, type, payload);
        JSONObject body = new JSONObject(true);
        body.put("msg_uuid", m.getString("msg_uuid"));
        // Shown to the sender, whose my_amount is 0 unless they open it themselves later.
        body.put("red_packet_info", detail(pkt, u.getString("uuid")));
        return Reply.ok("发送成功", body);
    }

    /**
     * Every route that reads a packet goes through here, so an expired packet is refunded on the
     * first read after expiry and not before.
     */
    private JSONObject packet(String id) {
        JSONObject pkt = id == null ? null : packets.get(id);
        if (pkt == null) {
            throw new Fail(Fail.UNKNOWN, "红包不存在");
        }
        // after 24 h what nobody opened goes back to the sender, once
        if (System.currentTimeMillis() > pkt.getLongValue("expires") && !pkt.getBooleanValue("refunded")) {
            // Only unopened shares are still in the list: shares 4, 2 and 4 with one opened leave
            // [2, 4], refunding 6 cents, 0.06 yuan.
            long left = 0;
            for (Object s : pkt.getJSONArray("shares")) {
                left += ((Number) s).longValue();
            }
            // The flag is set before crediting and checked above, so the refund runs at most once;
            // the shares stay in the list, which makes status return EXPIRED.
            pkt.put("refunded", true);
            if (left > 0) {
                store.money(store.user(pkt.getString("sender")), left / 100.0, "红包退回", null);
            }
        }
        return pkt;
    }

    private String status(JSONObject pkt) {
        // An empty share list means all were taken and wins over expiry, so a fully opened packet
        // reads OVER even after 24 h.
        if (pkt.getJSONArray("shares").isEmpty()) {
            return OVER;
        }
        return pkt.getBooleanValue("refunded") ? EXPIRED : OPENABLE;
    }

    /** RedpackDetail for the viewer: the sender, the word, the viewer's amount, the openers. */
    private JSONObject detail(JSONObject pkt, String viewer) {
        JSONObject sender = store.users.get(pkt.getString("sender"));
        JSONObject d = new JSONObject(true);
        d.put("red_packet_uuid", pkt.getString("red_packet_uuid"));
        d.put("type", pkt.getString("type"));
        d.put("status", status(pkt));
        d.put("avatar", sender.getString("avatar"));
        d.put("nickname", sender.getString("nickname"));
        d.put("leave_word", pkt.getString("leave_word"));
        // my_amount stays 0 for a viewer who has not opened it; openers are listed in opening
        // order with money in yuan.
        double mine = 0;
        JSONArray openers = new JSONArray();
        for (Object o : pkt.getJSONArray("openers")) {
            JSONObject op = (JSONObject) o;
            JSONObject who = store.users.get(op.getString("uid"));
            JSONObject row = new JSONObject(true);
            row.put("avatar", who.getString("avatar"));
            row.put("nickname", who.getString("nickname"));
            row.put("money", op.getLongValue("cents") / 100.0);
            row.put("time", op.getString("time"));
            openers.add(row);
            if (op.getString("uid").equals(viewer)) {
                mine = op.getLongValue("cents") / 100.0;
            }
        }
        d.put("my_amount", mine);
        d.put("openers", openers);
        return d;
    }

    private boolean opened(JSONObject pkt, String uid) {
        for (Object o : pkt.getJSONArray("openers")) {
            if (uid.equals(((JSONObject) o).getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    private Reply watchPacket(Req req) {
        JSONObject u = store.caller(req);
        // Going through packet() means merely viewing an expired packet triggers its refund.
        JSONObject pkt = packet(req.need("pktId"));
        JSONObject body = new JSONObject(true);
        body.put("red_packet_info", detail(pkt, u.getString("uuid")));
        body.put("status", status(pkt));
        body.put("has_opened", opened(pkt, u.getString("uuid")));
        return Reply.ok(body);
    }

    /** Takes the next share for the caller and credits it; a tip only for its receiver. */
    private Reply openPacket(Req req) {
        JSONObject u = store.caller(req);
        String uid = u.getString("uuid");
        JSONObject pkt = packet(req.needStr("red_packet_uuid", "缺少 red_packet_uuid"));
        // Checks run in this order: already opened, packet status, tip receiver, then chat
        // membership for multi packets.
        if (opened(pkt, uid)) {
            throw new Fail(Fail.BAD, "你已经领过了");
        }
        if (!OPENABLE.equals(status(pkt))) {
            throw new Fail(Fail.BAD, status(pkt));
        }
        String recv = pkt.getString("recv_user_uuid");
        if (recv != null && !recv.equals(uid)) {
            throw new Fail(Fail.DENIED, "这是给别人的打赏");
        }
        if (recv == null && !canSend(u, pkt.getString("chat_uuid"))) {
            throw new Fail(Fail.DENIED, "只有群成员可以抢红包");
        }
        // Shares are handed out in the order they were generated, so the first opener gets the
        // first random share.
        long share = ((Number) pkt.getJSONArray("shares").remove(0)).longValue();
        // The credit is labelled as a received tip or a grabbed packet according to the packet
        // type.
        store.money(u, share / 100.0, "single_red_packet".equals(pkt.getString("type")) ? "收到打赏" : "抢红包", null);
        JSONObject op = new JSONObject(true);
        op.put("uid", uid);
        op.put("cents", share);
        op.put("time", Util.now());
        pkt.getJSONArray("openers").add(op);
        JSONObject body = new JSONObject(true);
        body.put("red_packet_info", detail(pkt, uid));
        return Reply.ok("领取成功", body);
    }
}
