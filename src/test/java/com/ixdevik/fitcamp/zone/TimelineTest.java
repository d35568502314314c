/*
 * Opens the timeline album from two places and checks what it lists. Notices are created on the
 * server with ZoneBox.publish, then the UI is driven to the timeline. The own timeline has a
 * header row that opens the publish screen, and its rows open the notice detail. Another user's
 * timeline, reached from his page, has no header and lists only his notices.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The timeline album, your own (me tab → 相册) and another user's (his page → 相册).
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void ownTimelineOpensNoticesPublishingAndMessages() {
        String me = AppDriver.loginNewUser("13900000601");
        ZoneBox.publish(server.server, me, "第一条");
        ZoneBox.publish(server.server, me, "第二条");
        MainActivity main = ZoneSteps.squareTab();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Child 4 of the tab bar is the me tab that holds the album entry.
        ZoneSteps.click(tabs.getChildAt(4));
        ZoneSteps.click(main.findViewById(R.id.person_album));
        NaviActivity tl = ZoneSteps.next(main);
        assertTrue(AppDriver.hosted(tl) instanceof TimelineFrg);
        // Newest notices come first, so row 0 is the second publish.
        ListView list = ZoneSteps.waitRows(tl, R.id.list_view, 2);
        View newest = ZoneSteps.row(list, 0);
        assertEquals("第二条", ((TextView) newest.findViewById(R.id.tl_content)).getText().toString());
        assertEquals(View.VISIBLE, newest.findViewById(R.id.tl_day).getVisibility());

        // a row opens its detail
        list.performItemClick(newest, list.getHeaderViewsCount(), 0);
        NaviActivity detail = ZoneSteps.next(tl);
        assertTrue(AppDriver.hosted(detail) instanceof NtcDetailFrg);
        // the header publishes, the right button opens the messages
        ZoneSteps.click(header(list));
        NaviActivity pub = ZoneSteps.next(tl);
        assertTrue(AppDriver.hosted(pub) instanceof PubNoticeFrg);
        ((TextView) pub.findViewById(R.id.notice_content)).setText("第三条");
        ZoneSteps.click(pub.findViewById(R.id.navi_right_txt));
        PublishTest.waitFinished(pub);
        // After publishing, the list reloads to three rows with the new notice on top.
        ZoneSteps.waitRows(list, 3);
        assertEquals("第三条", ((TextView) ZoneSteps.row(list, 0).findViewById(R.id.tl_content)).getText().toString());
        ZoneSteps.click(tl.findViewById(R.id.navi_right_txt));
        assertTrue(AppDriver.hosted(ZoneSteps.<NaviActivity>next(tl)) instanceof AttendFrg);
    }

    @Test
    public void anotherUsersTimelineFromHisPage() {
        String me = AppDriver.loginNewUser("13900000602");
        String friend = ZoneBox.newUser(server.server, "13900000603", "阿强");
        ZoneBox.follow(server.server, me, friend);
        ZoneBox.publish(server.server, friend, "阿强的动态");
        ZoneBox.publish(server.server, me, "我的动态");
        NaviActivity circle = ZoneSteps.circle();
        ListView rows = ZoneSteps.waitRows(circle, R.id.social_list, 2);
        // Row 1 is the friend's notice, published before the user's own, and its nick opens the
        // friend's page.
        ZoneSteps.click(ZoneSteps.row(rows, 1).findViewById(R.id.user_nick));
        NaviActivity ta = ZoneSteps.next(circle);
        assertTrue(AppDriver.hosted(ta) instanceof PersonTaFrg);
        ZoneSteps.click(ta.findViewById(R.id.album_person));
        NaviActivity tl = ZoneSteps.next(ta);
        ListView list = ZoneSteps.waitRows(tl, R.id.list_view, 1);
        // Another user's timeline has no publish header.
        assertEquals(0, list.getHeaderViewsCount());
        assertEquals("阿强的动态", ((TextView) ZoneSteps.row(list, 0).findViewById(R.id.tl_content)).getText().toString());
    }

    private static View header(ListView list) {
        // The adapter builds a fresh view for position 0; clicking it fires the header's own
        // listener.
        return list.getAdapter().getView(0, null, list);
    }
}
