package com.ixdevik.fitcamp.shop;

import android.widget.LinearLayout;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.resources.CommodityDetailFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixdevik.fitcamp.shop.ShopSteps.click;
import static com.ixdevik.fitcamp.shop.ShopSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A goods' detail with its pictures and two suggestions; spec and quantity chosen in
 * SpecificationSelectDlg.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void detailPicturesSuggestionsAndSpec() {
        AppDriver.loginNewUser("13900001002");
        NaviActivity detail = ShopSteps.openGoods(ShopSteps.supermarket(), R.id.relative_nurtrition, "乳清蛋白粉");
        assertTrue(AppDriver.hosted(detail) instanceof CommodityDetailFrg);

        assertEquals("训练后补充蛋白质。", text(detail.getWindow().getDecorView(), R.id.text_description));
        assertEquals("¥299.00", text(detail.getWindow().getDecorView(), R.id.text_origin));
        // the second picture stacked under the description
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.linear_image)).getChildCount());
        // two suggestions: the goods that follow it in the catalogue
        assertEquals("弹力带套装", text(detail.findViewById(R.id.suggest_goods), R.id.text_title_left));
        assertEquals("训练营速干T恤", text(detail.findViewById(R.id.suggest_goods), R.id.text_title_right));

        // 加入购物车 opens the spec choice; it is closed unchosen, and a later spec choice only
        // sets the spec
        click(detail.findViewById(R.id.text_car));
        ShopSteps.dialog(detail, "specification").dismiss();
        ShopSteps.idle();

        // spec and quantity
        click(detail.findViewById(R.id.text_size));
        assertEquals("¥239.00", text(ShopSteps.dialog(detail, "specification").getView(), R.id.text_present_price));
        ShopSteps.chooseSpec(detail, 1, 1);
        assertEquals("规格：5磅    数量：2", text(detail.getWindow().getDecorView(), R.id.text_size));
        assertEquals(0, GlobalBeans.getSelf().getCartManager().getShoppingSize());
    }
}
