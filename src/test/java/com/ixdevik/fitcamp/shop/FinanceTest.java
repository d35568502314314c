/*
 * Seeds a user's money and credit history on the server, then reads it back through the wealth
 * summary and two record screens. Each record screen is a pager of three lists: all, incoming and
 * outgoing. The helpers poll the lists and keep showing their footers so later pages load, and the
 * assertions check row names, amounts and counts across the page breaks.
 */
package com.ixdevik.fitcamp.shop;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.FinanceFeeFrg;
import com.ixdevik.fitcamp.frg.resources.FinanceFenFrg;
import com.ixdevik.fitcamp.frg.user.FinanceFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import fitserver.ShopDesk;

import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Money records (all, income, spending) and score records (all, in, out), with paging.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void moneyAndScoreRecords() {
        String uid = AppDriver.loginNewUser("13900001010");
        ShopDesk.credit(server.server, uid, 100);
        // The seed is a balance of 100 and 24 × 5 = 120 credits. The order then costs 47 − 1 = 46
        // after its 10-credit offset, leaving 54.00 and 110.0 credits.
        for (int i = 0; i < 24; i++) {
            ShopDesk.credits(server.server, uid, 5);
        }
        // 47 less 10 credits (1 yuan)
        ShopDesk.order(server.server, uid, ShopSteps.BANDS, "五件套", 1, 10);

        NaviActivity market = ShopSteps.supermarket();
        click(market, R.id.relative_wealth);
        NaviActivity finance = ShopSteps.next(market);
        assertTrue(AppDriver.hosted(finance) instanceof FinanceFrg);
        ShopSteps.waitText(finance, R.id.finance_fee, "学费资产(元)\n54.00");
        assertEquals("总学分(分)\n110.0", text(finance.getWindow().getDecorView(), R.id.finance_fen));

        // money: all / income / spending
        click(finance, R.id.finance_fee);
        NaviActivity fee = ShopSteps.next(finance);
        assertTrue(AppDriver.hosted(fee) instanceof FinanceFeeFrg);
        assertEquals("¥54.00", text(fee.getWindow().getDecorView(), R.id.text_fee));
        List<ListView> pages = pages(fee);
        // Newest first: the purchase row comes before the recharge.
        assertEquals("[购买商品, 充值]", names(pages.get(0), 2).toString());
        assertEquals("[充值]", names(pages.get(1), 1).toString());
        assertEquals("[购买商品]", names(pages.get(2), 1).toString());
        // The purchase row shows the 46 taken from the balance, with a leading dash.
        assertEquals("—46.00", text(ShopSteps.row(pages.get(0), 0), R.id.text_amount));
        click(fee, R.id.text_pay);
        // Tapping text_pay moves the pager to index 2, the spending list.
        assertEquals(2, ((ViewPager) fee.findViewById(R.id.pager)).getCurrentItem());

        // score: 24 sign-ins and one deduction; twenty a page
        click(finance, R.id.finance_fen);
        NaviActivity fen = ShopSteps.next(finance);
        assertTrue(AppDriver.hosted(fen) instanceof FinanceFenFrg);
        assertEquals("110.0分", text(fen.getWindow().getDecorView(), R.id.text_fen));
        pages = pages(fen);
        // The deduction was recorded after all 24 sign-ins, so it heads the first page of twenty.
        assertEquals("购物抵扣", names(pages.get(0), 20).get(0));
        AppDriver.showFooter(pages.get(0));
        // One footer load brings the last 5 of the 25 records. The incoming page holds only the 24
        // sign-ins.
        assertEquals(25, waitRows(pages.get(0), 25));
        assertEquals(24, waitRows(pages.get(1), 24));
        assertEquals("[购物抵扣]", names(pages.get(2), 1).toString());
        assertEquals("—10.0", text(ShopSteps.row(pages.get(2), 0), R.id.text_amount));
    }

    /** The pager's three lists, in page order; each asks for its first page as it shows. */
    private static List<ListView> pages(NaviActivity act) {
        ViewPager pager = (ViewPager) act.findViewById(R.id.pager);
        // Waits until all three pages are attached, because getChildAt returns null for a page the
        // pager does not yet hold.
        ShopSteps.waitFor(() -> pager.getChildCount() == 3);
        List<ListView> lists = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each list is searched for inside its own page, because all three use the same
            // listView id.
            lists.add((ListView) ((ViewGroup) pager.getChildAt(i)).findViewById(R.id.listView));
        }
        return lists;
    }

    /** Shows the list's footer (it loads the next page) until it holds n rows; their names. */
    private static List<String> names(ListView list, int n) {
        // Rows arrive from the server after the list shows, so reading them waits until n are
        // present.
        waitRows(list, n);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            names.add(text(ShopSteps.row(list, i), R.id.text_name));
        }
        return names;
    }

    /**
     * Shows the footer on every poll so another page is requested, and stops once there are at
     * least n rows. It returns the actual count, which can be more than n.
     */
    private static int waitRows(ListView list, int n) {
        ShopSteps.waitFor(() -> {
            AppDriver.showFooter(list);
            return AppDriver.rows(list) >= n;
        });
        return AppDriver.rows(list);
    }
}
