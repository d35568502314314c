package fitserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side reads of the server's store for the start/login tests.
 */
public final class StartDesk {

    private StartDesk() {
    }

    /** A copy of the stored user. */
    public static JSONObject user(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            return (JSONObject) store.users.get(uid).clone();
        }
    }

    /** Whether the URL points at bytes someone uploaded to /uploads/. */
    public static boolean isUpload(FitServer server, String url) {
        int at = url == null ? -1 : url.indexOf("/uploads/");
        if (at < 0) {
            return false;
        }
        Store store = server.store();
        synchronized (store) {
            Store.Upload up = store.files.get(url.substring(at + "/uploads/".length()));
            return up != null && up.data.length > 0;
        }
    }
}
