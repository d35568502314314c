/*
 * Drives the shop screens under Robolectric against the TestServer rule. A new user adds the bands
 * with quantity 2 to the cart, then the suggested T-shirt in size L, and the badge is checked
 * after each add. The cart is then opened to check the row order, the total when one row is
 * ticked, the total with tick-all, and the swipe-to-delete path, which ends in a confirm dialog.
 */
package com.ixdevik.fitcamp.shop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.ShoppingCartFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdevik.fitcamp.shop.ShopSteps.child;
import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Add to the cart (badge), then the cart: tick, tick all, total, swipe to delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Each test gets its own TestServer, and the ShopSteps and AppDriver calls below work against
     * it.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void addTickTotalAndSwipeDelete() {
        AppDriver.loginNewUser("13900001003");
        NaviActivity detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_equipment, "弹力带套装");

        // the first tap asks for the spec, then adds
        click(detail.findViewById(R.id.text_car));
        // Spec index 0 with a third argument of 1 gives the quantity shown later as "x2" on the
        // bands row.
        ShopSteps.chooseSpec(detail, 0, 1);
        ShopSteps.waitToast("成功加入购物车!");
        // The badge counts cart rows, not units: it reads 1 after two bands and 2 once the shirt
        // is added.
        assertEquals("1", ShopSteps.badge(detail));

        // a suggestion: the T-shirt in size L
        click(detail.findViewById(R.id.suggest_goods).findViewById(R.id.linear_left));
        NaviActivity shirt = ShopSteps.next(detail);
        ShopSteps.waitText(shirt, R.id.text_title, "训练营速干T恤");
        click(shirt.findViewById(R.id.text_car));
        ShopSteps.chooseSpec(shirt, 1, 0);
        assertEquals("2", ShopSteps.badge(shirt));

        // the cart: newest first
        click(shirt, R.id.navi_right_img);
        NaviActivity cart = ShopSteps.next(shirt);
        assertTrue(AppDriver.hosted(cart) instanceof ShoppingCartFrg);
        ListView list = ShopSteps.layout((ListView) cart.findViewById(R.id.listview));
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the shirt, the last item added, so the cart lists the newest row first.
        assertEquals("规格：L", text(child(list, 0), R.id.text_specification));
        assertEquals("x2", text(child(list, 1), R.id.text_number));

        click(child(list, 0).findViewById(R.id.image_select));
        // With only the shirt ticked, the total is 69. Tick-all then adds the two bands at 39
        // each: 69 + 78 = 147.
        assertEquals("¥69.00", text(cart.getWindow().getDecorView(), R.id.text_sum));
        // The tick-all box is the image_select in the same bar as text_sum, not the one inside a
        // row.
        click(((View) cart.findViewById(R.id.text_sum).getParent()).findViewById(R.id.image_select));
        assertEquals("¥147.00", text(cart.getWindow().getDecorView(), R.id.text_sum));

        // swipe the bands row open, tap 删除, confirm
        ShopSteps.swipeLeft(list, 1);
        // After the swipe, child 1 of the row is the revealed menu, and its first child is the
        // delete button.
        ViewGroup menu = (ViewGroup) ((ViewGroup) child(list, 1)).getChildAt(1);
        click(menu.getChildAt(0));
        ShopSteps.clickInDialog(cart, "delete", R.id.dlgbtn_right);
        // The list has to settle and be laid out again before the adapter count and the total show
        // the removal. The shirt stays ticked, so the total falls back to 69.
        ShopSteps.idle();
        ShopSteps.layout(list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("¥69.00", text(cart.getWindow().getDecorView(), R.id.text_sum));
    }
}
