/*
 * Runs two purchase paths through the shop screens and checks the outcome both on screen and in
 * the server's records read through ShopDesk. The first goes from the cart to CartOrderConfirmFrg,
 * adds an address, offsets 50 credits, leaves a note for the seller and pays from the balance. The
 * second buys straight from the detail screen through OrderConfirmFrg, and a later order reuses
 * that address and spends credits worth more than its total. Both paths reach PaySuccessFrg and
 * are checked against the balance, the credits and the order fields.
 */
package com.ixdevik.fitcamp.shop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.CartOrderConfirmFrg;
import com.ixdevik.fitcamp.frg.resources.OrderConfirmFrg;
import com.ixdevik.fitcamp.frg.resources.PaySuccessFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import fitserver.ShopDesk;

import static com.ixdevik.fitcamp.shop.ShopSteps.child;
import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paid: check out from the cart and buy now: the address, the credit offset
 * (10 credits = 1 yuan), a word to the seller, the total with mail fees; paid from the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void cartCheckoutWithCreditAndWordPaidFromBalance() {
        String uid = AppDriver.loginNewUser("13900001004");
        // A balance of 100 and 50 credits cover the 42 due after the offset, leaving 58.
        ShopDesk.credit(server.server, uid, 100);
        ShopDesk.credits(server.server, uid, 50);
        NaviActivity detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_equipment, "弹力带套装");
        click(detail.findViewById(R.id.text_car));
        ShopSteps.chooseSpec(detail, 0, 0);
        click(detail, R.id.navi_right_img);
        NaviActivity cart = ShopSteps.next(detail);
        ListView list = ShopSteps.layout((ListView) cart.findViewById(R.id.listview));
        click(child(list, 0).findViewById(R.id.image_select));
        // Tapping text_balance on the cart, with the bands row ticked, opens the order
        // confirmation for that row.
        click(cart, R.id.text_balance);

        NaviActivity confirm = ShopSteps.next(cart);
        assertTrue(AppDriver.hosted(confirm) instanceof CartOrderConfirmFrg);
        View root = confirm.getWindow().getDecorView();
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.text_select).getVisibility());
        ShopSteps.addAddressFromOrder(confirm, "李四", "13811112222", "健身路8号");
        assertEquals("收货人：李四", text(root, R.id.text_name));

        // 39 + mail 8; 50 credits take off 5 yuan
        assertEquals("¥8.00", text(root, R.id.text_fare));
        assertEquals("¥47.00", text(root, R.id.text_sum));
        // At ten credits per yuan, 50 credits are worth 5.00 off.
        ShopSteps.waitText(confirm, R.id.text_score, "可用50.0学分抵扣¥5.00");
        ((ToggleButton) confirm.findViewById(R.id.toggle_button)).performClick();
        // With the toggle on, the total is 47 − 5 = 42. This label has one decimal ("¥42.0"),
        // unlike the two-decimal totals around it.
        assertEquals("¥42.0", text(root, R.id.text_sum));
        ((TextView) confirm.findViewById(R.id.edit_message)).setText("请周末送");

        click(confirm, R.id.text_buy);
        ShopSteps.pay(confirm, R.id.pay_balance);
        ShopSteps.waitToast("下单成功");
        NaviActivity done = ShopSteps.next(confirm);
        assertTrue(AppDriver.hosted(done) instanceof PaySuccessFrg);
        // 查看订单: the new order among my orders
        click(done, R.id.text_check_order);
        NaviActivity mine = ShopSteps.next(done);
        ListView orderList = ShopSteps.waitRows(mine, R.id.list_order, 1);
        // The order list shows 47.00, the total before the offset with the 8.00 mail fee. The
        // server stores 42.00 as order_total_amount.
        assertEquals("合计：47.00(含运费¥8.00)", text(ShopSteps.row(orderList, 0), R.id.text_sum));

        List<JSONObject> orders = ShopDesk.orders(server.server, uid);
        assertEquals(1, orders.size());
        assertEquals("42.00", orders.get(0).getString("order_total_amount"));
        assertEquals("请周末送", orders.get(0).getString("leave_word"));
        // 100 − 42 leaves a balance of 58.00, and all 50 credits are spent.
        assertEquals("58.00", ShopDesk.user(server.server, uid, "balance"));
        assertEquals("0", ShopDesk.user(server.server, uid, "score_money"));
        assertEquals(39, ShopDesk.stock(server.server, ShopSteps.BANDS));
        // The supermarket badge is blank once the checkout is done.
        assertEquals("", ShopSteps.badge(ShopSteps.supermarket()));
    }

    @Test
    public void buyNowWithTheDefaultAddress() {
        final String uid = AppDriver.loginNewUser("13900001005");
        // The balance is 1000 and the user has no credits, so the offset toggle starts off.
        ShopDesk.credit(server.server, uid, 1000);
        NaviActivity detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_nurtrition, "乳清蛋白粉");
        click(detail.findViewById(R.id.text_buy));
        // Spec index 1 is 5磅, and a third argument of 1 gives quantity 2.
        ShopSteps.chooseSpec(detail, 1, 1);

        NaviActivity confirm = ShopSteps.next(detail);
        assertTrue(AppDriver.hosted(confirm) instanceof OrderConfirmFrg);
        View root = confirm.getWindow().getDecorView();
        assertEquals("规格：5磅", text(root, R.id.text_specification));
        assertEquals("¥918.00", text(root, R.id.text_sum));
        ShopSteps.addAddressFromOrder(confirm, "王五", "13933334444", "训练营路1号");
        // Only the end of text_address is compared: the street typed above is six characters long.
        assertEquals("训练营路1号", text(root, R.id.text_address).substring(text(root, R.id.text_address).length() - 6));
        // no credits: the toggle stays off
        assertEquals(false, ((ToggleButton) confirm.findViewById(R.id.toggle_button)).isChecked());

        click(confirm, R.id.text_buy);
        ShopSteps.pay(confirm, R.id.pay_balance);
        ShopSteps.waitToast("下单成功");
        assertTrue(AppDriver.hosted(ShopSteps.<NaviActivity>next(confirm)) instanceof PaySuccessFrg);
        // 1000 − 918 leaves a balance of 82.00.
        assertEquals("82.00", ShopDesk.user(server.server, uid, "balance"));
        assertEquals("918.00", ShopDesk.orders(server.server, uid).get(0).getString("order_total_amount"));

        // the address is now the default: the next order shows it at once
        ShopDesk.credits(server.server, uid, 1000);
        detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_equipment, "弹力带套装");
        click(detail.findViewById(R.id.text_buy));
        ShopSteps.chooseSpec(detail, 0, 0);
        NaviActivity again = ShopSteps.next(detail);
        assertEquals(View.VISIBLE, again.findViewById(R.id.linear_address).getVisibility());
        assertEquals("收货人：王五", text(again.getWindow().getDecorView(), R.id.text_name));

        // 1000 credits are worth more than 39 + mail 8: the total stops at 0 and 470 are used
        ShopSteps.waitText(again, R.id.text_score, "可用1000.0学分抵扣¥100.00");
        ((ToggleButton) again.findViewById(R.id.toggle_button)).performClick();
        // The 47 due needs only 470 credits, so the offset is capped and the total stops at 0.00
        // instead of going negative.
        assertEquals("¥0.00", text(again.getWindow().getDecorView(), R.id.text_sum));
        click(again, R.id.text_buy);
        ShopSteps.pay(again, R.id.pay_balance);
        // No toast is awaited here. The test polls the server until the second order is recorded.
        ShopSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShopDesk.orders(server.server, uid).size() == 2;
            }
        });
        // 1000 − 470 leaves 530 credits, and the zero total leaves the balance at 82.00.
        assertEquals("530", ShopDesk.user(server.server, uid, "score_money"));
        assertEquals("82.00", ShopDesk.user(server.server, uid, "balance"));
    }
}
