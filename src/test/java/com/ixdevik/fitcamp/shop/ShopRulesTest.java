/*
 * Calls the shop server's endpoints directly through ShopDesk, without the app's screens, and
 * reads each answer's head code. One test places, rejects and returns orders to check the rules on
 * balance, total, stock, credits and order ownership. The other creates an Alipay recharge and
 * shows that the balance moves only after the provider marks it paid, and only once.
 */
package com.ixdevik.fitcamp.shop;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.ShopDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the shop jobs rest on, at the server: what a purchase checks and moves, what a return
 * gives back, and when a recharge reaches the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopRulesTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void purchaseChecksBalanceTotalAndStockAndReturnGivesBack() {
        String uid = newUser("13900001020");
        // a new balance is 0
        assertFails("余额不足", () -> ShopDesk.order(server.server, uid, ShopSteps.BANDS, "五件套", 1));
        ShopDesk.credit(server.server, uid, 5000);
        ShopDesk.credits(server.server, uid, 20);

        // the total must be what the goods cost (sku price × number + mail fee − credit)
        JSONObject buy = body(uid, ShopSteps.PROTEIN, "5磅", 1, "239.00", "");
        assertEquals("2", call(uid, "/supermarket/buyGoods", buy).getJSONObject("head").getString("code"));
        buy.put("total_amount", "457.00");
        buy.put("credit", "20");
        // 457.00 with 20 credits (2 yuan off) is accepted: the balance falls to 5000 − 457 =
        // 4543.00, the credits to 0, and the stock to 29.
        assertEquals("0", call(uid, "/supermarket/buyGoods", buy).getJSONObject("head").getString("code"));
        assertEquals("4543.00", ShopDesk.user(server.server, uid, "balance"));
        assertEquals("0", ShopDesk.user(server.server, uid, "score_money"));
        assertEquals(29, ShopDesk.stock(server.server, ShopSteps.PROTEIN));

        // more than the stock
        assertFails("库存不足", () -> ShopDesk.order(server.server, uid, ShopSteps.PROTEIN, "2磅", 30));

        // a return: stock, balance and credits back; once only
        String no = ShopDesk.orders(server.server, uid).get(0).getString("order_number");
        JSONObject cancel = get(uid, "/supermarket/cancel/" + no);
        assertEquals("0", cancel.getJSONObject("head").getString("code"));
        assertEquals("5000.00", ShopDesk.user(server.server, uid, "balance"));
        assertEquals("20", ShopDesk.user(server.server, uid, "score_money"));
        assertEquals(30, ShopDesk.stock(server.server, ShopSteps.PROTEIN));
        // Cancelling the same order a second time answers code 3, and nothing is refunded twice.
        assertEquals("3", get(uid, "/supermarket/cancel/" + no).getJSONObject("head").getString("code"));
        // another user sees no such order
        assertEquals("4", get(newUser("13900001021"), "/supermarket/getOrderDetail/" + no)
                .getJSONObject("head").getString("code"));
    }

    @Test
    public void rechargeReachesTheBalanceOnlyWhenThePaymentIsConfirmed() {
        String uid = newUser("13900001022");
        JSONObject fee = new JSONObject();
        fee.put("total_fee", 1250);
        // total_fee here is in fen (1250), while the status check below sends it in yuan (12.5).
        String no = call(uid, "/pay/aliOrder", fee).getJSONObject("body").getString("my_order_no");
        JSONObject check = new JSONObject();
        check.put("out_trade_no", no);
        check.put("total_fee", 12.5);

        // Before providerPaid, the check reports unpaid and the balance stays at 0.00.
        assertFalse(call(uid, "/pay/checkAliRes", check).getJSONObject("body").getBooleanValue("pay_status"));
        assertEquals("0.00", ShopDesk.user(server.server, uid, "balance"));
        ShopDesk.providerPaid(server.server, no);
        assertTrue(call(uid, "/pay/checkAliRes", check).getJSONObject("body").getBooleanValue("pay_status"));
        // A repeated check still reports paid, yet the balance grows only once, to 12.50, with a
        // single income record.
        assertTrue(call(uid, "/pay/checkAliRes", check).getJSONObject("body").getBooleanValue("pay_status"));
        assertEquals("12.50", ShopDesk.user(server.server, uid, "balance"));
        JSONObject records = get(uid, "/money/incomeDetail/" + uid + "/0/20");
        assertEquals(1, records.getJSONObject("body").getJSONArray("record_list").size());
    }

    private String newUser(String phone) {
        return fitserver.ShopDesk.newUser(server.server, phone);
    }

    private JSONObject call(String uid, String path, JSONObject body) {
        return ShopDesk.call(server.server, uid, "POST", path, body);
    }

    private JSONObject get(String uid, String path) {
        // GET requests send no body.
        return ShopDesk.call(server.server, uid, "GET", path, null);
    }

    /**
     * Each call adds a fresh address for the user and builds a one-line order around it. The sku
     * goes in the color field and the count is sent as a string.
     */
    private JSONObject body(String uid, String goods, String sku, int n, String total, String credit) {
        JSONObject addr = new JSONObject();
        addr.put("name", "张三");
        addr.put("phone", "13800000000");
        addr.put("address", "幸福路1号");
        String addressId = call(uid, "/supermarket/addAddress", addr).getJSONObject("body")
                .getJSONObject("new_address").getString("address_uuid");
        JSONObject line = new JSONObject();
        line.put("goods_uuid", goods);
        line.put("color", sku);
        line.put("number", String.valueOf(n));
        JSONObject buy = new JSONObject();
        buy.put("address_uuid", addressId);
        buy.put("goods_list", java.util.Collections.singletonList(line));
        buy.put("total_amount", total);
        buy.put("credit", credit);
        return buy;
    }

    /**
     * Only AssertionError is caught. The final throw sits outside the try, so a call that runs
     * without failing is itself reported as a failure.
     */
    private static void assertFails(String reason, Runnable r) {
        try {
            r.run();
        } catch (AssertionError e) {
            assertTrue(e.getMessage(), e.getMessage().contains(reason));
            return;
        }
        throw new AssertionError("did not fail: " + reason);
    }
}
