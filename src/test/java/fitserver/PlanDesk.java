package fitserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side operator desk for plans: credits a balance (the payment stand-ins answer unpaid),
 * puts a user into a plan as its member (as the operator would for a running or ended class),
 * and reads back what the server stored.
 */
public final class PlanDesk {

    private PlanDesk() {
    }

    /** Adds yuan to the user's balance, logged like a recharge. */
    public static void credit(FitServer server, String uid, double yuan) {
        Store store = server.store();
        synchronized (store) {
            store.money(store.user(uid), yuan, "测试充值", null);
        }
    }

    /** Another person's account (signed up on their own phone), for counts and member lists. */
    public static String otherUser(FitServer server, String phone) {
        Store store = server.store();
        synchronized (store) {
            return store.newUser(phone).getString("uuid");
        }
    }

    /** Makes the user a member of the plan (and so of its class chat). */
    public static void enroll(FitServer server, String uid, String planId) {
        Store store = server.store();
        synchronized (store) {
            store.joinPlan(store.user(uid), store.plans.get(planId));
        }
    }

    /** "applied", "member" or null. */
    public static String planState(FitServer server, String uid, String planId) {
        Store store = server.store();
        synchronized (store) {
            JSONObject u = store.user(uid);
            return planId.equals(u.getString("plan_uuid")) ? u.getString("plan_state") : null;
        }
    }

    public static String balance(FitServer server, String uid) {
        Store store = server.store();
        synchronized (store) {
            return store.user(uid).getString("balance");
        }
    }

    /** The stored application form of the user for the plan, or null. */
    public static JSONObject application(FitServer server, String uid, String planId) {
        Store store = server.store();
        synchronized (store) {
            return store.applications.get(uid + "/" + planId);
        }
    }

    /** The stored start or end health sheet, or null. */
    public static JSONObject sheet(FitServer server, String uid, String planId, String tag) {
        Store store = server.store();
        synchronized (store) {
            JSONObject sheets = store.user(uid).getJSONObject("sheets");
            return sheets == null ? null : sheets.getJSONObject(planId + "/" + tag);
        }
    }
}
