/*
 * Checks that the square tab's tiles lead to the right screens for a logged-in user. The circle
 * tile is opened and its hosted fragment checked. The other two tiles are checked only through the
 * intent they start, by its fragment_name extra, plus the disc_item JSON for the discover tile.
 */
package com.ixdevik.fitcamp.zone;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.DiscItem;
import com.ixdevik.fitcamp.frg.discover.DiscItemFrg;
import com.ixdevik.fitcamp.frg.main.SocietyFrg;
import com.ixdevik.fitcamp.frg.resources.SuperMarketFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square tab and its tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTabTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void tilesOpenTheCircleTheDiscoverListsAndTheSupermarket() {
        AppDriver.loginNewUser("13900000101");
        MainActivity main = ZoneSteps.squareTab();

        ZoneSteps.click(main.findViewById(R.id.squre_friend));
        // Only this tile's screen is actually opened; AppDriver.openNext builds the activity the
        // click started.
        NaviActivity circle = AppDriver.openNext(main);
        assertTrue(AppDriver.hosted(circle) instanceof SocietyFrg);

        ZoneSteps.click(main.findViewById(R.id.squre_action));
        // getNextStartedActivity removes the intent it returns, so each tile's check reads the
        // intent its own click produced.
        Intent disc = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscItemFrg.class.getName(), disc.getStringExtra("fragment_name"));
        // disc_item carries a DiscItem as JSON; parsing it back shows the discover list opens with
        // type "action".
        assertEquals("action", JSON.parseObject(disc.getStringExtra("disc_item"), DiscItem.class).getType());

        ZoneSteps.click(main.findViewById(R.id.squre_super));
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals(SuperMarketFrg.class.getName(), market.getStringExtra("fragment_name"));
    }
}
