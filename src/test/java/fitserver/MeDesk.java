package fitserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side desk for the "me" area: what a coach does outside the app (a check-up comment, a
 * note to a student) and reads of what the server stored.
 */
public final class MeDesk {

    private MeDesk() {
    }

    /** The coach comments on the user's check-up. */
    public static void comment(FitServer server, String uid, String comment) {
        Store store = server.store();
        synchronized (store) {
            store.checkups.get(uid).put("comment", comment);
        }
    }

    /** A note from the coach on the user's notice board. */
    public static void coachNote(FitServer server, String uid, String coachId, String text) {
        Store store = server.store();
        synchronized (store) {
            store.addBoard(uid, "导师留言", text, "coach", coachId);
        }
    }

    /** A system notice for the user. */
    public static void notice(FitServer server, String uid, String title, String text) {
        Store store = server.store();
        synchronized (store) {
            store.addBoard(uid, title, text, "system", null);
        }
    }

    public static int boards(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            int n = 0;
            for (JSONObject b : store.boards) {
                if (uid.equals(b.getString("user_uuid"))) {
                    n++;
                }
            }
            return n;
        }
    }

    /** A stored profile field of the user. */
    public static String profile(FitServer server, String uid, String key) {
        Store store = server.store();
        synchronized (store) {
            return store.user(uid).getString(key);
        }
    }

    public static JSONObject checkup(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            return store.checkups.get(uid);
        }
    }

    public static boolean follows(FitServer server, String uid, String target) {
        Store store = server.store();
        synchronized (store) {
            return store.isFollowing(uid, target);
        }
    }

    /** The user's body records (weights and scale readings). */
    public static int records(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            int n = 0;
            for (JSONObject w : store.weights) {
                if (uid.equals(w.getString("user_uuid"))) {
                    n++;
                }
            }
            return n;
        }
    }
}
