/*
 * Goes through the recharge flow from the wealth screen twice: once with the 50 preset and Alipay,
 * once with a typed 12.5 and WeChat. Each attempt must end with the 支付失败 toast. The server then
 * holds two recharge records whose fen amounts add up to 6250, and the balance stays at 0.00.
 */
package com.ixdevik.fitcamp.shop;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.RechargePayFrg;
import com.ixdevik.fitcamp.frg.user.RechargeFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import fitserver.ShopDesk;

import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Recharge from my wealth: a preset or typed amount, Alipay or WeChat. The stand-ins
 * answer unpaid: the user sees the payment-failed message and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void presetAndTypedAmountsAnswerUnpaid() {
        String uid = AppDriver.loginNewUser("13900001011");
        NaviActivity market = ShopSteps.supermarket();
        click(market, R.id.relative_wealth);
        NaviActivity finance = ShopSteps.next(market);
        click(finance, R.id.btn_recharge);
        NaviActivity recharge = ShopSteps.next(finance);
        assertTrue(AppDriver.hosted(recharge) instanceof RechargeFrg);
        // A new user's balance starts at 0.00; the wait covers the balance arriving from the
        // server.
        ShopSteps.waitText(recharge, R.id.charge_balance, "0.00");

        // a preset, Alipay
        click(recharge, R.id.charge_money_50);
        assertEquals("50", text(recharge.getWindow().getDecorView(), R.id.charge_money_input));
        click(recharge, R.id.charge_commit);
        NaviActivity pay = ShopSteps.next(recharge);
        assertTrue(AppDriver.hosted(pay) instanceof RechargePayFrg);
        // The payment screen shows the preset 50 with two decimals.
        assertEquals("50.00", text(pay.getWindow().getDecorView(), R.id.pay_amount));
        ((RadioGroup) pay.findViewById(R.id.pay_group)).check(R.id.pay_ali);
        click(pay, R.id.btn_confirm);
        ShopSteps.waitToast("支付失败");

        // a typed amount, WeChat
        ((TextView) recharge.findViewById(R.id.charge_money_input)).setText("12.5");
        click(recharge, R.id.charge_commit);
        NaviActivity pay2 = ShopSteps.next(recharge);
        ((RadioGroup) pay2.findViewById(R.id.pay_group)).check(R.id.pay_wx);
        // Clears the earlier toasts so the wait below matches the second failure, not the first
        // one.
        org.robolectric.shadows.ShadowToast.reset();
        click(pay2, R.id.btn_confirm);
        ShopSteps.waitToast("支付失败");

        List<JSONObject> orders = ShopDesk.recharges(server.server, uid);
        assertEquals(2, orders.size());
        // The two records are added together so the check holds in either order. 50 yuan is 5000
        // fen and 12.5 yuan is 1250 fen.
        int fen = orders.get(0).getIntValue("fen") + orders.get(1).getIntValue("fen");
        assertEquals(5000 + 1250, fen);
        assertEquals("0.00", ShopDesk.user(server.server, uid, "balance"));
    }
}
