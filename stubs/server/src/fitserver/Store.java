package fitserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The in-memory data. Seeded content (what an operator creates) comes from seed.json; the rest is
 * what users create through the API. Callers hold the Store's lock (FitServer runs every handler
 * synchronized on it).
 */
final class Store {

    static final class Captcha {
        final String code;
        final long expires;

        Captcha(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    static final class Upload {
        final String contentType;
        final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Today's calories of one user (kcal): basic + sport - diet = total. */
    static final class Calories {
        double basic;
        double diet;
        double sport;

        double total() {
            return basic + sport - diet;
        }
    }

    /** The UserBasicVO keys (/user/show). */
    private static final String[] BASIC_KEYS = {"uuid", "nickname", "avatar", "gender", "slogan", "height",
            "init_weight", "birthday", "target", "body_shape", "balance", "score_money"};

    /**
     * App users, seeded coaches (is_coach "1") and the service account (is_service "1"), by uuid.
     * A user holds the BASIC_KEYS plus phone, is_coach, cid (push client id), create_datetime,
     * award_list [{award_id, award_award_level, has_show}], plan_uuid + plan_state ("applied" |
     * "member"), sheets {"planId/start|end": sheet}, absword {foodAbs, sportAbs}; coaches also
     * password_md5, qualification, introduction, star, album.
     */
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    final Map<String, String> uidByPhone = new HashMap<>();
    final Map<String, Captcha> captchas = new HashMap<>();
    /** Seeded plans (PlanVO keys) with start/end_datetime and chat_uuid filled in, by plan_uuid. */
    final Map<String, JSONObject> plans = new LinkedHashMap<>();
    /** Class chats (seeded, linked to their plan by identical title), by chat_uuid. */
    final Map<String, JSONObject> chats = new LinkedHashMap<>();
    /** Served bytes by file name (seed images and uploads), at /uploads/{name}. */
    final Map<String, Upload> files = new HashMap<>();
    /** Seeded html pages by file name, at /html/{name}. */
    final Map<String, String> pages = new HashMap<>();
    final String serviceUid;
    /** The dean's account, which the settings' hotline writes to. */
    final String deanUid;
    final JSONArray goods;
    final JSONArray foods;
    final JSONArray sports;
    final JSONObject discover;
    final JSONArray banners;
    final JSONObject splash;
    final JSONArray popImages;
    /** Seeded diet and sport schemes (HomePunchApi). */
    final JSONObject punchSchemes;
    /** The zone's preset tags (seed zone_tags), offered by /zone_tag/searchTag with the tags in use. */
    final JSONArray zoneTags;

    /*
     * What users record, one entry per punch or change, each with user_uuid and date
     * ("yyyy-MM-dd"): diets + type (meal), calorie; sportPunches + calorie; waters + amount (ml);
     * weights + weight, create_datetime; breaks + type ("leave" | "adjust"), start_date, end_date.
     */
    final List<JSONObject> diets = new ArrayList<>();
    final List<JSONObject> sportPunches = new ArrayList<>();
    final List<JSONObject> waters = new ArrayList<>();
    final List<JSONObject> weights = new ArrayList<>();
    final List<JSONObject> breaks = new ArrayList<>();
    /*
     * Balance and credit records, oldest first, each with user_uuid, type ("in" | "out") and
     * create_datetime: moneyLogs + amount (yuan), name, image_url (RecordVO); scoreLogs +
     * token_money, description, image_type (deduct | sign | attendance | punch).
     */
    final List<JSONObject> moneyLogs = new ArrayList<>();
    final List<JSONObject> scoreLogs = new ArrayList<>();
    /*
     * The "me" area (MeApi): follows, one entry per pair {user_uuid, target_uuid}; boards, the
     * system notices {user_uuid, title, payload {text}, source_type, source_uuid,
     * create_datetime}; checkups, the last check-up per user uuid (+ comment when a coach wrote
     * one). Scale readings go into weights (+ fat_rate, water_rate, muscle_rate, bmi).
     */
    final List<JSONObject> follows = new ArrayList<>();
    final List<JSONObject> boards = new ArrayList<>();
    final Map<String, JSONObject> checkups = new HashMap<>();
    /** Plan application forms (ApplyForm keys + user_uuid, plan_uuid), by "userUuid/planUuid". */
    final Map<String, JSONObject> applications = new HashMap<>();

    Store(Path seedFile) throws IOException {
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8),
                Feature.OrderedField);
        JSONObject images = seed.getJSONObject("images");
        for (String name : images.keySet()) {
            files.put(name, new Upload(typeOf(name), Base64.getDecoder().decode(images.getString(name))));
        }
        JSONObject seededPages = seed.getJSONObject("pages");
        for (String name : seededPages.keySet()) {
            pages.put(name, seededPages.getString(name));
        }
        JSONObject service = seed.getJSONObject("service_account");
        service.put("is_service", "1");
        addSeededUser(service);
        serviceUid = service.getString("uuid");
        // the dean hotline (SendMsgDlg) writes to this account
        JSONObject dean = seed.getJSONObject("dean_account");
        dean.put("is_service", "1");
        addSeededUser(dean);
        deanUid = dean.getString("uuid");
        for (Object o : seed.getJSONArray("coaches")) {
            JSONObject coach = (JSONObject) o;
            coach.put("is_coach", "1");
            addSeededUser(coach);
        }
        for (Object o : seed.getJSONArray("class_chats")) {
            JSONObject chat = (JSONObject) o;
            chats.put(chat.getString("chat_uuid"), chat);
        }
        for (Object o : seed.getJSONArray("plans")) {
            addPlan((JSONObject) o);
        }
        goods = seed.getJSONArray("goods");
        foods = seed.getJSONArray("foods");
        sports = seed.getJSONArray("sports");
        discover = seed.getJSONObject("discover");
        banners = seed.getJSONArray("banners");
        splash = seed.getJSONObject("splash");
        popImages = seed.getJSONArray("pop_images");
        punchSchemes = seed.getJSONObject("punch_schemes");
        zoneTags = seed.containsKey("zone_tags") ? seed.getJSONArray("zone_tags") : new JSONArray();
    }

    private void addSeededUser(JSONObject u) {
        u.put("balance", "0.00");
        u.put("score_money", "0");
        u.put("award_list", new JSONArray());
        users.put(u.getString("uuid"), u);
    }

    /** start_offset_days counts from the server's start day, at 08:00; duration is in days. */
    private void addPlan(JSONObject plan) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, plan.getIntValue("start_offset_days"));
        plan.put("start_datetime", Util.format(c.getTimeInMillis(), Util.DATETIME));
        c.add(Calendar.DAY_OF_MONTH, plan.getIntValue("duration"));
        plan.put("end_datetime", Util.format(c.getTimeInMillis(), Util.DATETIME));
        JSONObject coach = users.get(plan.getString("coach_uuid"));
        if (coach == null) {
            throw new IllegalStateException("seed: plan " + plan.getString("title") + " has no seeded coach");
        }
        for (JSONObject chat : chats.values()) {
            if (chat.getString("title").equals(plan.getString("title"))) {
                plan.put("chat_uuid", chat.getString("chat_uuid"));
                chat.put("plan_uuid", plan.getString("plan_uuid"));
                chat.put("coach_uuid", coach.getString("uuid"));
            }
        }
        if (!plan.containsKey("chat_uuid")) {
            throw new IllegalStateException("seed: no class chat titled " + plan.getString("title"));
        }
        plans.put(plan.getString("plan_uuid"), plan);
    }

    static String typeOf(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        return "image/jpeg";
    }

    /**
     * Moves the user's balance by delta yuan (in cents, never below 0: else a clean failure) and
     * records it.
     */
    void money(JSONObject u, double delta, String name, String imageUrl) {
        long cents = Math.round(Util.num(u.getString("balance"), 0) * 100) + Math.round(delta * 100);
        if (cents < 0) {
            throw new Fail(Fail.DENIED, "余额不足");
        }
        u.put("balance", String.format(Locale.US, "%d.%02d", cents / 100, cents % 100));
        JSONObject r = new JSONObject(true);
        r.put("user_uuid", u.getString("uuid"));
        r.put("type", delta < 0 ? "out" : "in");
        r.put("amount", String.format(Locale.US, "%.2f", Math.abs(delta)));
        r.put("name", name);
        r.put("image_url", imageUrl);
        r.put("create_datetime", Util.now());
        moneyLogs.add(r);
    }

    /** Moves the user's credits (score_money) by delta (never below 0) and records it. */
    void score(JSONObject u, double delta, String description, String imageType) {
        double now = Util.num(u.getString("score_money"), 0) + delta;
        if (now < -0.001) {
            throw new Fail(Fail.DENIED, "学分不足");
        }
        u.put("score_money", Util.text(Math.max(now, 0)));
        JSONObject r = new JSONObject(true);
        r.put("user_uuid", u.getString("uuid"));
        r.put("type", delta < 0 ? "out" : "in");
        r.put("token_money", Util.text(Math.abs(delta)));
        r.put("description", description);
        r.put("image_type", imageType);
        r.put("create_datetime", Util.now());
        scoreLogs.add(r);
    }

    /** The user with this id, else a clean "unknown user" failure. */
    JSONObject user(String uid) {
        JSONObject u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new Fail(Fail.UNKNOWN, uid == null ? "未登录" : "用户不存在");
        }
        return u;
    }

    /** The calling user (Req.callerId), else a clean failure. */
    JSONObject caller(Req req) {
        return user(req.callerId());
    }

    /** A new app user for a phone number not seen before. */
    JSONObject newUser(String phone) {
        JSONObject u = new JSONObject(true);
        u.put("uuid", Util.newId());
        u.put("phone", phone);
        u.put("nickname", "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone));
        u.put("balance", "0.00");
        u.put("score_money", "0");
        u.put("is_coach", "0");
        u.put("create_datetime", Util.now());
        u.put("award_list", new JSONArray());
        users.put(u.getString("uuid"), u);
        uidByPhone.put(phone, u.getString("uuid"));
        return u;
    }

    /** The UserBasicVO view of a user. */
    JSONObject basic(JSONObject u) {
        JSONObject o = new JSONObject(true);
        for (String k : BASIC_KEYS) {
            if (u.get(k) != null) {
                o.put(k, u.get(k));
            }
        }
        return o;
    }

    /** Stores bytes under a new name with the extension ext (".jpg"); returns the name. */
    String addFile(byte[] data, String contentType, String ext) {
        String name = Util.newId() + ext;
        files.put(name, new Upload(contentType, data));
        return name;
    }

    /** The user's plan when the user is a member (joined free, or paid), else null. */
    JSONObject memberPlan(JSONObject u) {
        return "member".equals(u.getString("plan_state")) ? plans.get(u.getString("plan_uuid")) : null;
    }

    /** A plan's state now: "on" enrolling (before its start), "in" running, "off" ended. */
    static String planStatus(JSONObject plan) {
        long now = System.currentTimeMillis();
        if (now >= Util.parseTime(plan.getString("end_datetime"))) {
            return "off";
        }
        return now >= Util.parseTime(plan.getString("start_datetime")) ? "in" : "on";
    }

    /** Users that applied to the plan (plan_state "applied") or are its members ("member"). */
    List<JSONObject> planUsers(String planId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (planId.equals(u.getString("plan_uuid")) && u.getString("plan_state") != null) {
                list.add(u);
            }
        }
        return list;
    }

    /**
     * Makes the user a member of the plan and so of its class chat (plan.chat_uuid): the chat's
     * students are the members, memberPlan(u) is the user's PLAN chat.
     */
    void joinPlan(JSONObject u, JSONObject plan) {
        u.put("plan_uuid", plan.getString("plan_uuid"));
        u.put("plan_state", "member");
    }

    /** Ends the user's application or membership (and so the class chat). */
    void leavePlan(JSONObject u) {
        u.remove("plan_uuid");
        u.remove("plan_state");
    }

    /** The user's award list, never null. */
    JSONArray awards(JSONObject u) {
        JSONArray a = u.getJSONArray("award_list");
        return a != null ? a : new JSONArray();
    }

    /** Users that are neither coaches nor the service account. */
    List<JSONObject> appUsers() {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (!"1".equals(u.getString("is_coach")) && !"1".equals(u.getString("is_service"))) {
                list.add(u);
            }
        }
        return list;
    }

    /** Entries of one of the record lists for a user and day. */
    static List<JSONObject> of(List<JSONObject> records, String uid, String day) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : records) {
            if (uid.equals(r.getString("user_uuid")) && day.equals(Util.day(r.getString("date")))) {
                list.add(r);
            }
        }
        return list;
    }

    static double sum(List<JSONObject> records, String key) {
        double s = 0;
        for (JSONObject r : records) {
            s += Util.num(r.getString(key), 0);
        }
        return s;
    }

    /** Whether user follows target. */
    boolean isFollowing(String user, String target) {
        for (JSONObject f : follows) {
            if (user.equals(f.getString("user_uuid")) && target.equals(f.getString("target_uuid"))) {
                return true;
            }
        }
        return false;
    }

    /** A system notice for uid (NotificationFrg); sourceType "coach" for a coach's note. */
    JSONObject addBoard(String uid, String title, String text, String sourceType, String sourceUid) {
        JSONObject payload = new JSONObject(true);
        payload.put("text", text);
        JSONObject b = new JSONObject(true);
        b.put("user_uuid", uid);
        b.put("title", title);
        b.put("payload", payload);
        b.put("source_type", sourceType);
        b.put("source_uuid", sourceUid);
        b.put("create_datetime", Util.now());
        boards.add(b);
        return b;
    }

    boolean hasWeights(String uid) {
        for (JSONObject w : weights) {
            if (uid.equals(w.getString("user_uuid"))) {
                return true;
            }
        }
        return false;
    }

    /** The latest recorded weight (kg), else the profile's init_weight, else 0. */
    double weightOf(JSONObject u) {
        String uid = u.getString("uuid");
        for (int i = weights.size() - 1; i >= 0; i--) {
            if (uid.equals(weights.get(i).getString("user_uuid"))) {
                return Util.num(weights.get(i).getString("weight"), 0);
            }
        }
        return Util.num(u.getString("init_weight"), 0);
    }

    /**
     * Today's calories. Basic = Mifflin-St Jeor BMR from weight, height, age (30 when no
     * birthday) and gender ("女" -161, else +5); 0 while weight or height is unknown.
     */
    Calories calories(JSONObject u, String day) {
        String uid = u.getString("uuid");
        Calories c = new Calories();
        c.diet = sum(of(diets, uid, day), "calorie");
        c.sport = sum(of(sportPunches, uid, day), "calorie");
        double w = weightOf(u);
        double h = Util.num(u.getString("height"), 0);
        if (w > 0 && h > 0) {
            double age = 30;
            long born = Util.parseTime(Util.day(u.getString("birthday")));
            if (born > 0) {
                age = (System.currentTimeMillis() - born) / (365.25 * 24 * 3600 * 1000);
            }
            c.basic = 10 * w + 6.25 * h - 5 * age + ("女".equals(u.getString("gender")) ? -161 : 5);
        }
        return c;
    }
}
