package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The social circle ("zone"): notices (dynamics) with pictures, tags, votes, activities and shared
 * web pages; likes, comments, replies, votes and joins, which leave messages for the one they
 * concern; the unread counters.
 *
 * A notice is kept as {dynamics_uuid, user_uuid, type ("normal" | "vote" | "activity" | "web"),
 * content, image_list, tag_list, is_del ("1" draft, "0" published), seq (publish order),
 * create_datetime, web_content, web_url, web_image_url, likes [uid], comments [CommentVO keys],
 * options [{vote_uuid, content, voters [uid]}], activity {activity_uuid, address, date_time,
 * enrolls [{user_uuid, name, phone}]}}. Replies are the TimelineVO view of it for the caller.
 */
final class ZoneApi {

    private final Store store;
    /** Notices by id, drafts included. */
    private final Map<String, JSONObject> notices = new HashMap<>();
    /** Messages for each user, oldest first: {dynamics_uuid, user_uuid (who acted), type, content, create_datetime}. */
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final Map<String, Integer> attendUnread = new HashMap<>();
    private final Map<String, Integer> dynamicsUnread = new HashMap<>();
    private long seq;

    ZoneApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/zone/getFriendDynamics/{uid}/{page}/{size}", this::friendDynamics);
        r.get("/zone/getDynamics/{uuid}/{page}/{size}", this::userDynamics);
        r.post("/zone/getTagDynamics/{uid}/{page}/{size}", this::tagDynamics);
        r.post("/zone/getDynamicsDetail", this::detail);
        r.post("/zone/publish", this::stub);
        r.post("/zone/publishVote", this::stub);
        r.post("/zone/publishActivity", this::stub);
        r.post("/zone/changeDynamics", this::change);
        r.post("/zone/changeVote", this::change);
        r.post("/zone/changeActivity", this::change);
        r.post("/zone/publishWeb", this::publishWeb);
        r.post("/zone/delDynamics", this::delete);
        r.post("/zone/like", this::like);
        r.post("/zone/cancelLike", this::cancelLike);
        r.post("/zone/vote", this::vote);
        r.post("/zone/attendActivity", this::join);
        r.post("/zone_comment/commentDynamics", this::comment);
        r.post("/zone_comment/commentDynamicsComment", this::comment);
        r.post("/zone_comment/delComment", this::deleteComment);
        r.post("/zone_tag/searchTag", this::searchTag);
        r.get("/zone_message/getMessageList/{uid}/{page}/{size}", this::messageList);
        r.get("/zone_message/cleanMessageList/{uid}", this::cleanMessages);
        r.get("/zone_message/clearAttendUnreadNum/{uid}", this::clearAttendUnread);
        r.get("/zone_message/getDynamicsUnreadNum/{uid}", this::unread);
        r.get("/zone_message/clearDynamicsUnreadNum/{uid}", this::clearDynamicsUnread);
    }

    // ---- lists ----

    /** The caller's own notices and those of the users the caller follows, newest first. */
    private Reply friendDynamics(Req req) {
        JSONObject me = store.caller(req);
        Set<String> authors = new LinkedHashSet<>();
        authors.add(me.getString("uuid"));
        for (JSONObject f : store.follows) {
            if (me.getString("uuid").equals(f.getString("user_uuid"))) {
                authors.add(f.getString("target_uuid"));
            }
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : published()) {
            if (authors.contains(n.getString("user_uuid"))) {
                list.add(n);
            }
        }
        return page(req, me, list);
    }

    /** One user's published notices (the timeline album), newest first. */
    private Reply userDynamics(Req req) {
        String owner = store.user(req.need("uuid")).getString("uuid");
        String viewerId = req.callerId();
        JSONObject viewer = viewerId == null ? null : store.users.get(viewerId);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : published()) {
            if (owner.equals(n.getString("user_uuid"))) {
                list.add(n);
            }
        }
        return page(req, viewer != null ? viewer : store.user(owner), list);
    }

    /** Published notices carrying the tag, from everyone. */
    private Reply tagDynamics(Req req) {
        JSONObject me = store.caller(req);
        String tag = req.needStr("tag", "缺少标签");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : published()) {
            JSONArray tags = n.getJSONArray("tag_list");
            if (tags != null && tags.contains(tag)) {
                list.add(n);
            }
        }
        return page(req, me, list);
    }

    private Reply detail(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = visible(req, me);
        JSONObject body = new JSONObject(true);
        body.put("dynamics_detail", view(n, me.getString("uuid")));
        return Reply.ok(body);
    }

    private List<JSONObject> published() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : notices.values()) {
            if ("0".equals(n.getString("is_del"))) {
                list.add(n);
            }
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLongValue("seq"), a.getLongValue("seq")));
        return list;
    }

    private Reply page(Req req, JSONObject viewer, List<JSONObject> all) {
        int page = Math.max(0, req.number("page"));
        int size = Math.abs(req.number("size"));
        JSONArray out = new JSONArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            out.add(view(all.get(i), viewer.getString("uuid")));
        }
        JSONObject body = new JSONObject(true);
        body.put("dynamics_list", out);
        return Reply.ok(body);
    }

    /** The TimelineVO of a notice as the viewer sees it. */
    private JSONObject view(JSONObject n, String viewer) {
        JSONObject author = store.users.get(n.getString("user_uuid"));
        JSONObject o = new JSONObject(true);
        o.put("dynamics_uuid", n.getString("dynamics_uuid"));
        o.put("type", n.getString("type"));
        o.put("content", n.getString("content"));
        o.put("image_list", n.getJSONArray("image_list"));
        o.put("tag_list", n.getJSONArray("tag_list"));
        o.put("user_uuid", author.getString("uuid"));
        o.put("nickname", author.getString("nickname"));
        o.put("avatar", author.getString("avatar"));
        o.put("create_datetime", n.getString("create_datetime"));
        if ("web".equals(n.getString("type"))) {
            o.put("web_content", n.getString("web_content"));
            o.put("web_url", n.getString("web_url"));
            o.put("web_image_url", n.getString("web_image_url"));
        }
        JSONArray likeList = new JSONArray();
        for (Object uid : n.getJSONArray("likes")) {
            JSONObject u = store.users.get(uid);
            if (u != null) {
                likeList.add(store.basic(u));
            }
        }
        o.put("like_list", likeList);
        o.put("like_total_num", String.valueOf(likeList.size()));
        o.put("is_like", flag(n.getJSONArray("likes").contains(viewer)));
        JSONArray comments = n.getJSONArray("comments");
        boolean commented = false;
        for (Object c : comments) {
            commented |= viewer.equals(((JSONObject) c).getString("user_uuid"));
        }
        o.put("comment_list", comments);
        o.put("comment_total_num", String.valueOf(comments.size()));
        o.put("is_comment", flag(commented));
        JSONArray options = n.getJSONArray("options");
        if (options != null) {
            int total = 0;
            String mine = null;
            for (Object x : options) {
                JSONArray voters = ((JSONObject) x).getJSONArray("voters");
                total += voters.size();
                if (voters.contains(viewer)) {
                    mine = ((JSONObject) x).getString("vote_uuid");
                }
            }
            JSONArray info = new JSONArray();
            for (Object x : options) {
                JSONObject opt = (JSONObject) x;
                int count = opt.getJSONArray("voters").size();
                JSONObject v = new JSONObject(true);
                v.put("vote_uuid", opt.getString("vote_uuid"));
                v.put("content", opt.getString("content"));
                v.put("vote_single_num", String.valueOf(count));
                v.put("vote_percent", String.valueOf(total == 0 ? 0 : count * 100 / total));
                info.add(v);
            }
            o.put("vote_info", info);
            o.put("vote_total_num", String.valueOf(total));
            o.put("is_vote", flag(mine != null));
            o.put("user_vote_uuid", mine);
        }
        JSONObject act = n.getJSONObject("activity");
        if (act != null) {
            JSONObject a = new JSONObject(true);
            a.put("activity_uuid", act.getString("activity_uuid"));
            a.put("address", act.getString("address"));
            a.put("date_time", act.getString("date_time"));
            JSONArray users = new JSONArray();
            boolean joined = false;
            for (Object e : act.getJSONArray("enrolls")) {
                String uid = ((JSONObject) e).getString("user_uuid");
                joined |= viewer.equals(uid);
                JSONObject u = store.users.get(uid);
                if (u != null) {
                    users.add(store.basic(u));
                }
            }
            a.put("user_list", users);
            o.put("activity_info", a);
            o.put("is_enroll", flag(joined));
        }
        return o;
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    // ---- publishing ----

    /** Step 1 of publish, publishVote, publishActivity: a hidden draft owned by the caller. */
    private Reply stub(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = new JSONObject(true);
        String id = Util.newId();
        n.put("dynamics_uuid", id);
        n.put("user_uuid", me.getString("uuid"));
        n.put("is_del", "1");
        n.put("likes", new JSONArray());
        n.put("comments", new JSONArray());
        n.put("create_datetime", Util.now());
        JSONObject body = new JSONObject(true);
        body.put("dynamics_uuid", id);
        if (req.path.endsWith("publishVote")) {
            n.put("type", "vote");
            JSONArray options = new JSONArray();
            JSONArray ids = new JSONArray();
            for (String text : voteTexts(req)) {
                JSONObject opt = new JSONObject(true);
                opt.put("vote_uuid", Util.newId());
                opt.put("content", text);
                opt.put("voters", new JSONArray());
                options.add(opt);
                ids.add(opt.getString("vote_uuid"));
            }
            n.put("options", options);
            body.put("vote_uuid_list", ids);
        } else if (req.path.endsWith("publishActivity")) {
            n.put("type", "activity");
            JSONObject act = new JSONObject(true);
            act.put("activity_uuid", Util.newId());
            act.put("address", req.str("address"));
            act.put("date_time", req.str("date_time"));
            act.put("enrolls", new JSONArray());
            n.put("activity", act);
            body.put("activity_uuid", act.getString("activity_uuid"));
        } else {
            n.put("type", "normal");
        }
        fill(n, req);
        notices.put(id, n);
        return Reply.ok(body);
    }

    /** Step 2: the caller's draft gets its content and uploaded images and is published. */
    private Reply change(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = notices.get(req.needStr("dynamics_uuid", "缺少动态"));
        if (n == null || !me.getString("uuid").equals(n.getString("user_uuid"))) {
            throw new Fail(Fail.UNKNOWN, "动态不存在");
        }
        fill(n, req);
        JSONArray options = n.getJSONArray("options");
        List<String> texts = voteTexts(req);
        if (options != null && texts.size() == options.size()) {
            for (int i = 0; i < texts.size(); i++) {
                options.getJSONObject(i).put("content", texts.get(i));
            }
        }
        JSONObject act = n.getJSONObject("activity");
        if (act != null) {
            if (!Util.isBlank(req.str("address"))) {
                act.put("address", req.str("address"));
            }
            if (!Util.isBlank(req.str("date_time"))) {
                act.put("date_time", req.str("date_time"));
            }
        }
        if ("0".equals(req.str("is_del"))) {
            publish(n);
        }
        return Reply.ok("发布成功");
    }

    /** A shared web page, created and published at once. */
    private Reply publishWeb(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = new JSONObject(true);
        n.put("dynamics_uuid", Util.newId());
        n.put("user_uuid", me.getString("uuid"));
        n.put("type", "web");
        n.put("web_content", req.str("web_content"));
        n.put("web_url", req.needStr("web_url", "缺少网页地址"));
        n.put("web_image_url", req.str("web_image_url"));
        n.put("likes", new JSONArray());
        n.put("comments", new JSONArray());
        fill(n, req);
        notices.put(n.getString("dynamics_uuid"), n);
        publish(n);
        return Reply.ok("分享成功");
    }

    private void fill(JSONObject n, Req req) {
        if (req.body.containsKey("content")) {
            n.put("content", req.str("content"));
        }
        JSONArray images = req.body.getJSONArray("image_list");
        if (images != null || !n.containsKey("image_list")) {
            n.put("image_list", images != null ? images : new JSONArray());
        }
        JSONArray tags = req.body.getJSONArray("tag_list");
        if (tags != null || !n.containsKey("tag_list")) {
            n.put("tag_list", tags != null ? tags : new JSONArray());
        }
    }

    private static List<String> voteTexts(Req req) {
        List<String> texts = new ArrayList<>();
        JSONArray a = req.body.getJSONArray("vote_content");
        if (a != null) {
            for (Object o : a) {
                texts.add(o == null ? "" : o.toString());
            }
        }
        return texts;
    }

    /** Visible from now on, newest; the author's followers get a new-notice count. */
    private void publish(JSONObject n) {
        boolean first = !"0".equals(n.getString("is_del"));
        n.put("is_del", "0");
        n.put("seq", ++seq);
        n.put("create_datetime", Util.now());
        if (first) {
            String author = n.getString("user_uuid");
            for (JSONObject f : store.follows) {
                if (author.equals(f.getString("target_uuid"))) {
                    String fan = f.getString("user_uuid");
                    dynamicsUnread.put(fan, count(dynamicsUnread, fan) + 1);
                }
            }
        }
    }

    private Reply delete(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = notices.get(req.needStr("dynamics_uuid", "缺少动态"));
        if (n == null) {
            throw new Fail(Fail.UNKNOWN, "动态不存在");
        }
        if (!me.getString("uuid").equals(n.getString("user_uuid"))) {
            throw new Fail(Fail.DENIED, "只能删除自己的动态");
        }
        notices.remove(n.getString("dynamics_uuid"));
        return Reply.ok("删除成功");
    }

    // ---- interactions ----

    /** A published notice (or the caller's own draft) by the body's dynamics_uuid. */
    private JSONObject visible(Req req, JSONObject me) {
        JSONObject n = notices.get(req.needStr("dynamics_uuid", "缺少动态"));
        if (n == null || !("0".equals(n.getString("is_del")) || me.getString("uuid").equals(n.getString("user_uuid")))) {
            throw new Fail(Fail.UNKNOWN, "动态不存在或已删除");
        }
        return n;
    }

    private Reply like(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = visible(req, me);
        JSONArray likes = n.getJSONArray("likes");
        String uid = me.getString("uuid");
        if (!likes.contains(uid)) {
            likes.add(uid);
            message(n.getString("user_uuid"), uid, n, "like", "");
        }
        return Reply.ok("点赞成功");
    }

    private Reply cancelLike(Req req) {
        JSONObject me = store.caller(req);
        visible(req, me).getJSONArray("likes").remove(me.getString("uuid"));
        return Reply.ok("已取消");
    }

    private Reply vote(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = visible(req, me);
        String uid = me.getString("uuid");
        String optId = req.needStr("vote_uuid", "缺少投票选项");
        JSONArray options = n.getJSONArray("options");
        if (options == null) {
            throw new Fail(Fail.BAD, "这条动态没有投票");
        }
        JSONObject chosen = null;
        for (Object o : options) {
            JSONObject opt = (JSONObject) o;
            if (opt.getJSONArray("voters").contains(uid)) {
                throw new Fail(Fail.DENIED, "你已经投过票了");
            }
            if (optId.equals(opt.getString("vote_uuid"))) {
                chosen = opt;
            }
        }
        if (chosen == null) {
            throw new Fail(Fail.UNKNOWN, "投票选项不存在");
        }
        chosen.getJSONArray("voters").add(uid);
        message(n.getString("user_uuid"), uid, n, "vote", chosen.getString("content"));
        return Reply.ok("投票成功");
    }

    private Reply join(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = visible(req, me);
        JSONObject act = n.getJSONObject("activity");
        if (act == null || !act.getString("activity_uuid").equals(req.str("activity_uuid"))) {
            throw new Fail(Fail.UNKNOWN, "活动不存在");
        }
        String name = req.needStr("name", "请填写真实姓名");
        String phone = req.needStr("phone", "请填写手机号");
        String uid = me.getString("uuid");
        for (Object e : act.getJSONArray("enrolls")) {
            if (uid.equals(((JSONObject) e).getString("user_uuid"))) {
                throw new Fail(Fail.DENIED, "你已经报过名了");
            }
        }
        JSONObject enroll = new JSONObject(true);
        enroll.put("user_uuid", uid);
        enroll.put("name", name);
        enroll.put("phone", phone);
        act.getJSONArray("enrolls").add(enroll);
        message(n.getString("user_uuid"), uid, n, "activity", name);
        return Reply.ok("报名成功");
    }

    /** A comment (no p_comment_uuid) or a reply to a comment; the author or the replied user gets a message. */
    private Reply comment(Req req) {
        JSONObject me = store.caller(req);
        JSONObject n = visible(req, me);
        String content = req.needStr("content", "请输入评论内容");
        JSONObject c = new JSONObject(true);
        c.put("comment_uuid", Util.newId());
        c.put("content", content);
        c.put("dynamics_uuid", n.getString("dynamics_uuid"));
        String pUser = null;
        if (req.path.endsWith("commentDynamicsComment")) {
            String pId = req.needStr("p_comment_uuid", "缺少被回复的评论");
            JSONObject parent = null;
            for (Object o : n.getJSONArray("comments")) {
                if (pId.equals(((JSONObject) o).getString("comment_uuid"))) {
                    parent = (JSONObject) o;
                }
            }
            if (parent == null) {
                throw new Fail(Fail.UNKNOWN, "被回复的评论不存在");
            }
            pUser = parent.getString("user_uuid");
            c.put("p_comment_uuid", pId);
            c.put("p_user_uuid", pUser);
            c.put("p_user_nickname", parent.getString("user_nickname"));
        }
        c.put("create_datetime", Util.now());
        c.put("user_uuid", me.getString("uuid"));
        c.put("user_nickname", me.getString("nickname"));
        n.getJSONArray("comments").add(c);
        if (pUser != null) {
            message(pUser, me.getString("uuid"), n, "reply", content);
        } else {
            message(n.getString("user_uuid"), me.getString("uuid"), n, "comment", content);
        }
        JSONObject body = new JSONObject(true);
        body.put("comment_uuid", c.getString("comment_uuid"));
        return Reply.ok("发表成功", body);
    }

    private Reply deleteComment(Req req) {
        JSONObject me = store.caller(req);
        String id = req.needStr("comment_uuid", "缺少评论");
        for (JSONObject n : notices.values()) {
            JSONArray comments = n.getJSONArray("comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject c = comments.getJSONObject(i);
                if (id.equals(c.getString("comment_uuid"))) {
                    if (!me.getString("uuid").equals(c.getString("user_uuid"))) {
                        throw new Fail(Fail.DENIED, "只能删除自己的评论");
                    }
                    comments.remove(i);
                    return Reply.ok("删除成功");
                }
            }
        }
        throw new Fail(Fail.UNKNOWN, "评论不存在");
    }

    // ---- tags ----

    /** The preset tags and every tag in use, each once; filtered by a non-empty tag. */
    private Reply searchTag(Req req) {
        Set<String> tags = new LinkedHashSet<>();
        for (Object t : store.zoneTags) {
            tags.add(t.toString());
        }
        for (JSONObject n : published()) {
            for (Object t : n.getJSONArray("tag_list")) {
                tags.add(String.valueOf(t));
            }
        }
        String filter = req.str("tag");
        JSONArray list = new JSONArray();
        for (String t : tags) {
            if (Util.isBlank(filter) || t.contains(filter.trim())) {
                list.add(t);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("tag_list", list);
        return Reply.ok(body);
    }

    // ---- messages ----

    /** A message for uid about notice n, unless uid acted on its own notice. */
    private void message(String uid, String actor, JSONObject n, String type, String content) {
        if (uid == null || uid.equals(actor)) {
            return;
        }
        JSONObject m = new JSONObject(true);
        m.put("dynamics_uuid", n.getString("dynamics_uuid"));
        m.put("user_uuid", actor);
        m.put("type", type);
        m.put("content", content);
        m.put("create_datetime", Util.now());
        List<JSONObject> list = messages.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(uid, list);
        }
        list.add(m);
        attendUnread.put(uid, count(attendUnread, uid) + 1);
    }

    /** AttendVO rows, newest first, with who acted and what the notice shows. */
    private Reply messageList(Req req) {
        JSONObject me = store.caller(req);
        List<JSONObject> list = messages.get(me.getString("uuid"));
        List<JSONObject> all = list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
        Collections.reverse(all);
        int page = Math.max(0, req.number("page"));
        int size = Math.abs(req.number("size"));
        JSONArray out = new JSONArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            JSONObject m = all.get(i);
            JSONObject o = new JSONObject(true);
            o.putAll(m);
            JSONObject actor = store.users.get(m.getString("user_uuid"));
            if (actor != null) {
                o.put("avatar", actor.getString("avatar"));
                o.put("nickname", actor.getString("nickname"));
            }
            JSONObject n = notices.get(m.getString("dynamics_uuid"));
            if (n != null) {
                o.put("image_list", n.getJSONArray("image_list"));
                o.put("dynamics_content", "web".equals(n.getString("type")) ? n.getString("web_content")
                        : n.getString("content"));
            }
            out.add(o);
        }
        JSONObject body = new JSONObject(true);
        body.put("message_list", out);
        return Reply.ok(body);
    }

    private Reply cleanMessages(Req req) {
        String uid = store.caller(req).getString("uuid");
        messages.remove(uid);
        attendUnread.remove(uid);
        return Reply.ok("删除成功");
    }

    private Reply clearAttendUnread(Req req) {
        attendUnread.remove(store.caller(req).getString("uuid"));
        return Reply.ok("成功");
    }

    private Reply unread(Req req) {
        String uid = store.caller(req).getString("uuid");
        JSONObject body = new JSONObject(true);
        body.put("attend_unread_num", String.valueOf(count(attendUnread, uid)));
        body.put("dynmics_unread_num", String.valueOf(count(dynamicsUnread, uid)));
        return Reply.ok(body);
    }

    private Reply clearDynamicsUnread(Req req) {
        dynamicsUnread.remove(store.caller(req).getString("uuid"));
        return Reply.ok("成功");
    }

    private static int count(Map<String, Integer> m, String uid) {
        Integer n = m.get(uid);
        return n == null ? 0 : n;
    }
}
