package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Home page, splash and popup adverts, the calorie board and ranks.
 */
final class HomeApi {

    /** Meal slots and the end of their punch window (the app shows 6:00-9:30, 11:00-13:30, 17:00-19:30). */
    private static final String[] MEALS = {"breakfast", "lunch", "dinner"};
    private static final int[] MEAL_END_MINUTES = {9 * 60 + 30, 13 * 60 + 30, 19 * 60 + 30};

    private final Store store;

    HomeApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/homepage/{uuid}", this::homepage);
        r.get("/app/loading_image", this::splash);
        r.get("/app/pop_images/{uid}", this::popImages);
        r.get("/background2/user_calorie/userHomeInfo/{uid}", this::board);
        r.get("/background2/user_calorie/getPlanCalorieList/{planId}/{page}/{size}", this::planRank);
        r.get("/background2/user_calorie/getAllCalorieList/{page}/{size}", this::allRank);
    }

    /**
     * Today's data of the user in the path (also read by Volley for other users, without a
     * header): profile, calorie (integer string, basic + sport - diet), water (ml), the meal and
     * sport slots {p_state, calorie}, absword, banners, awards.
     */
    private Reply homepage(Req req) {
        JSONObject u = store.user(req.need("uuid"));
        String uid = u.getString("uuid");
        String today = Util.today();
        Calendar now = Calendar.getInstance();
        int minutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);

        JSONObject body = new JSONObject(true);
        body.put("avatar", u.getString("avatar"));
        body.put("nickname", u.getString("nickname"));
        body.put("slogan", u.getString("slogan"));
        body.put("gender", u.getString("gender"));
        body.put("calorie", String.valueOf(Math.round(store.calories(u, today).total())));
        body.put("water", Util.text(Store.sum(Store.of(store.waters, uid, today), "amount")));
        List<JSONObject> diets = Store.of(store.diets, uid, today);
        for (int i = 0; i < MEALS.length; i++) {
            double kcal = 0;
            boolean punched = false;
            for (JSONObject d : diets) {
                if (MEALS[i].equals(d.getString("type"))) {
                    punched = true;
                    kcal += Util.num(d.getString("calorie"), 0);
                }
            }
            body.put(MEALS[i], slot(punched ? "has" : minutes < MEAL_END_MINUTES[i] ? "will" : "hasnot", kcal));
        }
        List<JSONObject> sports = Store.of(store.sportPunches, uid, today);
        String sportState = onLeave(uid, today) ? "rest" : sports.isEmpty() ? "will" : "has";
        body.put("sport", slot(sportState, Store.sum(sports, "calorie")));
        JSONObject absword = u.getJSONObject("absword");
        if (absword == null) {
            absword = new JSONObject(true);
            absword.put("foodAbs", "0");
            absword.put("sportAbs", "0");
        }
        body.put("absword", absword);
        body.put("banner_list", store.banners);
        body.put("award_list", store.awards(u));
        return Reply.ok(body);
    }

    private static JSONObject slot(String state, double kcal) {
        JSONObject o = new JSONObject(true);
        o.put("p_state", state);
        o.put("calorie", String.valueOf(Math.round(kcal)));
        return o;
    }

    /** A leave (breaks/add, type "leave") whose start and end days cover the day. */
    private boolean onLeave(String uid, String day) {
        for (JSONObject b : store.breaks) {
            if (uid.equals(b.getString("user_uuid")) && "leave".equals(b.getString("type"))
                    && Util.day(b.getString("start_date")).compareTo(day) <= 0
                    && Util.day(b.getString("end_date")).compareTo(day) >= 0) {
                return true;
            }
        }
        return false;
    }

    /** The configured splash image (ImageLoading). */
    private Reply splash(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("image", store.splash.getString("image"));
        return Reply.ok(body);
    }

    /** The configured popups, each published today at its publish_time. */
    private Reply popImages(Req req) {
        String today = Util.today();
        JSONArray list = new JSONArray();
        for (Object o : store.popImages) {
            JSONObject pop = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("image", pop.getString("image"));
            item.put("publish_datetime", today + " " + pop.getString("publish_time"));
            list.add(item);
        }
        JSONObject body = new JSONObject(true);
        body.put("pop_images", list);
        return Reply.ok(body);
    }

    /** The caller's calorie board of today (UserBoardInBody). */
    private Reply board(Req req) {
        JSONObject u = store.caller(req);
        JSONObject body = calorieInfo(store.calories(u, Util.today()));
        body.put("award", store.awards(u));
        body.put("userInfo", store.basic(u));
        return Reply.ok(body);
    }

    private static JSONObject calorieInfo(Store.Calories c) {
        JSONObject o = new JSONObject(true);
        o.put("basicCalorie", String.valueOf(Math.round(c.basic)));
        o.put("dietCalorie", String.valueOf(Math.round(c.diet)));
        o.put("sportCalorie", String.valueOf(Math.round(c.sport)));
        o.put("totalCalorie", String.valueOf(Math.round(c.total())));
        return o;
    }

    /** The plan's members ranked by today's total calories (planCalorieList). */
    private Reply planRank(Req req) {
        String planId = req.need("planId");
        if (!store.plans.containsKey(planId)) {
            throw new Fail(Fail.UNKNOWN, "班级不存在");
        }
        List<JSONObject> members = new ArrayList<>();
        for (JSONObject u : store.appUsers()) {
            if (planId.equals(u.getString("plan_uuid")) && "member".equals(u.getString("plan_state"))) {
                members.add(u);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("planCalorieList", rank(members, req.number("page"), Math.abs(req.number("size"))));
        return Reply.ok(body);
    }

    /** All app users ranked by today's total calories (allCalorieList). */
    private Reply allRank(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("allCalorieList", rank(store.appUsers(), req.number("page"), Math.abs(req.number("size"))));
        return Reply.ok(body);
    }

    /** One page (0-based) of UserCalAward {userInfo, calorieInfo, awardInfo}, highest total first. */
    private JSONArray rank(List<JSONObject> users, int page, int size) {
        final String today = Util.today();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject u : users) {
            Store.Calories c = store.calories(u, today);
            JSONObject row = new JSONObject(true);
            row.put("userInfo", store.basic(u));
            row.put("calorieInfo", calorieInfo(c));
            row.put("awardInfo", store.awards(u));
            row.put("total", c.total());
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(b.getDoubleValue("total"), a.getDoubleValue("total"));
            }
        });
        JSONArray list = new JSONArray();
        for (int i = Math.max(page, 0) * size; i < rows.size() && list.size() < size; i++) {
            JSONObject row = rows.get(i);
            row.remove("total");
            list.add(row);
        }
        return list;
    }
}
