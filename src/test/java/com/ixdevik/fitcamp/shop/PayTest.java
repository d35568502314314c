package com.ixdevik.fitcamp.shop;

import android.view.View;
import android.widget.ListView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.CartOrderConfirmFrg;
import com.ixdevik.fitcamp.frg.resources.MyOrderFrg;
import com.ixdevik.fitcamp.frg.resources.PaySuccessFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.ShopDesk;

import static com.ixdevik.fitcamp.shop.ShopSteps.child;
import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * PaymentDlg. The payment stand-ins answer unpaid and a new balance is 0: the order goes to
 * the local waiting list ("待支付"), from where it is paid later (balance credited) or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void unpaidOrderWaitsThenIsPaidOrDeleted() {
        String uid = AppDriver.loginNewUser("13900001006");
        NaviActivity market = ShopSteps.supermarket();
        NaviActivity myOrders = unpaidOrder(market, true);

        // the waiting row offers delete and pay
        ListView list = ShopSteps.waitRows(myOrders, R.id.list_order, 1);
        View row = child(list, 0);
        assertEquals("待支付", text(row, R.id.text_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_pay).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.text_cancel).getVisibility());
        assertEquals(0, ShopDesk.orders(server.server, uid).size());

        // the balance too low: PaymentDlg says so and the order keeps waiting
        click(row.findViewById(R.id.text_pay));
        NaviActivity resume = ShopSteps.next(myOrders);
        assertTrue(AppDriver.hosted(resume) instanceof CartOrderConfirmFrg);
        click(resume, R.id.text_buy);
        ShopSteps.pay(resume, R.id.pay_balance);
        ShopSteps.waitToast("余额不足，请选择其他支付方式");

        // credited on the server; the user closes the dialog and pays again from the balance
        ShopDesk.credit(server.server, uid, 50);
        click(ShopSteps.dialog(resume, "pay").getView().findViewById(R.id.btn_cancel));
        click(resume, R.id.text_buy);
        final View dlg = ShopSteps.dialog(resume, "pay").getView();
        ShopSteps.waitFor(() -> text(dlg, R.id.pay_balance).endsWith("¥50.00"));
        click(dlg.findViewById(R.id.text_pay));
        ShopSteps.waitToast("下单成功");
        assertTrue(AppDriver.hosted(ShopSteps.<NaviActivity>next(resume)) instanceof PaySuccessFrg);
        assertEquals(1, ShopDesk.orders(server.server, uid).size());
        assertEquals("3.00", ShopDesk.user(server.server, uid, "balance"));

        // another unpaid order, deleted from the waiting list
        NaviActivity again = unpaidOrder(ShopSteps.supermarket(), false);
        list = ShopSteps.waitRows(again, R.id.list_order, 1);
        click(child(list, 0).findViewById(R.id.text_delete));
        ShopSteps.layout(list);
        assertEquals(0, AppDriver.rows(list));
        click(again, R.id.text_all);
        click(again, R.id.text_wait);
        assertEquals(0, AppDriver.rows(list));
    }

    /** Bands in the cart → checkout → an address (first time) → Alipay: unpaid → my orders. */
    private static NaviActivity unpaidOrder(NaviActivity market, boolean firstAddress) {
        NaviActivity detail = ShopSteps.openGoods(market, R.id.relative_equipment, "弹力带套装");
        click(detail.findViewById(R.id.text_car));
        ShopSteps.chooseSpec(detail, 0, 0);
        click(detail, R.id.navi_right_img);
        NaviActivity cart = ShopSteps.next(detail);
        ListView list = ShopSteps.layout((ListView) cart.findViewById(R.id.listview));
        click(child(list, 0).findViewById(R.id.image_select));
        click(cart, R.id.text_balance);
        NaviActivity confirm = ShopSteps.next(cart);
        if (firstAddress) {
            ShopSteps.addAddressFromOrder(confirm, "赵六", "13755556666", "跑步街2号");
        }
        click(confirm, R.id.text_buy);
        ShopSteps.pay(confirm, R.id.pay_ali);
        NaviActivity myOrders = waitNext(confirm);
        assertTrue(AppDriver.hosted(myOrders) instanceof MyOrderFrg);
        return myOrders;
    }

    /** The activity the screen starts once the payment stand-in has answered. */
    private static NaviActivity waitNext(final NaviActivity from) {
        ShopSteps.waitFor(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return ShopSteps.next(from);
    }
}
