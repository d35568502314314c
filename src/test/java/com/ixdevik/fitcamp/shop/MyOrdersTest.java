/*
 * Checks the my-orders screen against orders placed directly on the server through ShopDesk. One
 * test creates more than a page of orders, moves through the state tabs and returns an order, then
 * checks the refund on the balance. The other opens a shipped order's detail and checks the
 * consignee, total, tracking number and courier trail.
 */
package com.ixdevik.fitcamp.shop;

import android.view.View;
import android.widget.ListView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.OrderDetailFrg;
import com.ixdevik.fitcamp.frg.resources.MyOrderFrg;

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
 * My orders by state with paging, cancel (return) an order; the order detail with
 * the courier trail.
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void ordersByStatePagingAndCancel() {
        String uid = AppDriver.loginNewUser("13900001007");
        ShopDesk.credit(server.server, uid, 2000);
        String sent = ShopDesk.order(server.server, uid, ShopSteps.BANDS, "五件套", 1);
        ShopDesk.ship(server.server, sent);
        // The balance of 2000 covers one shipped bands order at 47 and then ten meal orders at 99
        // each.
        for (int i = 0; i < 10; i++) {
            ShopDesk.order(server.server, uid, ShopSteps.MEAL, "原味", 1);
        }

        NaviActivity market = ShopSteps.supermarket();
        click(market, R.id.relative_order);
        NaviActivity orders = ShopSteps.next(market);
        assertTrue(AppDriver.hosted(orders) instanceof MyOrderFrg);

        // all: newest first, ten a page; the footer brings the eleventh
        ListView list = ShopSteps.waitRows(orders, R.id.list_order, 10);
        // The newest row is a meal order, and its 99.00 includes the 10.00 mail fee.
        assertEquals("减脂代餐粉", text(child(list, 0), R.id.text_title));
        assertEquals("合计：99.00(含运费¥10.00)", text(child(list, 0), R.id.text_sum));
        AppDriver.showFooter(list);
        ShopSteps.waitRows(orders, R.id.list_order, 11);
        // The eleventh row, index 10, is the oldest order: the shipped bands.
        assertEquals("已发货", text(ShopSteps.row(list, 10), R.id.text_state));

        // The text_over tab lists the one shipped order, and text_will lists the ten that are not
        // shipped.
        click(orders, R.id.text_over);
        ShopSteps.waitRows(orders, R.id.list_order, 1);
        click(orders, R.id.text_will);
        ShopSteps.waitRows(orders, R.id.list_order, 10);

        // return the newest: refunded
        click(child(list, 0).findViewById(R.id.text_cancel));
        ShopSteps.clickInDialog(orders, "cancel", R.id.dlgbtn_right);
        ShopSteps.waitToast("退货成功");
        ShopSteps.waitRows(orders, R.id.list_order, 9);
        // After one meal order is refunded: 2000 − 47 − 9 × 99 = 1062.00. Locale.US keeps a dot as
        // the decimal separator.
        assertEquals(String.format(java.util.Locale.US, "%.2f", 2000 - 47 - 9 * 99.0),
                ShopDesk.user(server.server, uid, "balance"));
        // The returned order now appears as the single row under text_reject.
        click(orders, R.id.text_reject);
        ShopSteps.waitRows(orders, R.id.list_order, 1);
    }

    @Test
    public void detailWithCourierTrail() {
        String uid = AppDriver.loginNewUser("13900001008");
        ShopDesk.credit(server.server, uid, 100);
        // Two bands cost 2 × 39 + 8 mail = 86, the 86.00 checked below.
        String no = ShopDesk.order(server.server, uid, ShopSteps.BANDS, "五件套", 2);
        ShopDesk.ship(server.server, no);

        NaviActivity market = ShopSteps.supermarket();
        click(market, R.id.relative_order);
        NaviActivity orders = ShopSteps.next(market);
        ListView list = ShopSteps.waitRows(orders, R.id.list_order, 1);
        click(child(list, 0).findViewById(R.id.linear_goods));
        NaviActivity detail = ShopSteps.next(orders);
        assertTrue(AppDriver.hosted(detail) instanceof OrderDetailFrg);
        ShopSteps.waitText(detail, R.id.text_order_number, no);
        View root = detail.getWindow().getDecorView();
        assertEquals("已发货", text(root, R.id.text_order_state));
        assertEquals("收货人：张三", text(root, R.id.text_name));
        assertEquals("86.00", text(root, R.id.text_total));
        // The tracking number is SF followed by the last ten characters of the order number.
        assertEquals("SF" + no.substring(no.length() - 10), text(root, R.id.text_logistics_number));
        // The trail loads after the rest of the detail. Waiting for the 订单已提交 entry makes sure it
        // is complete before checking that it starts with the shipping entry.
        ShopSteps.waitFor(() -> text(root, R.id.text_kuaidi).contains("订单已提交"));
        String trail = text(root, R.id.text_kuaidi);
        assertTrue(trail, trail.startsWith("已发货, 快递单号 SF"));
    }
}
