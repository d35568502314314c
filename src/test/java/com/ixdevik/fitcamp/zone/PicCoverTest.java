/*
 * Drives the sticker cover screen (PicCoverFrg) under Robolectric. Each test logs in a fresh user
 * and opens the cover for a result from a bare Activity, with a generated JPEG as EX_SRC, then
 * works the bottom button. The first test checks that the button toggles the sticker and its own
 * label. The second confirms with the right navigation text and expects RESULT_OK with no EX_DEST
 * path.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.PicCoverFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules: the sticker cover (PicCoverFrg) hidden and shown again, and a hidden cover
 * returning no image. The cover saved over a photo runs in the plan apply job (PlanJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PicCoverTest {

    /**
     * JUnit wraps each test method in this rule, so every test starts with its own server object.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void coverIsHiddenAndShownAgain() throws Exception {
        AppDriver.loginNewUser("13900000701");
        // A plain Activity asks for the cover's result; ZoneSteps.next then reads the activity it
        // started.
        Activity plan = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString(PicCoverFrg.EX_SRC, PublishTest.photo("front.jpg"));
        ActivitySwitcher.popFrgForResult(plan, PicCoverFrg.class, b, 105);
        NaviActivity cover = ZoneSteps.next(plan);
        View sticker = cover.findViewById(R.id.cover_image);
        TextView bottom = (TextView) cover.findViewById(R.id.btn_bottom);

        // The first tap hides the sticker and relabels the button with show_cover; the second tap
        // brings the sticker back.
        ZoneSteps.click(bottom);
        assertEquals(View.GONE, sticker.getVisibility());
        assertEquals(cover.getString(R.string.show_cover), bottom.getText().toString());
        ZoneSteps.click(bottom);
        assertEquals(View.VISIBLE, sticker.getVisibility());
    }

    @Test
    public void aHiddenCoverReturnsNoImage() throws Exception {
        AppDriver.loginNewUser("13900000702");
        Activity plan = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle b = new Bundle();
        b.putString(PicCoverFrg.EX_SRC, PublishTest.photo("side.jpg"));
        ActivitySwitcher.popFrgForResult(plan, PicCoverFrg.class, b, 105);
        NaviActivity cover = ZoneSteps.next(plan);
        // The cover is hidden before the confirm tap, which is the case this test covers.
        ZoneSteps.click(cover.findViewById(R.id.btn_bottom));
        ZoneSteps.click(cover.findViewById(R.id.navi_right_txt));
        assertTrue(cover.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        Intent result = shadowOf(cover).getResultIntent();
        // The result intent may be absent altogether; either way no EX_DEST path may come back.
        assertNull(result == null ? null : result.getStringExtra(PicCoverFrg.EX_DEST));
    }
}
