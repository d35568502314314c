package fitserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side access for the zone tests: another user (made in the store as a login would make
 * one), following, and that user's own calls to the zone API over HTTP with its X-User-Id.
 */
public final class ZoneBox {

    private ZoneBox() {
    }

    /** A user as a first login of the phone number makes one; returns the uid. */
    public static String newUser(FitServer server, String phone, String nickname) {
        Store store = server.store();
        synchronized (store) {
            JSONObject u = store.newUser(phone);
            u.put("nickname", nickname);
            return u.getString("uuid");
        }
    }

    /** user follows target, as /follow/addFollow records it. */
    public static void follow(FitServer server, String user, String target) {
        Store store = server.store();
        synchronized (store) {
            JSONObject f = new JSONObject(true);
            f.put("user_uuid", user);
            f.put("target_uuid", target);
            store.follows.add(f);
        }
    }

    /** A POST of json to the API path as uid; returns the body, failing unless the code is "0". */
    public static JSONObject post(FitServer server, String uid, String path, String json) {
        return call(server, uid, "POST", path, json);
    }

    public static JSONObject get(FitServer server, String uid, String path) {
        return call(server, uid, "GET", path, null);
    }

    /** The reply's head code of a POST of json as uid ("0" = done), for the refusals. */
    public static String code(FitServer server, String uid, String path, String json) {
        try {
            post(server, uid, path, json);
            return "0";
        } catch (AssertionError e) {
            return e.getMessage().startsWith(path + ": ") ? CODES.get() : "?";
        }
    }

    private static final ThreadLocal<String> CODES = new ThreadLocal<>();

    /** uid publishes a plain notice with text and tags, the app's two steps; returns its id. */
    public static String publish(FitServer server, String uid, String content, String... tags) {
        JSONObject editor = new JSONObject(true);
        editor.put("content", content);
        editor.put("tag_list", tags);
        editor.put("is_del", "1");
        String id = post(server, uid, "/zone/publish", editor.toJSONString()).getString("dynamics_uuid");
        editor.put("dynamics_uuid", id);
        editor.put("is_del", "0");
        post(server, uid, "/zone/changeDynamics", editor.toJSONString());
        return id;
    }

    private static JSONObject call(FitServer server, String uid, String method, String path, String json) {
        JSONObject env = Api.call(server, uid, method, path, json);
        JSONObject head = env.getJSONObject("head");
        CODES.set(head.getString("code"));
        if (!"0".equals(head.getString("code"))) {
            throw new AssertionError(path + ": " + head.getString("description"));
        }
        return env.getJSONObject("body");
    }
}
