package com.ixdevik.fitcamp.shop;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.MyOrderFrg;
import com.ixdevik.fitcamp.frg.resources.ShoppingCartFrg;
import com.ixdevik.fitcamp.frg.resources.SuperMarketFrg;
import com.ixdevik.fitcamp.frg.user.FinanceFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.row;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The supermarket from the square tab: category tabs with counts, the goods grid, paging,
 * and its links to my orders, my wealth and the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SupermarketTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void categoriesGridPagingAndLinks() {
        AppDriver.loginNewUser("13900001001");
        NaviActivity market = ShopSteps.supermarket();
        assertTrue(AppDriver.hosted(market) instanceof SuperMarketFrg);

        // the four tabs show their counts; equipment is first
        RelativeLayout food = (RelativeLayout) market.findViewById(R.id.relative_food);
        assertEquals("1", count(food));
        assertEquals("1", count((RelativeLayout) market.findViewById(R.id.relative_equipment)));
        ListView list = ShopSteps.waitRows(market, R.id.list_commodity, 1);
        assertEquals("弹力带套装", text(row(list, 0), R.id.text_title_left));
        assertEquals("¥39.00", text(row(list, 0), R.id.text_present_left));

        // the footer asks for the next page: nothing more in this category
        AppDriver.showFooter(list);
        // no more: the loading row goes away
        ShopSteps.waitFor(() -> AppDriver.adapterOf(list).getCount() == 1);

        // another tab: its own goods
        click(food);
        ShopSteps.waitFor(() -> "减脂代餐粉".equals(text(row(list, 0), R.id.text_title_left)));
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.text_origin_left).getVisibility());

        // links: my orders, my wealth, the cart
        click(market, R.id.relative_order);
        assertEquals(MyOrderFrg.class.getName(), nextFragment(market));
        click(market, R.id.relative_wealth);
        assertEquals(FinanceFrg.class.getName(), nextFragment(market));
        click(market, R.id.navi_right_img);
        assertEquals(ShoppingCartFrg.class.getName(), nextFragment(market));
    }

    private static String count(RelativeLayout tab) {
        return ((android.widget.TextView) ((android.widget.LinearLayout) tab.getChildAt(0)).getChildAt(0))
                .getText().toString();
    }

    private static String nextFragment(NaviActivity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i.getStringExtra("fragment_name");
    }
}
