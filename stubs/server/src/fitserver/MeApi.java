package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The "me" area: a user's public page and following, system notices, the check-up, body records
 * (hand-entered weights and scale readings) with the day's analysis and the curves, the coach's
 * page, discover items.
 */
final class MeApi {

    private static final long DAY = 24 * 3600 * 1000L;

    private final Store store;

    MeApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/recode/homepage/my/{target}/{viewer}", this::page);
        r.get("/follow/addFollow/{uid}/{target}", this::follow);
        r.get("/follow/delFollow/{uid}/{target}", this::unfollow);
        r.get("/user/{uid}/board/{page}/{size}", this::board);
        r.get("/user/{uid}/coachBoard/{coachId}/{page}/{size}", this::coachBoard);
        r.post("/background/chat/delCoachAllMsgToStudent/{coachId}/{uid}", this::clearCoachNotes);
        r.get("/checkup/getCheckup/{uid}", this::checkup);
        r.post("/checkup/add", this::addCheckup);
        r.get("/recode/homepage/currentInfo/{uid}", this::currentInfo);
        r.get("/chart/getOneDayRecord/{uid}", this::analyse);
        r.get("/chart/getCurveList/{uid}/{start}/{end}", this::curves);
        r.post("/chart/add/{uid}", this::addScaleRecord);
        // the punch area may serve this one too; the first registered wins, both store in weights
        if (r.find("POST", "/user/x/weights/add") == null) {
            r.post("/user/{uid}/weights/add", this::addWeight);
        }
        r.get("/background/coach/getAllinfo/{coachId}", this::coachInfo);
        r.get("/background2/discovery/getItemDetail/{type}", this::discItems);
    }

    /** The target's public profile, whether the viewer follows the target, the target's recent photos. */
    private Reply page(Req req) {
        JSONObject u = store.user(req.need("target"));
        String viewer = req.param("viewer");
        JSONObject body = new JSONObject(true);
        body.put("uuid", u.getString("uuid"));
        body.put("avatar", u.getString("avatar"));
        body.put("nickname", u.getString("nickname"));
        body.put("gender", u.getString("gender"));
        body.put("slogan", u.getString("slogan"));
        body.put("followed", store.isFollowing(viewer, u.getString("uuid")) ? "1" : "0");
        body.put("image_list", imagesOf(u.getString("uuid")));
        return Reply.ok(body);
    }

    /** Photo urls of the user's punches, newest first. */
    private List<String> imagesOf(String uid) {
        List<String> urls = new ArrayList<>();
        List<JSONObject> records = new ArrayList<>(store.diets);
        records.addAll(store.sportPunches);
        Collections.sort(records, (a, b) -> String.valueOf(b.getString("create_datetime"))
                .compareTo(String.valueOf(a.getString("create_datetime"))));
        for (JSONObject r : records) {
            String image = r.getString("image");
            if (uid.equals(r.getString("user_uuid")) && !Util.isBlank(image)) {
                urls.add(image);
            }
        }
        return urls;
    }

    /** Stores the pair once and tells the target in a notice. */
    private Reply follow(Req req) {
        JSONObject u = store.caller(req);
        JSONObject target = store.user(req.need("target"));
        String uid = u.getString("uuid");
        String tid = target.getString("uuid");
        if (uid.equals(tid)) {
            throw new Fail(Fail.BAD, "不能关注自己");
        }
        if (!store.isFollowing(uid, tid)) {
            JSONObject f = new JSONObject(true);
            f.put("user_uuid", uid);
            f.put("target_uuid", tid);
            f.put("create_datetime", Util.now());
            store.follows.add(f);
            store.addBoard(tid, "新的关注", u.getString("nickname") + " 关注了你", "follow", uid);
        }
        return Reply.ok("关注成功");
    }

    private Reply unfollow(Req req) {
        String uid = store.caller(req).getString("uuid");
        String tid = store.user(req.need("target")).getString("uuid");
        for (int i = store.follows.size() - 1; i >= 0; i--) {
            JSONObject f = store.follows.get(i);
            if (uid.equals(f.getString("user_uuid")) && tid.equals(f.getString("target_uuid"))) {
                store.follows.remove(i);
            }
        }
        return Reply.ok("已取消关注");
    }

    /** One page (0-based) of the user's notices, newest first. */
    private Reply board(Req req) {
        String uid = store.caller(req).getString("uuid");
        return boardPage(uid, null, req.number("page"), Math.abs(req.number("size")));
    }

    /** One page of the notes of the user's coach. */
    private Reply coachBoard(Req req) {
        String uid = store.caller(req).getString("uuid");
        return boardPage(uid, req.need("coachId"), req.number("page"), Math.abs(req.number("size")));
    }

    private Reply boardPage(String uid, String coachId, int page, int size) {
        List<JSONObject> mine = new ArrayList<>();
        for (int i = store.boards.size() - 1; i >= 0; i--) {
            JSONObject b = store.boards.get(i);
            if (uid.equals(b.getString("user_uuid")) && (coachId == null
                    || "coach".equals(b.getString("source_type")) && coachId.equals(b.getString("source_uuid")))) {
                mine.add(b);
            }
        }
        JSONArray list = new JSONArray();
        for (int i = Math.max(page, 0) * size; i < mine.size() && list.size() < size; i++) {
            JSONObject b = mine.get(i);
            JSONObject o = new JSONObject(true);
            o.put("title", b.getString("title"));
            o.put("payload", b.getJSONObject("payload"));
            o.put("create_datetime", b.getString("create_datetime"));
            o.put("source_type", b.getString("source_type"));
            list.add(o);
        }
        JSONObject body = new JSONObject(true);
        body.put("board", list);
        return Reply.ok(body);
    }

    /** Deletes the coach's notes to the student. */
    private Reply clearCoachNotes(Req req) {
        String coachId = req.need("coachId");
        String uid = store.user(req.need("uid")).getString("uuid");
        int n = 0;
        for (int i = store.boards.size() - 1; i >= 0; i--) {
            JSONObject b = store.boards.get(i);
            if (uid.equals(b.getString("user_uuid")) && "coach".equals(b.getString("source_type"))
                    && coachId.equals(b.getString("source_uuid"))) {
                store.boards.remove(i);
                n++;
            }
        }
        return Reply.ok("已删除 " + n + " 条");
    }

    private Reply checkup(Req req) {
        String uid = store.caller(req).getString("uuid");
        JSONObject c = store.checkups.get(uid);
        String comment = c == null ? null : c.getString("comment");
        JSONObject body = new JSONObject(true);
        body.put("has_checkup_info", c != null ? "1" : "0");
        body.put("has_comment", Util.isBlank(comment) ? "0" : "1");
        body.put("comment", comment == null ? "" : comment);
        return Reply.ok(body);
    }

    /** The check-up form, sent once per user. */
    private Reply addCheckup(Req req) {
        String uid = store.caller(req).getString("uuid");
        if (store.checkups.containsKey(uid)) {
            throw new Fail(Fail.BAD, "体检信息已提交");
        }
        String height = req.needStr("height", "请填写身高");
        String weight = req.needStr("weight", "请填写体重");
        if (!Util.isNumber(height) || !Util.isNumber(weight)) {
            throw new Fail(Fail.BAD, "身高或体重格式不正确");
        }
        JSONObject c = new JSONObject(true);
        c.put("user_uuid", uid);
        c.put("height", height);
        c.put("weight", weight);
        c.put("shape", req.str("shape"));
        c.put("sport_base", req.str("sport_base"));
        JSONArray tags = req.body.getJSONArray("tag");
        c.put("tag", tags != null ? tags : new JSONArray());
        c.put("create_datetime", Util.now());
        store.checkups.put(uid, c);
        return Reply.ok("提交成功");
    }

    /** The latest body values and today's calories: diff = basic + sport - diet. */
    private Reply currentInfo(Req req) {
        JSONObject u = store.caller(req);
        String uid = u.getString("uuid");
        Store.Calories c = store.calories(u, Util.today());
        JSONObject body = new JSONObject(true);
        body.put("weight", Util.text(store.weightOf(u)));
        body.put("fat_rate", Util.text(latest(uid, "fat_rate")));
        body.put("muscle_rate", Util.text(latest(uid, "muscle_rate")));
        body.put("base_total_calorie", String.valueOf(Math.round(c.basic)));
        body.put("sports_total_calorie", String.valueOf(Math.round(c.sport)));
        body.put("in_total_calorie", String.valueOf(Math.round(c.diet)));
        body.put("diff_calorie", String.valueOf(Math.round(c.total())));
        return Reply.ok(body);
    }

    /** The user's body records (weights and scale readings), oldest first. */
    private List<JSONObject> records(String uid) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject w : store.weights) {
            if (uid.equals(w.getString("user_uuid"))) {
                list.add(w);
            }
        }
        return list;
    }

    /** The latest recorded value of key (fat_rate, muscle_rate), 0 when none. */
    private double latest(String uid, String key) {
        List<JSONObject> list = records(uid);
        for (int i = list.size() - 1; i >= 0; i--) {
            double v = Util.num(list.get(i).getString(key), 0);
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    /** The value of key in the last record having it before index end, 0 when none. */
    private static double before(List<JSONObject> list, int end, String key) {
        for (int i = end - 1; i >= 0; i--) {
            double v = Util.num(list.get(i).getString(key), 0);
            if (v > 0) {
                return v;
            }
        }
        return 0;
    }

    /**
     * The day's analysis: the latest weight, fat and muscle rates, each with the sign of its
     * change since the record before; a 0-100 score (BMI off 21.5 and fat rate off the healthy
     * value cost points); beat_rate = % of the other users with records whose score is lower.
     */
    private Reply analyse(Req req) {
        JSONObject u = store.caller(req);
        String uid = u.getString("uuid");
        List<JSONObject> list = records(uid);
        int n = list.size();
        double weight = store.weightOf(u);
        double fat = latest(uid, "fat_rate");
        double muscle = latest(uid, "muscle_rate");
        double score = score(u);
        int lower = 0;
        int others = 0;
        for (JSONObject o : store.appUsers()) {
            if (!uid.equals(o.getString("uuid")) && !records(o.getString("uuid")).isEmpty()) {
                others++;
                if (score(o) < score) {
                    lower++;
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("score", String.format(Locale.US, "%.1f", score));
        data.put("beat_rate", String.format(Locale.US, "%.1f", others == 0 ? 0 : 100.0 * lower / others));
        data.put("weight", Util.text(weight));
        data.put("weight_status", sign(n == 0 ? 0 : weight - before(list, n - 1, "weight"), n > 1));
        data.put("fat_rate", Util.text(fat));
        data.put("fat_rate_status", sign(fat - before(list, lastIndex(list, "fat_rate"), "fat_rate"),
                before(list, lastIndex(list, "fat_rate"), "fat_rate") > 0));
        data.put("muscle_rate", Util.text(muscle));
        data.put("muscle_rate_status", sign(muscle - before(list, lastIndex(list, "muscle_rate"), "muscle_rate"),
                before(list, lastIndex(list, "muscle_rate"), "muscle_rate") > 0));
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        return Reply.ok(body);
    }

    private static int lastIndex(List<JSONObject> list, String key) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (Util.num(list.get(i).getString(key), 0) > 0) {
                return i;
            }
        }
        return 0;
    }

    private static String sign(double diff, boolean hasBefore) {
        if (!hasBefore || Math.abs(diff) < 0.05) {
            return "0";
        }
        return diff > 0 ? "1" : "-1";
    }

    private double score(JSONObject u) {
        double w = store.weightOf(u);
        if (w <= 0) {
            return 0;
        }
        double score = 100;
        double h = Util.num(u.getString("height"), 0);
        if (h > 0) {
            double bmi = w / (h / 100 * h / 100);
            score -= 5 * Math.abs(bmi - 21.5);
        }
        double fat = latest(u.getString("uuid"), "fat_rate");
        if (fat > 0) {
            score -= 1.5 * Math.abs(fat - ("女".equals(u.getString("gender")) ? 24 : 15));
        }
        return Math.max(0, Math.min(100, score));
    }

    /** The records between start and end (epoch seconds), oldest first, with min and max per series. */
    private Reply curves(Req req) {
        String uid = store.caller(req).getString("uuid");
        long start = parseSeconds(req.need("start"));
        long end = parseSeconds(req.need("end"));
        if (end < start) {
            throw new Fail(Fail.BAD, "结束时间早于开始时间");
        }
        // a range ending today covers the whole day
        long from = dayStart(start * 1000);
        long to = dayStart(end * 1000) + DAY;
        List<JSONObject> in = new ArrayList<>();
        for (JSONObject r : records(uid)) {
            long t = Util.parseTime(r.getString("create_datetime"));
            if (t >= from && t < to) {
                in.add(r);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("start_time", Util.format(start * 1000, "yyyy.MM.dd"));
        body.put("end_time", Util.format(end * 1000, "yyyy.MM.dd"));
        series(body, in, "weight");
        series(body, in, "fat_rate");
        series(body, in, "muscle_rate");
        return Reply.ok(body);
    }

    /** key_list [{key, date, create_datetime}], key_max, key_min (never equal while there are points). */
    private static void series(JSONObject body, List<JSONObject> records, String key) {
        JSONArray list = new JSONArray();
        double max = 0;
        double min = 0;
        for (JSONObject r : records) {
            double v = Util.num(r.getString(key), 0);
            if (v <= 0) {
                continue;
            }
            max = list.isEmpty() ? v : Math.max(max, v);
            min = list.isEmpty() ? v : Math.min(min, v);
            JSONObject p = new JSONObject(true);
            p.put(key, v);
            p.put("date", Util.day(r.getString("create_datetime")));
            p.put("create_datetime", r.getString("create_datetime"));
            list.add(p);
        }
        if (!list.isEmpty() && max == min) {
            max += 1;
            min = Math.max(0, min - 1);
        }
        body.put(key + "_list", list);
        body.put(key + "_max", Util.text(max));
        body.put(key + "_min", Util.text(min));
    }

    private static long parseSeconds(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail(Fail.BAD, "时间应是秒数");
        }
    }

    private static long dayStart(long millis) {
        return Util.parseTime(Util.format(millis, Util.DATE));
    }

    /** A scale reading: weight plus fat, water and muscle rates (the app sends its BMI as "bone"). */
    private Reply addScaleRecord(Req req) {
        JSONObject u = store.caller(req);
        double weight = Util.num(req.str("weight"), 0);
        if (weight <= 0) {
            throw new Fail(Fail.BAD, "体重无效");
        }
        JSONObject w = record(u, weight);
        for (String k : new String[]{"fat_rate", "water_rate", "muscle_rate", "bone"}) {
            w.put(k, Util.text(Util.num(req.str(k), 0)));
        }
        return Reply.ok("上传成功");
    }

    /** A weight entered by hand. */
    private Reply addWeight(Req req) {
        JSONObject u = store.caller(req);
        double weight = Util.num(req.str("weight"), 0);
        if (weight <= 0) {
            throw new Fail(Fail.BAD, "体重无效");
        }
        record(u, weight);
        return Reply.ok("打卡成功");
    }

    private JSONObject record(JSONObject u, double weight) {
        JSONObject w = new JSONObject(true);
        w.put("user_uuid", u.getString("uuid"));
        w.put("weight", Util.text(weight));
        w.put("date", Util.today());
        w.put("create_datetime", Util.now());
        store.weights.add(w);
        return w;
    }

    /** The coach's profile as the server keeps it. */
    private Reply coachInfo(Req req) {
        JSONObject c = store.user(req.need("coachId"));
        if (!"1".equals(c.getString("is_coach"))) {
            throw new Fail(Fail.UNKNOWN, "教练不存在");
        }
        JSONObject body = new JSONObject(true);
        for (String k : new String[]{"nickname", "slogan", "qualification", "introduction", "avatar", "gender", "star"}) {
            body.put(k, c.getString(k));
        }
        JSONArray album = c.getJSONArray("album");
        body.put("album", album != null ? album : new JSONArray());
        return Reply.ok(body);
    }

    /** The seeded items of one discover section (teach, action, example, nutrition). */
    private Reply discItems(Req req) {
        JSONArray items = store.discover.getJSONArray(req.need("type"));
        if (items == null) {
            throw new Fail(Fail.UNKNOWN, "没有这个栏目");
        }
        JSONObject body = new JSONObject(true);
        body.put("item_detail", items);
        return Reply.ok(body);
    }
}
