/*
 * Serves the shop and wallet routes that register binds on the Router: each handler reads a Req,
 * resolves the caller or the uid through Store (which fails on an unknown user), reads or changes
 * the shared goods, address, order and recharge data, and returns a Reply. Goods and order lists
 * page by a cursor, which is the key of the last row the client already has, while balance and
 * credit records page by a 0-based page number; both use the absolute value of size. buy checks
 * the goods, quantities, stock, credits and the client's total before it calls Store.money, so a
 * purchase refused by these checks or for lack of balance leaves stock and records as they were.
 * cancel puts back the order's stock, total and credits. A recharge reaches the balance only in
 * checkRecharge, once, after provider has marked it paid.
 */
package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The supermarket (seeded goods with their stock), addresses, orders with their courier trail,
 * the balance and credit records (Store.money/score) and recharge orders. The tuition fee is
 * PlanApi's.
 *
 * An order's send_status: "0" paid, waiting to be sent; "1" sent; "2" cancelled (refunded).
 * Buying charges the computed total (goods at their sku price × number + mail fees, less 10
 * credits = 1 yuan) from the balance and the credits, writing the money and credit records.
 * Recharge orders are paid only when the payment provider says so (provider(): nothing here
 * calls it; the stand-ins in the app answer unpaid).
 */
final class ShopApi {

    /** The categories SuperMarketFrg's tabs ask for, and their count keys. */
    private static final String[][] COUNTS = {{"ZhuangBei", "equip_num"}, {"PeiCan", "PeiCan_num"},
            {"BuPin", "BuPin_num"}, {"ZhouBian", "ZhouBian_num"}, {"ZhiNengCheng", "ZhiNengCheng_num"}};
    static final String WAIT_SEND = "0";
    static final String SENT = "1";
    static final String CANCELLED = "2";

    final Store store;
    /** Addresses by user uuid, oldest first: address_uuid, name, phone, province, city, address. */
    private final Map<String, List<JSONObject>> addresses = new HashMap<>();
    /** Orders of all users, oldest first (OrderInfo keys, plus credit, leave_word and kuaidi). */
    final List<JSONObject> orders = new ArrayList<>();
    /** Recharge orders by my_order_no: user_uuid, fen, channel, paid, credited. */
    final Map<String, JSONObject> recharges = new HashMap<>();

    ShopApi(Store store) {
        this.store = store;
    }

    void register(Router r) {
        r.get("/supermarket/getAllGoodsBySize/{size}/{last}", this::allGoods);
        r.post("/supermarket/getCategoryGoodsBySize/{size}/{last}", this::categoryGoods);
        r.get("/supermarket/getBuyCategory/{uid}", this::boughtCategories);
        r.get("/supermarket/getGoodsDetail/{id}", this::goodsDetail);
        r.post("/supermarket/getAddress", this::addressList);
        r.post("/supermarket/addAddress", this::addAddress);
        r.post("/supermarket/changeAddress", this::changeAddress);
        r.post("/supermarket/delAddress", this::delAddress);
        r.post("/supermarket/buyGoods", this::buy);
        r.post("/supermarket/getUserAllOrder/{size}/{last}", req -> orderPage(req, null));
        r.post("/supermarket/getUserOrderWillSend/{size}/{last}", req -> orderPage(req, WAIT_SEND));
        r.post("/supermarket/getUserOrderSendOver/{size}/{last}", req -> orderPage(req, SENT));
        r.post("/supermarket/cancelledOrders/{size}/{last}", req -> orderPage(req, CANCELLED));
        r.get("/supermarket/cancel/{no}", this::cancel);
        r.get("/supermarket/getOrderDetail/{no}", this::orderDetail);
        r.get("/supermarket/goods_kuaidi/{no}", this::kuaidi);
        r.get("/money/getMoneyDetail/{uid}/{page}/{size}", req -> moneyPage(req, null));
        r.get("/money/incomeDetail/{uid}/{page}/{size}", req -> moneyPage(req, "in"));
        r.get("/money/expenditureDetail/{uid}/{page}/{size}", req -> moneyPage(req, "out"));
        r.get("/money_log/token_money_record/{uid}/{type}/{page}/{size}", this::scorePage);
        r.post("/pay/aliOrder", req -> rechargeOrder(req, "ali"));
        r.post("/pay/weixinOrder", req -> rechargeOrder(req, "wx"));
        r.post("/pay/checkAliRes", this::checkRecharge);
        r.post("/pay/checkWeixinRes", this::checkRecharge);
    }

    // ---- goods

    private JSONObject goods(String id) {
        for (Object o : store.goods) {
            if (id.equals(((JSONObject) o).getString("goods_uuid"))) {
                return (JSONObject) o;
            }
        }
        throw new Fail(Fail.UNKNOWN, "商品不存在");
    }

    private Reply allGoods(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("all_goods_num", String.valueOf(store.goods.size()));
        for (String[] c : COUNTS) {
            body.put(c[1], String.valueOf(ofCategory(c[0]).size()));
        }
        body.put("goods_list", after(list(store.goods), "goods_uuid", req));
        return Reply.ok(body);
    }

    private Reply categoryGoods(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("goods_list", after(ofCategory(req.needStr("category", "缺少分类")), "goods_uuid", req));
        return Reply.ok(body);
    }

    private List<JSONObject> ofCategory(String category) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : list(store.goods)) {
            if (category.equals(g.getString("category"))) {
                list.add(g);
            }
        }
        return list;
    }

    /** Distinct categories of the goods in the user's orders that were not cancelled. */
    private Reply boughtCategories(Req req) {
        String uid = store.user(req.need("uid")).getString("uuid");
        Set<String> categories = new LinkedHashSet<>();
        for (JSONObject o : orders) {
            if (uid.equals(o.getString("user_uuid")) && !CANCELLED.equals(o.getString("send_status"))) {
                for (JSONObject line : list(o.getJSONArray("goods_list"))) {
                    categories.add(goods(line.getString("goods_uuid")).getString("category"));
                }
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("category_list", new ArrayList<>(categories));
        return Reply.ok(body);
    }

    /** The goods and two suggestions: the goods that follow it in the catalogue. */
    private Reply goodsDetail(Req req) {
        JSONObject g = goods(req.need("id"));
        List<JSONObject> all = list(store.goods);
        List<JSONObject> suggest = new ArrayList<>();
        int at = all.indexOf(g);
        for (int i = 1; i < all.size() && suggest.size() < 2; i++) {
            suggest.add(all.get((at + i) % all.size()));
        }
        JSONObject body = new JSONObject(true);
        body.put("goods_detail", g);
        body.put("suggest_goods", suggest);
        return Reply.ok(body);
    }

    // ---- addresses

    private List<JSONObject> addressesOf(JSONObject u) {
        List<JSONObject> list = addresses.get(u.getString("uuid"));
        if (list == null) {
            list = new ArrayList<>();
            addresses.put(u.getString("uuid"), list);
        }
        return list;
    }

    private JSONObject address(JSONObject u, String id) {
        for (JSONObject a : addressesOf(u)) {
            if (a.getString("address_uuid").equals(id)) {
                return a;
            }
        }
        throw new Fail(Fail.UNKNOWN, "收货地址不存在");
    }

    private Reply addressList(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("address_info", addressesOf(store.caller(req)));
        return Reply.ok(body);
    }

    private Reply addAddress(Req req) {
        JSONObject u = store.caller(req);
        JSONObject a = new JSONObject(true);
        a.put("address_uuid", Util.newId());
        fill(a, req);
        addressesOf(u).add(a);
        JSONObject body = new JSONObject(true);
        body.put("new_address", a);
        return Reply.ok("添加成功", body);
    }

    private Reply changeAddress(Req req) {
        JSONObject a = address(store.caller(req), req.needStr("address_uuid", "缺少地址"));
        fill(a, req);
        JSONObject body = new JSONObject(true);
        body.put("new_address", a);
        return Reply.ok("修改成功", body);
    }

    private static void fill(JSONObject a, Req req) {
        a.put("name", req.needStr("name", "请填写收货人"));
        a.put("phone", req.needStr("phone", "请填写手机号"));
        a.put("address", req.needStr("address", "请填写详细地址"));
        for (String k : new String[]{"province", "city"}) {
            String v = req.str(k);
            a.put(k, v == null ? (a.containsKey(k) ? a.getString(k) : "") : v.trim());
        }
    }

    private Reply delAddress(Req req) {
        JSONObject u = store.caller(req);
        addressesOf(u).remove(address(u, req.needStr("address_uuid", "缺少地址")));
        return Reply.ok("删除成功");
    }

    // ---- orders

    /**
     * Checks stock, balance and credits, then charges the computed total and creates the order
     * (waiting to be sent). The total the app sends must match the computed one.
     */
    private Reply buy(Req req) {
        JSONObject u = store.caller(req);
        JSONObject addr = address(u, req.needStr("address_uuid", "请选择收货地址"));
        JSONArray sent = req.body.getJSONArray("goods_list");
        if (sent == null || sent.isEmpty()) {
            throw new Fail(Fail.BAD, "没有商品");
        }
        JSONArray lines = new JSONArray();
        long cents = 0;
        Map<String, Integer> want = new HashMap<>();
        for (JSONObject s : list(sent)) {
            JSONObject g = goods(Util.str(s, "goods_uuid"));
            int number = (int) Util.num(Util.str(s, "number"), 0);
            if (number <= 0) {
                throw new Fail(Fail.BAD, "商品数量不正确");
            }
            String color = Util.str(s, "color");
            String price = skuPrice(g, color);
            String id = g.getString("goods_uuid");
            want.put(id, (want.containsKey(id) ? want.get(id) : 0) + number);
            cents += Math.round(Util.num(price, 0) * 100) * number + Math.round(Util.num(g.getString("mail_fee"), 0) * 100);
            JSONObject line = new JSONObject(true);
            line.put("goods_uuid", id);
            line.put("title", g.getString("title"));
            line.put("color", color);
            line.put("number", String.valueOf(number));
            line.put("present_price", price);
            line.put("mail_fee", g.getString("mail_fee"));
            line.put("image_url_list", g.getJSONArray("image_url_list"));
            lines.add(line);
        }
        for (Map.Entry<String, Integer> w : want.entrySet()) {
            if (goods(w.getKey()).getIntValue("stock") < w.getValue()) {
                throw new Fail(Fail.DENIED, goods(w.getKey()).getString("title") + " 库存不足");
            }
        }
        double credit = Util.num(req.str("credit"), 0);
        if (credit < 0 || credit > Util.num(u.getString("score_money"), 0) + 0.001) {
            throw new Fail(Fail.DENIED, "学分不足");
        }
        long total = Math.max(0, cents - Math.round(credit * 10));
        if (Math.round(Util.num(req.str("total_amount"), -1) * 100) != total) {
            throw new Fail(Fail.BAD, "订单金额不符, 应付 " + money(total));
        }
        String no = Util.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + Util.newId().substring(0, 6);
        String image = lines.getJSONObject(0).getJSONArray("image_url_list").getString(0);
        store.money(u, -total / 100.0, "购买商品", image);
        if (credit > 0) {
            store.score(u, -credit, "购物抵扣", "deduct");
        }
        for (Map.Entry<String, Integer> w : want.entrySet()) {
            JSONObject g = goods(w.getKey());
            g.put("stock", g.getIntValue("stock") - w.getValue());
        }
        JSONObject o = new JSONObject(true);
        o.put("order_number", no);
        o.put("user_uuid", u.getString("uuid"));
        o.put("create_datetime", Util.now());
        o.put("send_status", WAIT_SEND);
        o.put("logistics_number", null);
        for (String k : new String[]{"name", "phone", "province", "city", "address"}) {
            o.put(k, addr.getString(k));
        }
        o.put("goods_list", lines);
        o.put("order_total_amount", money(total));
        o.put("credit", Util.text(credit));
        o.put("leave_word", req.str("leave_word"));
        JSONArray trail = new JSONArray();
        o.put("kuaidi", trail);
        trail.add(step("订单已提交, 等待发货"));
        orders.add(o);
        JSONObject body = new JSONObject(true);
        body.put("order_number", no);
        return Reply.ok("下单成功", body);
    }

    /** The price of the sku named color, else the goods' present price. */
    private static String skuPrice(JSONObject g, String color) {
        for (JSONObject s : list(g.getJSONArray("sku"))) {
            if (s.getString("item_name").equals(color)) {
                return s.getString("item_price");
            }
        }
        return g.getString("present_price");
    }

    private static JSONObject step(String context) {
        JSONObject s = new JSONObject(true);
        s.put("context", context);
        s.put("time", Util.now());
        return s;
    }

    private static String money(long cents) {
        return String.format(Locale.US, "%d.%02d", cents / 100, cents % 100);
    }

    /** The caller's orders in one state (null = all), newest first, after the cursor. */
    private Reply orderPage(Req req, String state) {
        String uid = store.caller(req).getString("uuid");
        List<JSONObject> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject o = orders.get(i);
            if (uid.equals(o.getString("user_uuid")) && (state == null || state.equals(o.getString("send_status")))) {
                list.add(o);
            }
        }
        JSONObject body = new JSONObject(true);
        body.put("order_info", after(list, "order_number", req));
        return Reply.ok(body);
    }

    private JSONObject order(Req req) {
        String uid = store.caller(req).getString("uuid");
        String no = req.need("no");
        for (JSONObject o : orders) {
            if (no.equals(o.getString("order_number")) && uid.equals(o.getString("user_uuid"))) {
                return o;
            }
        }
        throw new Fail(Fail.UNKNOWN, "订单不存在");
    }

    /** Cancels (or returns) the order: stock, balance and credits go back. */
    private Reply cancel(Req req) {
        JSONObject o = order(req);
        if (CANCELLED.equals(o.getString("send_status"))) {
            throw new Fail(Fail.DENIED, "订单已取消");
        }
        JSONObject u = store.user(o.getString("user_uuid"));
        for (JSONObject line : list(o.getJSONArray("goods_list"))) {
            JSONObject g = goods(line.getString("goods_uuid"));
            g.put("stock", g.getIntValue("stock") + line.getIntValue("number"));
        }
        JSONObject first = o.getJSONArray("goods_list").getJSONObject(0);
        store.money(u, Util.num(o.getString("order_total_amount"), 0), "退货退款",
                first.getJSONArray("image_url_list").getString(0));
        double credit = Util.num(o.getString("credit"), 0);
        if (credit > 0) {
            store.score(u, credit, "退货退回学分", "deduct");
        }
        o.put("send_status", CANCELLED);
        o.getJSONArray("kuaidi").add(step("订单已取消, 货款已退回余额"));
        return Reply.ok("退货成功");
    }

    /** Sends the order (what the operator does): a logistics number and a step in the trail. */
    void ship(String no) {
        for (JSONObject o : orders) {
            if (no.equals(o.getString("order_number")) && WAIT_SEND.equals(o.getString("send_status"))) {
                o.put("send_status", SENT);
                o.put("logistics_number", "SF" + no.substring(no.length() - 10));
                o.getJSONArray("kuaidi").add(step("已发货, 快递单号 " + o.getString("logistics_number")));
                return;
            }
        }
        throw new Fail(Fail.UNKNOWN, "没有待发货的订单 " + no);
    }

    private Reply orderDetail(Req req) {
        JSONObject body = new JSONObject(true);
        body.put("order_info", order(req));
        return Reply.ok(body);
    }

    private Reply kuaidi(Req req) {
        JSONArray trail = order(req).getJSONArray("kuaidi");
        List<Object> newestFirst = new ArrayList<>(trail);
        java.util.Collections.reverse(newestFirst);
        JSONObject body = new JSONObject(true);
        body.put("goods_kuaidi", newestFirst);
        return Reply.ok(body);
    }

    // ---- money and credit records

    private Reply moneyPage(Req req, String type) {
        JSONObject body = new JSONObject(true);
        body.put("record_list", page(store.moneyLogs, store.user(req.need("uid")), type, req));
        return Reply.ok(body);
    }

    private Reply scorePage(Req req) {
        String type = req.need("type");
        if (!"all".equals(type) && !"in".equals(type) && !"out".equals(type)) {
            throw new Fail(Fail.BAD, "类型不正确");
        }
        JSONObject body = new JSONObject(true);
        body.put("record_list", page(store.scoreLogs, store.user(req.need("uid")), "all".equals(type) ? null : type, req));
        return Reply.ok(body);
    }

    /** Page {page} (0-based) of {size} of the user's records of one type (null = all), newest first. */
    private static List<JSONObject> page(List<JSONObject> logs, JSONObject u, String type, Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) {
            JSONObject r = logs.get(i);
            if (u.getString("uuid").equals(r.getString("user_uuid")) && (type == null || type.equals(r.getString("type")))) {
                list.add(r);
            }
        }
        int size = Math.abs(req.number("size"));
        int from = Math.min(list.size(), Math.max(0, req.number("page")) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- recharge

    /** A pending recharge order of total_fee fen; WeChat also gets its (dummy) prepay parameters. */
    private Reply rechargeOrder(Req req, String channel) {
        JSONObject u = store.caller(req);
        int fen = (int) Util.num(req.str("total_fee"), 0);
        if (fen <= 0) {
            throw new Fail(Fail.BAD, "充值金额不正确");
        }
        JSONObject r = new JSONObject(true);
        String no = "R" + Util.newId().substring(0, 20);
        r.put("my_order_no", no);
        r.put("user_uuid", u.getString("uuid"));
        r.put("fen", fen);
        r.put("channel", channel);
        r.put("paid", false);
        r.put("credited", false);
        recharges.put(no, r);
        JSONObject body = new JSONObject(true);
        body.put("my_order_no", no);
        if ("wx".equals(channel)) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", "YOUR_WX_APP_ID");
            wx.put("partnerid", "0000000000");
            wx.put("prepayid", "wx" + no);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", Util.newId());
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", Util.md5(no));
            body.put("wx_order", wx);
        }
        return Reply.ok(body);
    }

    /** The payment provider reports the recharge order paid (a test stands in for it). */
    void provider(String orderNo) {
        JSONObject r = recharges.get(orderNo);
        if (r == null) {
            throw new Fail(Fail.UNKNOWN, "充值订单不存在");
        }
        r.put("paid", true);
    }

    /** pay_status: whether the provider reported the order paid; a paid order is credited once. */
    private Reply checkRecharge(Req req) {
        JSONObject r = recharges.get(req.needStr("out_trade_no", "缺少订单号"));
        if (r == null || !r.getString("user_uuid").equals(store.caller(req).getString("uuid"))) {
            throw new Fail(Fail.UNKNOWN, "充值订单不存在");
        }
        if (r.getBooleanValue("paid") && !r.getBooleanValue("credited")) {
            r.put("credited", true);
            store.money(store.user(r.getString("user_uuid")), r.getIntValue("fen") / 100.0, "充值", null);
        }
        JSONObject body = new JSONObject(true);
        body.put("pay_status", r.getBooleanValue("paid"));
        return Reply.ok(body);
    }

    // ---- helpers

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> list = new ArrayList<>();
        if (a != null) {
            for (Object o : a) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** The next |size| rows after the row whose key is the {last} cursor ("" = from the start). */
    private static List<JSONObject> after(List<JSONObject> rows, String key, Req req) {
        String last = req.param("last");
        int from = 0;
        if (!last.isEmpty()) {
            from = rows.size();
            for (int i = 0; i < rows.size(); i++) {
                if (last.equals(rows.get(i).getString(key))) {
                    from = i + 1;
                }
            }
        }
        int size = Math.abs(req.number("size"));
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }
}
