package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Plans (training camps): the list, the "already in a class" check, the application form,
 * joining, quitting, paying the tuition from the balance, and the start/end health sheets.
 * A user holds at most one plan: plan_uuid + plan_state ("applied" = waiting for payment,
 * "member" = in the plan and its class chat, see Store.joinPlan).
 */
final class PlanApi {

    /** Prices at or below this are free (the app's own threshold in PlanDetailFrg). */
    private static final double FREE = 0.005;
    /** Health sheet keys the app's HealthForm sends. */
    private static final String[] SHEET_KEYS = {"weight", "fatRate", "muscleRate", "frontImgUrl", "sideImgUrl"};

    private final Store store;

    PlanApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/user/{uid}/plans", this::plans);
        r.get("/user_plan_change/getUserCurrentPlanUuid/{uid}", this::current);
        r.post("/register/addRegisterPlan/{uid}/{planUuid}", this::addRegister);
        r.post("/user/{uid}/plan/{planId}/join", this::join);
        r.get("/user_plan_change/removeUserFromPlan/{uid}/{planId}", this::remove);
        r.post("/supermarket/payTuitionFee", this::payTuition);
        r.post("/user/{uid}/plan/{planId}/health_sheet/{tag}", this::healthSheet);
    }

    /** Enrolling and running plans (PlanVO), with has_applied for the caller; code "1" when none. */
    private Reply plans(Req req) {
        JSONObject u = store.caller(req);
        JSONArray list = new JSONArray();
        for (JSONObject plan : store.plans.values()) {
            if (!"off".equals(Store.planStatus(plan))) {
                list.add(planVO(plan, u));
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("plans", list);
        return list.isEmpty() ? Reply.json(200, "1", "暂无班级", body) : Reply.ok(body);
    }

    private JSONObject planVO(JSONObject plan, JSONObject u) {
        String planId = plan.getString("plan_uuid");
        JSONObject coach = store.users.get(plan.getString("coach_uuid"));
        JSONArray students = new JSONArray();
        int members = 0;
        for (JSONObject s : store.planUsers(planId)) {
            students.add(store.basic(s));
            if ("member".equals(s.getString("plan_state"))) {
                members++;
            }
        }
        JSONObject vo = new JSONObject(true);
        for (String k : new String[]{"plan_uuid", "coach_uuid", "title", "image", "level", "train_parts",
                "duration", "amount", "fake_amount", "max_num", "type", "start_datetime", "end_datetime",
                "plan_description", "chat_uuid"}) {
            vo.put(k, plan.get(k));
        }
        vo.put("status", Store.planStatus(plan));
        vo.put("apply_num", students.size());
        vo.put("trainee_num", members);
        vo.put("in_num", String.valueOf(members));
        vo.put("student_list", students);
        vo.put("has_applied", planId.equals(u.getString("plan_uuid")));
        vo.put("coach", coach.getString("nickname"));
        vo.put("coach_nickname", coach.getString("nickname"));
        vo.put("coach_avatar", coach.getString("avatar"));
        vo.put("coach_description", coach.getString("introduction"));
        return vo;
    }

    /** Succeeds (with the plan id) only while the caller has applied to or joined a plan that has not ended. */
    private Reply current(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = store.plans.get(u.getString("plan_uuid"));
        if (plan == null || "off".equals(Store.planStatus(plan))) {
            throw new Fail(Fail.UNKNOWN, "没有报名班级");
        }
        JSONObject body = new JSONObject(true);
        body.put("plan_uuid", plan.getString("plan_uuid"));
        return Reply.ok("已报名" + plan.getString("title"), body);
    }

    /** {"payload": ApplyForm}: stores the caller's application form for the plan (both photos required). */
    private Reply addRegister(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = plan(req.need("planUuid"));
        JSONObject form = req.body.getJSONObject("payload");
        if (form == null) {
            throw new Fail(Fail.BAD, "缺少报名信息");
        }
        if (Util.isBlank(Util.str(form, "name"))) {
            throw new Fail(Fail.BAD, "请填写姓名");
        }
        if (Util.isBlank(Util.str(form, "frontImgUrl")) || Util.isBlank(Util.str(form, "sideImgUrl"))) {
            throw new Fail(Fail.BAD, "请上传正面和侧面照片");
        }
        JSONObject stored = new JSONObject(true);
        stored.putAll(form);
        stored.put("user_uuid", u.getString("uuid"));
        stored.put("plan_uuid", plan.getString("plan_uuid"));
        stored.put("create_datetime", Util.now());
        store.applications.put(u.getString("uuid") + "/" + plan.getString("plan_uuid"), stored);
        return Reply.ok("报名信息已提交");
    }

    /**
     * Applies the caller to an enrolling plan whose form was sent: a free plan makes the caller a
     * member (and so of its class chat) at once, a paid one waits for the tuition.
     */
    private Reply join(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = plan(req.need("planId"));
        String planId = plan.getString("plan_uuid");
        if (planId.equals(u.getString("plan_uuid"))) {
            throw new Fail(Fail.BAD, "您已报名该班级");
        }
        if (u.getString("plan_uuid") != null) {
            throw new Fail(Fail.BAD, "您已经报名过其他班级");
        }
        if (!"on".equals(Store.planStatus(plan))) {
            throw new Fail(Fail.BAD, "该班级不在报名期");
        }
        if (store.planUsers(planId).size() >= plan.getIntValue("max_num")) {
            throw new Fail(Fail.BAD, "该班级名额已满");
        }
        if (!store.applications.containsKey(u.getString("uuid") + "/" + planId)) {
            throw new Fail(Fail.BAD, "请先填写报名信息");
        }
        if (plan.getDoubleValue("amount") > FREE) {
            u.put("plan_uuid", planId);
            u.put("plan_state", "applied");
            return Reply.ok("报名成功, 请支付学费");
        }
        store.joinPlan(u, plan);
        return Reply.ok("成功加入班级");
    }

    /** Cancels the caller's application or membership of the plan (the tuition is not refunded, see the agreement). */
    private Reply remove(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = plan(req.need("planId"));
        if (!plan.getString("plan_uuid").equals(u.getString("plan_uuid"))) {
            throw new Fail(Fail.BAD, "您没有报名该班级");
        }
        boolean member = "member".equals(u.getString("plan_state"));
        store.leavePlan(u);
        return Reply.ok(member ? "已退出班级" : "已取消报名");
    }

    /**
     * The app sends no plan and no amount: charges the price of the caller's plan waiting for
     * payment from the balance, logs it, and makes the caller a member.
     */
    private Reply payTuition(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = store.plans.get(u.getString("plan_uuid"));
        if (plan == null || !"applied".equals(u.getString("plan_state"))) {
            throw new Fail(Fail.BAD, "没有待支付学费的班级");
        }
        store.money(u, -plan.getDoubleValue("amount"), "学费: " + plan.getString("title"), plan.getString("image"));
        store.joinPlan(u, plan);
        return Reply.ok("支付成功");
    }

    /**
     * {"payload": HealthForm} for the caller's plan, tag start or end (the end sheet with both
     * photos): stored per plan in the user's sheets, which ends the polling prompt; the weight
     * also goes into the weight history.
     */
    private Reply healthSheet(Req req) {
        JSONObject u = store.caller(req);
        JSONObject plan = plan(req.need("planId"));
        String planId = plan.getString("plan_uuid");
        String tag = req.need("tag");
        if (!"start".equals(tag) && !"end".equals(tag)) {
            throw new Fail(Fail.BAD, "tag 只能是 start 或 end");
        }
        if (!planId.equals(u.getString("plan_uuid")) || !"member".equals(u.getString("plan_state"))) {
            throw new Fail(Fail.BAD, "您不在该班级");
        }
        JSONObject form = req.body.getJSONObject("payload");
        if (form == null || Util.num(Util.str(form, "weight"), 0) <= 0) {
            throw new Fail(Fail.BAD, "请填写体重");
        }
        if ("end".equals(tag) && (Util.isBlank(Util.str(form, "frontImgUrl"))
                || Util.isBlank(Util.str(form, "sideImgUrl")))) {
            throw new Fail(Fail.BAD, "请上传正面和侧面照片");
        }
        JSONObject sheet = new JSONObject(true);
        for (String k : SHEET_KEYS) {
            if (Util.str(form, k) != null) {
                sheet.put(k, Util.str(form, k));
            }
        }
        sheet.put("create_datetime", Util.now());
        JSONObject sheets = u.getJSONObject("sheets");
        if (sheets == null) {
            sheets = new JSONObject(true);
            u.put("sheets", sheets);
        }
        sheets.put(planId + "/" + tag, sheet);
        JSONObject w = new JSONObject(true);
        w.put("user_uuid", u.getString("uuid"));
        w.put("weight", sheet.getString("weight"));
        w.put("date", Util.today());
        w.put("create_datetime", Util.now());
        store.weights.add(w);
        return Reply.ok("提交成功");
    }

    private JSONObject plan(String planId) {
        JSONObject plan = store.plans.get(planId);
        if (plan == null) {
            throw new Fail(Fail.UNKNOWN, "班级不存在");
        }
        return plan;
    }
}
