package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Punching (meals and sports, live and offline), today's diet and sport schemes, a user's punch
 * photo album (the class album is ChatApi's) and the punch awards. A punch is stored in Store.diets / Store.sportPunches for the user
 * and day; HomeApi's home page and ranks and the albums here are computed from them.
 */
final class HomePunchApi {

    /** Meal types a food punch may carry (TimeUtil.mealEnglishOfNow). */
    private static final List<String> MEAL_TYPES = java.util.Arrays.asList(
            "breakfast", "lunch", "dinner", "latenightsnack", "extramael");
    /** Punch days needed for award levels 1..4 (award 1: meals, award 2: sports). */
    private static final int[] AWARD_DAYS = {1, 3, 7, 14};
    private static final String AWARD_FOOD = "1";
    private static final String AWARD_SPORT = "2";

    private final Store store;
    /** seed "punch_schemes": {diet: {nutrition_abs, diets}, sport: {sportAbs, days}}. */
    private final JSONObject schemes;

    HomePunchApi(Store store) {
        this.store = store;
        this.schemes = store.punchSchemes != null ? store.punchSchemes : new JSONObject(true);
    }

    void register(Router r) {
        r.post("/user/{uid}/diets/add", this::dietAdd);
        r.post("/user/{uid}/diet/offline", this::dietOffline);
        r.post("/user/{uid}/sports/add", this::sportAdd);
        r.post("/user/{uid}/sport/offline", this::sportOffline);
        r.get("/user/{uid}/diets", this::dietScheme);
        r.get("/user/{uid}/sports", this::sportScheme);
        r.get("/award/changeUserAwardState/{uid}/{awardId}/{level}", this::awardShown);
        r.get("/user/{uuid}/ablum/{type}", this::userAlbum);
    }

    private Reply dietAdd(Req req) {
        return diet(req, Util.today());
    }

    private Reply dietOffline(Req req) {
        return diet(req, publishDay(req));
    }

    private Reply sportAdd(Req req) {
        return sport(req, Util.today());
    }

    private Reply sportOffline(Req req) {
        return sport(req, publishDay(req));
    }

    /** The day an offline punch was made: true_publish_time "yyyy-MM-dd", not in the future. */
    private static String publishDay(Req req) {
        String t = req.needStr("true_publish_time", "缺少打卡日期 true_publish_time");
        if (Util.parseTime(Util.day(t)) < 0) {
            throw new Fail(Fail.BAD, "打卡日期格式不正确");
        }
        String day = Util.day(t);
        if (day.compareTo(Util.today()) > 0) {
            throw new Fail(Fail.BAD, "打卡日期不能晚于今天");
        }
        return day;
    }

    /** A meal punch {image, type, food:[FoodVO]}: kcal = sum of cal_eat; one per meal and day. */
    private Reply diet(Req req, String day) {
        JSONObject u = store.user(req.need("uid"));
        String uid = u.getString("uuid");
        String image = req.needStr("image", "缺少打卡图片");
        String type = req.needStr("type", "缺少餐次 type");
        if (!MEAL_TYPES.contains(type)) {
            throw new Fail(Fail.BAD, "未知的餐次: " + type);
        }
        JSONArray foods = req.body.getJSONArray("food");
        if (foods == null || foods.isEmpty()) {
            throw new Fail(Fail.BAD, "请至少添加一种食物");
        }
        if (isMainMeal(type)) {
            for (JSONObject d : Store.of(store.diets, uid, day)) {
                if (type.equals(d.getString("type"))) {
                    throw new Fail(Fail.DENIED, "这一餐已经打过卡了");
                }
            }
        }
        double kcal = 0;
        for (Object o : foods) {
            kcal += Util.num(Util.str((JSONObject) o, "cal_eat"), 0);
        }
        JSONObject punch = record(uid, day, image);
        punch.put("type", type);
        punch.put("calorie", Util.text(kcal));
        punch.put("food", foods);
        store.diets.add(punch);
        grantAward(u, AWARD_FOOD, store.diets);
        return Reply.ok("打卡成功", new JSONObject(true));
    }

    private static boolean isMainMeal(String type) {
        return "breakfast".equals(type) || "lunch".equals(type) || "dinner".equals(type);
    }

    /** A sport punch {image, sports:[SportVO]}: kcal = sum of cal. */
    private Reply sport(Req req, String day) {
        JSONObject u = store.user(req.need("uid"));
        String uid = u.getString("uuid");
        String image = req.needStr("image", "缺少打卡图片");
        JSONArray sports = req.body.getJSONArray("sports");
        if (sports == null || sports.isEmpty()) {
            throw new Fail(Fail.BAD, "请至少添加一项运动");
        }
        double kcal = 0;
        for (Object o : sports) {
            kcal += Util.num(Util.str((JSONObject) o, "cal"), 0);
        }
        JSONObject punch = record(uid, day, image);
        punch.put("calorie", Util.text(kcal));
        punch.put("sports", sports);
        store.sportPunches.add(punch);
        grantAward(u, AWARD_SPORT, store.sportPunches);
        return Reply.ok("打卡成功", new JSONObject(true));
    }

    private static JSONObject record(String uid, String day, String image) {
        JSONObject r = new JSONObject(true);
        r.put("user_uuid", uid);
        r.put("date", day);
        r.put("image", image);
        r.put("create_datetime", Util.now());
        return r;
    }

    /**
     * Sets the award's level from the user's punch days in records (AWARD_DAYS); a higher level
     * is new (has_show "0") until the app reports it shown.
     */
    private void grantAward(JSONObject u, String awardId, List<JSONObject> records) {
        String uid = u.getString("uuid");
        TreeSet<String> days = new TreeSet<>();
        for (JSONObject r : records) {
            if (uid.equals(r.getString("user_uuid"))) {
                days.add(r.getString("date"));
            }
        }
        int level = 0;
        for (int i = 0; i < AWARD_DAYS.length; i++) {
            if (days.size() >= AWARD_DAYS[i]) {
                level = i + 1;
            }
        }
        if (level == 0) {
            return;
        }
        JSONArray list = u.getJSONArray("award_list");
        if (list == null) {
            list = new JSONArray();
            u.put("award_list", list);
        }
        JSONObject award = null;
        for (Object o : list) {
            if (awardId.equals(((JSONObject) o).getString("award_id"))) {
                award = (JSONObject) o;
            }
        }
        if (award == null) {
            award = new JSONObject(true);
            award.put("award_id", awardId);
            award.put("award_award_level", "0");
            list.add(award);
        }
        if (level > award.getIntValue("award_award_level")) {
            award.put("award_award_level", String.valueOf(level));
            award.put("has_show", "0");
        }
    }

    /** Marks the caller's award shown when the level matches its current one. */
    private Reply awardShown(Req req) {
        JSONObject u = store.user(req.need("uid"));
        String awardId = req.need("awardId");
        String level = req.need("level");
        for (Object o : store.awards(u)) {
            JSONObject a = (JSONObject) o;
            if (awardId.equals(a.getString("award_id"))) {
                if (!level.equals(a.getString("award_award_level"))) {
                    throw new Fail(Fail.BAD, "徽章等级不符");
                }
                a.put("has_show", "1");
                return Reply.ok("已查看", new JSONObject(true));
            }
        }
        throw new Fail(Fail.UNKNOWN, "没有这个徽章");
    }

    /** FoodSchemeInBody: the seeded template (nutrition_abs, diets {breakfast, lunch, dinner}). */
    private Reply dietScheme(Req req) {
        store.user(req.need("uid"));
        JSONObject diet = schemes.getJSONObject("diet");
        if (diet == null) {
            throw new Fail(Fail.UNKNOWN, "暂无饮食方案");
        }
        JSONObject body = new JSONObject(true);
        body.put("nutrition_abs", diet.getJSONArray("nutrition_abs"));
        body.put("diets", diet.getJSONObject("diets"));
        return Reply.ok(body);
    }

    /**
     * The weekly sport scheme (day 0 = Monday), under sports_list (SportsSchemeInBody and the
     * Volley SportVOHome) and sports, items {id, duration, sport_group_num,
     * sport_num_per_group, sport_time}. The same template for every path uid and no caller
     * identity needed: Volley sends no header and the home page asks before login too (uid
     * "null"), and it reads any HTTP 200 reply as a scheme.
     */
    private Reply sportScheme(Req req) {
        JSONObject sport = schemes.getJSONObject("sport");
        if (sport == null) {
            throw new Fail(Fail.UNKNOWN, "暂无运动方案");
        }
        JSONObject body = new JSONObject(true);
        body.put("sportAbs", sport.getJSONArray("sportAbs"));
        body.put("sports_list", sport.getJSONArray("days"));
        body.put("sports", sport.getJSONArray("days"));
        return Reply.ok(body);
    }

    private Reply userAlbum(Req req) {
        JSONObject u = store.user(req.need("uuid"));
        return album(Collections.singletonList(u), req.need("type"));
    }

    /**
     * PhotoAlbumInBody: the punch images of type (sport, breakfast, lunch, dinner, snack =
     * latenightsnack and extramael) grouped by day, newest first, each {image, nickname,
     * qualify, comment = the punch's food or sport names}; code "1" when none.
     */
    private Reply album(List<JSONObject> users, String type) {
        List<JSONObject> source;
        if ("sport".equals(type)) {
            source = store.sportPunches;
        } else if (isMainMeal(type) || "snack".equals(type)) {
            source = store.diets;
        } else {
            throw new Fail(Fail.BAD, "未知的相册类型: " + type);
        }
        Map<String, JSONObject> byUid = new LinkedHashMap<>();
        for (JSONObject u : users) {
            byUid.put(u.getString("uuid"), u);
        }
        Map<String, JSONArray> byDay = new LinkedHashMap<>();
        int total = 0;
        for (int i = source.size() - 1; i >= 0; i--) {
            JSONObject p = source.get(i);
            JSONObject u = byUid.get(p.getString("user_uuid"));
            if (u == null || (source == store.diets && !mealMatches(type, p.getString("type")))) {
                continue;
            }
            JSONObject photo = new JSONObject(true);
            photo.put("image", p.getString("image"));
            photo.put("nickname", u.getString("nickname"));
            photo.put("qualify", true);
            photo.put("comment", names(p.getJSONArray(source == store.diets ? "food" : "sports")));
            String day = p.getString("date");
            if (!byDay.containsKey(day)) {
                byDay.put(day, new JSONArray());
            }
            byDay.get(day).add(photo);
            total++;
        }
        List<String> days = new ArrayList<>(byDay.keySet());
        Collections.sort(days, Collections.reverseOrder());
        JSONArray ablum = new JSONArray();
        for (String day : days) {
            JSONObject group = new JSONObject(true);
            group.put("date", day);
            group.put("photos", byDay.get(day));
            ablum.add(group);
        }
        JSONObject body = new JSONObject(true);
        body.put("ablum", ablum);
        body.put("total_row", total);
        return total == 0 ? Reply.json(200, "1", "暂无数据", body) : Reply.ok(body);
    }

    /** "燕麦、鸡蛋": the names of a punch's foods or sports. */
    private static String names(JSONArray items) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; items != null && i < items.size(); i++) {
            String name = items.getJSONObject(i).getString("name");
            if (!Util.isBlank(name)) {
                sb.append(sb.length() > 0 ? "、" : "").append(name);
            }
        }
        return sb.toString();
    }

    private static boolean mealMatches(String albumType, String mealType) {
        if ("snack".equals(albumType)) {
            return !isMainMeal(mealType);
        }
        return albumType.equals(mealType);
    }
}
