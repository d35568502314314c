package fitserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-side reads of what the punch endpoints stored (HomePunchApi), and a punch stored for
 * another user as if that user's app had sent it.
 */
public final class HomeDesk {

    private HomeDesk() {
    }

    /** The user's meal punches (copies), oldest first. */
    public static List<JSONObject> diets(FitServer server, String uid) {
        return of(server, server.store().diets, uid);
    }

    /** The user's sport punches (copies), oldest first. */
    public static List<JSONObject> sports(FitServer server, String uid) {
        return of(server, server.store().sportPunches, uid);
    }

    /** The user's award {award_id, award_award_level, has_show}, or null. */
    public static JSONObject award(FitServer server, String uid, String awardId) {
        Store store = server.store();
        synchronized (store) {
            for (Object o : store.awards(store.user(uid))) {
                if (awardId.equals(((JSONObject) o).getString("award_id"))) {
                    return (JSONObject) ((JSONObject) o).clone();
                }
            }
            return null;
        }
    }

    /** A meal punch of kcal for the user today, stored as the endpoint stores one. */
    public static void dietOf(FitServer server, String uid, String meal, int kcal) {
        Store store = server.store();
        synchronized (store) {
            JSONObject r = new JSONObject(true);
            r.put("user_uuid", uid);
            r.put("date", Util.today());
            r.put("image", "/uploads/none.jpg");
            r.put("type", meal);
            r.put("calorie", String.valueOf(kcal));
            store.diets.add(r);
        }
    }

    private static List<JSONObject> of(FitServer server, List<JSONObject> records, String uid) {
        Store store = server.store();
        synchronized (store) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : records) {
                if (uid.equals(r.getString("user_uuid"))) {
                    list.add((JSONObject) r.clone());
                }
            }
            return list;
        }
    }
}
