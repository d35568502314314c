package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * User, login and profile: captcha, phone login, coach login, show, update, the user's plan, rpc,
 * polling.
 */
final class UserApi {

    /** The salt LoginLoader appends: md5(dateString + phone + SALT). */
    static final String LOGIN_SALT = "LOGIN_SALT_PLACEHOLDER";
    private static final long CAPTCHA_TTL = 10 * 60 * 1000L;
    private static final int CLOCK_SKEW_SECONDS = 10 * 60;
    /** Profile keys /user/{uid}/update merges (lenient: initWeight, bodyShape also match). */
    private static final String[] PROFILE_KEYS = {"nickname", "slogan", "gender", "birthday", "height",
            "init_weight", "target", "avatar", "body_shape"};

    private final Store store;
    private final SecureRandom random = new SecureRandom();

    UserApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/captcha/{phone}", this::captcha);
        r.post("/user/login", this::login);
        r.post("/coach_login/login", this::coachLogin);
        r.get("/user/show/{uid}", this::show);
        r.post("/user/{uid}/update", this::update);
        r.get("/user/{uid}/plan", this::plan);
        r.post("/user/{uid}/rpc", this::rpc);
        r.get("/user/{uid}/polling", this::polling);
    }

    /** A 4-digit code for the phone; the reply carries it (the SMS stand-in). */
    private Reply captcha(Req req) {
        String phone = req.need("phone").trim();
        if (!phone.matches("\\d{5,20}")) {
            throw new Fail(Fail.BAD, "手机号格式不正确");
        }
        String code = String.format(Locale.US, "%04d", random.nextInt(10000));
        store.captchas.put(phone, new Store.Captcha(code, System.currentTimeMillis() + CAPTCHA_TTL));
        JSONObject body = new JSONObject(true);
        body.put("captcha", code);
        body.put("is_register", store.uidByPhone.containsKey(phone));
        return Reply.ok("验证码已发送", body);
    }

    /**
     * Phone + captcha + the date-salted md5. A new number gets a new user; is_register tells
     * whether the number was registered before this login (false = just created).
     */
    private Reply login(Req req) {
        String phone = req.needStr("phone", "手机号不能为空");
        String code = req.needStr("code", "验证码不能为空");
        String password = req.needStr("password", "缺少登录校验串 password");
        Store.Captcha captcha = store.captchas.get(phone);
        if (captcha == null || captcha.expires < System.currentTimeMillis()) {
            throw new Fail(Fail.DENIED, "验证码已过期, 请重新获取");
        }
        if (!captcha.code.equals(code)) {
            throw new Fail(Fail.DENIED, "验证码错误");
        }
        if (!loginHashOk(phone, password)) {
            throw new Fail(Fail.DENIED, "登录校验失败, 请检查手机时间");
        }
        store.captchas.remove(phone);
        String uid = store.uidByPhone.get(phone);
        boolean registered = uid != null;
        JSONObject u = registered ? store.users.get(uid) : store.newUser(phone);
        JSONObject body = loginBody(u);
        body.put("is_register", registered);
        return Reply.ok("登录成功", body);
    }

    /**
     * md5(dateString + phone + salt), dateString "yyyy-MM-dd HH:mm:ss" within ±10 min of now,
     * or "yyyy-MM-dd" of today or yesterday.
     */
    static boolean loginHashOk(String phone, String password) {
        String want = password.trim().toLowerCase(Locale.US);
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (int s = -CLOCK_SKEW_SECONDS; s <= CLOCK_SKEW_SECONDS; s++) {
            if (Util.md5(Util.format(now + s * 1000L, Util.DATETIME) + phone + LOGIN_SALT).equals(want)) {
                return true;
            }
        }
        for (int d = 0; d <= 1; d++) {
            if (Util.md5(Util.format(now - d * 24 * 3600 * 1000L, Util.DATE) + phone + LOGIN_SALT).equals(want)) {
                return true;
            }
        }
        return false;
    }

    /** Seeded coaches log in with nickname + md5(password). */
    private Reply coachLogin(Req req) {
        String nickname = req.needStr("nickname", "用户名不能为空");
        String password = req.needStr("password", "密码不能为空");
        JSONObject coach = null;
        for (JSONObject u : store.users.values()) {
            if ("1".equals(u.getString("is_coach")) && nickname.equals(u.getString("nickname"))) {
                coach = u;
            }
        }
        if (coach == null) {
            throw new Fail(Fail.UNKNOWN, "教练不存在");
        }
        if (!password.equalsIgnoreCase(coach.getString("password_md5"))) {
            throw new Fail(Fail.DENIED, "密码错误");
        }
        return Reply.ok("登录成功", loginBody(coach));
    }

    private JSONObject loginBody(JSONObject u) {
        JSONObject body = new JSONObject(true);
        body.put("uuid", u.getString("uuid"));
        body.put("user_uuid", u.getString("uuid"));
        body.put("phone", u.getString("phone"));
        body.put("is_coach", "1".equals(u.getString("is_coach")) ? "1" : "0");
        body.put("nickname", u.getString("nickname"));
        body.put("avatar", u.getString("avatar"));
        return body;
    }

    /** The profile of the user in the path (UserBasicVO). */
    private Reply show(Req req) {
        return Reply.ok(store.basic(store.user(req.need("uid"))));
    }

    /** Merges the profile fields sent; a first weight also starts the weight history. */
    private Reply update(Req req) {
        JSONObject u = store.caller(req);
        JSONObject changes = new JSONObject(true);
        for (String k : PROFILE_KEYS) {
            String v = req.str(k);
            if (v != null) {
                changes.put(k, v.trim());
            }
        }
        if (!changes.containsKey("init_weight") && req.str("weight") != null) {
            changes.put("init_weight", req.str("weight").trim());
        }
        String height = changes.getString("height");
        if (!Util.isBlank(height) && !Util.isNumber(height)) {
            throw new Fail(Fail.BAD, "身高格式不正确");
        }
        String weight = changes.getString("init_weight");
        if (!Util.isBlank(weight) && !Util.isNumber(weight)) {
            throw new Fail(Fail.BAD, "体重格式不正确");
        }
        u.putAll(changes);
        if (!Util.isBlank(weight) && !store.hasWeights(u.getString("uuid"))) {
            JSONObject w = new JSONObject(true);
            w.put("user_uuid", u.getString("uuid"));
            w.put("weight", weight);
            w.put("date", Util.today());
            w.put("create_datetime", Util.now());
            store.weights.add(w);
        }
        return Reply.ok("保存成功");
    }

    /** The plan the caller is a member of (UserPlanVO); an empty body when none. */
    private Reply plan(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = store.memberPlan(u);
        if (plan == null) {
            return Reply.ok("暂无计划");
        }
        JSONObject coach = store.users.get(plan.getString("coach_uuid"));
        JSONObject body = new JSONObject(true);
        body.put("plan_uuid", plan.getString("plan_uuid"));
        body.put("coach_uuid", plan.getString("coach_uuid"));
        body.put("title", plan.getString("title"));
        body.put("coach_nickname", coach.getString("nickname"));
        body.put("coach_avatar", coach.getString("avatar"));
        body.put("diet_abs", plan.getJSONArray("diet_abs"));
        body.put("sports_abs", plan.getJSONArray("sports_abs"));
        body.put("start_datetime", plan.getString("start_datetime"));
        body.put("end_datetime", plan.getString("end_datetime"));
        return Reply.ok(body);
    }

    /** {"rpc":[{scope, method, parameters}]}: push/clientid_update stores the cid, push/logout clears it. */
    private Reply rpc(Req req) {
        JSONObject u = store.caller(req);
        JSONArray calls = req.body.getJSONArray("rpc");
        if (calls == null || calls.isEmpty()) {
            throw new Fail(Fail.BAD, "缺少 rpc");
        }
        for (Object o : calls) {
            JSONObject call = (JSONObject) o;
            String what = call.getString("scope") + "/" + call.getString("method");
            JSONArray params = call.getJSONArray("parameters");
            if ("push/clientid_update".equals(what)) {
                if (params == null || params.isEmpty() || Util.isBlank(params.getString(0))) {
                    throw new Fail(Fail.BAD, "缺少 clientid");
                }
                u.put("cid", params.getString(0));
            } else if ("push/logout".equals(what)) {
                u.remove("cid");
            } else {
                throw new Fail(Fail.BAD, "不支持的调用 " + what);
            }
        }
        return Reply.ok("成功");
    }

    /**
     * plan_status "0" none / "1" applied / "2" member; healthSheet asks (has_sheet 0) for the
     * start sheet once the plan has begun, and the end sheet once it has ended; award_list.
     */
    private Reply polling(Req req) {
        JSONObject u = store.caller(req);
        String state = u.getString("plan_state");
        JSONObject sheet = new JSONObject(true);
        sheet.put("has_sheet", 1);
        JSONObject plan = store.memberPlan(u);
        if (plan != null) {
            String planId = plan.getString("plan_uuid");
            long now = System.currentTimeMillis();
            JSONObject sheets = u.getJSONObject("sheets");
            sheet.put("plan_uuid", planId);
            String due = null;
            if (now >= Util.parseTime(plan.getString("end_datetime"))) {
                due = "end";
            } else if (now >= Util.parseTime(plan.getString("start_datetime"))) {
                due = "start";
            }
            if (due != null && (sheets == null || !sheets.containsKey(planId + "/" + due))) {
                sheet.put("tag", due);
                sheet.put("has_sheet", 0);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("plan_status", "member".equals(state) ? "2" : "applied".equals(state) ? "1" : "0");
        body.put("healthSheet", sheet);
        body.put("award_list", store.awards(u));
        return Reply.ok(body);
    }
}
