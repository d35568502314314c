package fitserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-side desk for the shop area: what happens outside the app (a balance credited by the
 * operator, credits earned, an order sent, a payment the provider confirms) and reads of what
 * the server stored.
 */
public final class ShopDesk {

    private ShopDesk() {
    }

    /** A user as a first login makes one (for the server-side rule tests); the uid. */
    public static String newUser(FitServer server, String phone) {
        Store store = server.store();
        synchronized (store) {
            return store.newUser(phone).getString("uuid");
        }
    }

    /** Credits the user's balance (yuan), with its money record. */
    public static void credit(FitServer server, String uid, double yuan) {
        Store store = server.store();
        synchronized (store) {
            store.money(store.user(uid), yuan, "充值", null);
        }
    }

    /** Gives the user credits, with their score record (a sign-in). */
    public static void credits(FitServer server, String uid, int credits) {
        Store store = server.store();
        synchronized (store) {
            store.score(store.user(uid), credits, "签到", "sign");
        }
    }

    /** The operator sends the order. */
    public static void ship(FitServer server, String orderNo) {
        synchronized (server.store()) {
            server.shop.ship(orderNo);
        }
    }

    /** The payment provider confirms a recharge order as paid. */
    public static void providerPaid(FitServer server, String rechargeNo) {
        synchronized (server.store()) {
            server.shop.provider(rechargeNo);
        }
    }

    /** The user's orders, oldest first (copies). */
    public static List<JSONObject> orders(FitServer server, String uid) {
        synchronized (server.store()) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : server.shop.orders) {
                if (uid.equals(o.getString("user_uuid"))) {
                    list.add((JSONObject) o.clone());
                }
            }
            return list;
        }
    }

    /** The recharge orders of the user (copies). */
    public static List<JSONObject> recharges(FitServer server, String uid) {
        synchronized (server.store()) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject r : server.shop.recharges.values()) {
                if (uid.equals(r.getString("user_uuid"))) {
                    list.add((JSONObject) r.clone());
                }
            }
            return list;
        }
    }

    /** A stored field of the user (balance, score_money). */
    public static String user(FitServer server, String uid, String key) {
        Store store = server.store();
        synchronized (store) {
            return store.user(uid).getString(key);
        }
    }

    /** The stock left of a goods. */
    public static int stock(FitServer server, String goodsId) {
        Store store = server.store();
        synchronized (store) {
            for (Object o : store.goods) {
                if (goodsId.equals(((JSONObject) o).getString("goods_uuid"))) {
                    return ((JSONObject) o).getIntValue("stock");
                }
            }
            throw new AssertionError("no goods " + goodsId);
        }
    }

    /**
     * What the user did earlier in another session, through the API as the app calls it: an
     * address, then a paid order of one goods (the balance must cover it). Returns the order number.
     */
    public static String order(FitServer server, String uid, String goodsId, String sku, int number) {
        return order(server, uid, goodsId, sku, number, 0);
    }

    /** The same, with credits taken off (10 credits = 1 yuan). */
    public static String order(FitServer server, String uid, String goodsId, String sku, int number, int credits) {
        JSONArray have = call(server, uid, "POST", "/supermarket/getAddress", new JSONObject())
                .getJSONObject("body").getJSONArray("address_info");
        JSONObject addr = have.isEmpty() ? null : have.getJSONObject(0);
        if (addr == null) {
            JSONObject a = new JSONObject();
            a.put("name", "张三");
            a.put("phone", "13800000000");
            a.put("address", "幸福路1号");
            addr = call(server, uid, "POST", "/supermarket/addAddress", a).getJSONObject("body")
                    .getJSONObject("new_address");
        }
        JSONObject g = call(server, uid, "GET", "/supermarket/getGoodsDetail/" + goodsId, null)
                .getJSONObject("body").getJSONObject("goods_detail");
        double price = Double.parseDouble(g.getString("present_price"));
        for (Object o : g.getJSONArray("sku")) {
            if (sku.equals(((JSONObject) o).getString("item_name"))) {
                price = Double.parseDouble(((JSONObject) o).getString("item_price"));
            }
        }
        JSONObject line = new JSONObject();
        line.put("goods_uuid", goodsId);
        line.put("title", g.getString("title"));
        line.put("color", sku);
        line.put("number", String.valueOf(number));
        line.put("present_price", String.valueOf(price));
        line.put("mail_fee", g.getString("mail_fee"));
        line.put("image_url_list", g.getJSONArray("image_url_list"));
        JSONArray lines = new JSONArray();
        lines.add(line);
        JSONObject buy = new JSONObject();
        buy.put("user_uuid", uid);
        buy.put("address_uuid", addr.getString("address_uuid"));
        buy.put("goods_list", lines);
        buy.put("total_amount", String.valueOf(price * number + Double.parseDouble(g.getString("mail_fee")) - credits / 10.0));
        buy.put("credit", credits > 0 ? String.valueOf(credits) : "");
        JSONObject reply = call(server, uid, "POST", "/supermarket/buyGoods", buy);
        if (!"0".equals(reply.getJSONObject("head").getString("code"))) {
            throw new AssertionError(reply.toJSONString());
        }
        return reply.getJSONObject("body").getString("order_number");
    }

    /** One API call as the app makes it (X-User-Id); the whole envelope. */
    public static JSONObject call(FitServer server, String uid, String method, String path, JSONObject body) {
        return Api.call(server, uid, method, path, body == null ? null : body.toJSONString());
    }
}
