/*
 * Shares a courseware page from the square to the circle and follows it through the message flow.
 * The user opens the first knowledge item, shares it with the social button of the share dialog,
 * and the server is polled until the notice exists. The follower's feed must show it as a web
 * notice. A like from the follower then creates a message for the author, and its unread badge
 * leads through the message list to the notice detail. Tapping the detail row's image must open
 * CourseWebFrg again.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.CourseWebFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Share a courseware page to the circle (square → 逆袭知识 → a page → 分享 → 社团); the
 * shared page shows as a web row, also in the detail a message opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareWebTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void sharesACoursewarePageToTheCircle() {
        // Final because the anonymous Callable below reads it.
        final String me = AppDriver.loginNewUser("13900000801");
        String fan = ZoneBox.newUser(server.server, "13900000802", "粉丝");
        ZoneBox.follow(server.server, fan, me);

        MainActivity main = ZoneSteps.squareTab();
        ZoneSteps.click(main.findViewById(R.id.squre_knowledge));
        NaviActivity disc = ZoneSteps.next(main);
        final ListView items = (ListView) disc.findViewById(R.id.list_view);
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null before the list's first load, so both conditions
                // are checked.
                return items.getAdapter() != null && items.getAdapter().getCount() > 0;
            }
        });
        // The assertions below expect the first knowledge item to be the guide page whose URL ends
        // in /html/teach_1.html.
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        NaviActivity web = ZoneSteps.next(disc);
        assertTrue(AppDriver.hosted(web) instanceof CourseWebFrg);
        ZoneSteps.click(web.findViewById(R.id.navi_right_txt));
        // The share dialog is looked up by its "share" tag; socialRl is the option that posts to
        // the circle.
        ZoneSteps.click(ZoneSteps.dialog(web, "share").getView().findViewById(R.id.socialRl));
        // Sharing posts in the background, so the author's own list is polled until it is no
        // longer empty.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ZoneBox.get(server.server, me, "/zone/getDynamics/" + me + "/0/10")
                        .getJSONArray("dynamics_list").isEmpty();
            }
        });
        JSONObject shared = ZoneBox.get(server.server, fan, "/zone/getFriendDynamics/" + fan + "/0/10")
                .getJSONArray("dynamics_list").getJSONObject(0);
        assertEquals("web", shared.getString("type"));
        assertEquals("新手训练指南", shared.getString("web_content"));
        assertTrue(shared.getString("web_url").endsWith("/html/teach_1.html"));

        // the fan likes it; the message opens the notice, which shows the page
        JSONObject like = new JSONObject();
        like.put("dynamics_uuid", shared.getString("dynamics_uuid"));
        // The like is sent straight to the server as the fan, which gives the author a message to
        // open.
        ZoneBox.post(server.server, fan, "/zone/like", like.toJSONString());
        final NaviActivity circle = ZoneSteps.circle();
        ListView rows = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        assertEquals("新手训练指南", ((TextView) ZoneSteps.row(rows, 0).findViewById(R.id.circle_content)).getText().toString());
        final TextView unread = (TextView) circle.findViewById(R.id.circle_unread);
        // The badge is expected to become visible only after the like has been seen, so the wait
        // keeps running until it appears.
        ZoneSteps.waitTicking(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE;
            }
        });
        ZoneSteps.click(unread);
        final NaviActivity attend = ZoneSteps.next(circle);
        ListView msgs = ZoneSteps.waitRows(attend, R.id.frg_attend_list, 1);
        msgs.performItemClick(ZoneSteps.row(msgs, 0), 0, 0);
        // The tapped message starts the detail only after its own work, so the test waits until an
        // activity has been started.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(attend).peekNextStartedActivity() != null;
            }
        });
        NaviActivity detail = ZoneSteps.next(attend);
        ListView one = ZoneSteps.waitRows(detail, R.id.list_view, 1);
        View row = ZoneSteps.row(one, 0);
        assertEquals("新手训练指南", ((TextView) row.findViewById(R.id.circle_content)).getText().toString());
        ZoneSteps.click(row.findViewById(R.id.circle_img));
        // The detail row's image starts a screen hosting CourseWebFrg, read from the fragment_name
        // extra of the started intent.
        assertEquals(CourseWebFrg.class.getName(),
                shadowOf(detail).getNextStartedActivity().getStringExtra("fragment_name"));
    }
}
