/*
 * Drives the circle screen against a per-test server to check where taps inside a row lead: a tag
 * in a notice's text, a shared web page's picture, a picture grid, and user names or avatars. Each
 * test first writes notices straight to the server through ZoneBox, then opens the circle with
 * ZoneSteps and reads its rows, newest first. A tap that opens a screen is checked either through
 * the next started activity's intent extras or by taking that activity with ZoneSteps.next.
 */
package com.ixdevik.fitcamp.zone;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.act.PictureActivity;
import com.ixdevik.fitcamp.frg.CourseWebFrg;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A #tag# opens its tag circle; pictures, a shared web page and users open from a
 * row.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleLinksTest {

    /**
     * A new TestServer for each test; its server field is what every ZoneBox call writes to, so
     * one test's notices do not reach another.
     */
    @Rule
    public TestServer server = new TestServer();

    private String me;
    private String friend;

    @Before
    public void setUp() {
        // Logs in as a fresh user and follows a second one, so the friend's notices appear in my
        // circle.
        me = AppDriver.loginNewUser("13900000401");
        friend = ZoneBox.newUser(server.server, "13900000402", "阿强");
        ZoneBox.follow(server.server, me, friend);
    }

    /** A tap on #跑步# opens the tag circle, with every user's notices of that tag. */
    @Test
    public void tagOpensItsCircle() {
        ZoneBox.publish(server.server, ZoneBox.newUser(server.server, "13900000403", "路人"), "#跑步# 十公里", "跑步");
        ZoneBox.publish(server.server, friend, "今天休息");
        ZoneBox.publish(server.server, friend, "一起 #跑步# 吧", "跑步");
        NaviActivity circle = ZoneSteps.circle();
        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 2);
        TextView content = (TextView) ZoneSteps.row(list, 0).findViewById(R.id.circle_content);
        Spanned text = (Spanned) content.getText();
        // Spans are looked up at the tag's first character; exactly one clickable span must cover
        // it, and its click is handed the text view itself.
        int at = text.toString().indexOf("#跑步#");
        ClickableSpan[] spans = text.getSpans(at, at + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(content);
        // Lets the click's work run before the next activity is taken.
        ZoneSteps.idle();

        NaviActivity tagged = ZoneSteps.next(circle);
        assertTrue(AppDriver.hosted(tagged) instanceof TagedCircleFrg);
        assertEquals("跑步", ((TextView) tagged.findViewById(R.id.navi_title)).getText().toString());
        // The tag circle shows both tagged notices whoever wrote them: the friend's newer one at
        // row 0 and the unfollowed user's at row 1.
        ListView tagList = ZoneSteps.waitRows((ListView) AppDriver.hosted(tagged).getView(), 2);
        assertEquals("#跑步# 十公里", ((TextView) ZoneSteps.row(tagList, 1).findViewById(R.id.circle_content))
                .getText().toString());
    }

    /** Pictures open in the viewer, a web row opens the page, names open the user's page. */
    @Test
    public void picturesWebPagesAndUsersOpen() {
        JSONObject n = new JSONObject();
        n.put("content", "健身房");
        n.put("image_list", new String[]{"/uploads/banner_1.png", "/uploads/splash.png"});
        // The picture notice is first posted with is_del "1", then re-sent to changeDynamics with
        // the dynamics_uuid from that first reply and is_del "0"; the second post cannot be built
        // without the first reply.
        n.put("is_del", "1");
        n.put("dynamics_uuid", ZoneBox.post(server.server, friend, "/zone/publish", n.toJSONString()).getString("dynamics_uuid"));
        n.put("is_del", "0");
        ZoneBox.post(server.server, friend, "/zone/changeDynamics", n.toJSONString());
        JSONObject web = new JSONObject();
        web.put("web_content", "减脂期怎么吃");
        web.put("web_url", "/html/nutrition_1.html");
        web.put("web_image_url", "/uploads/c.jpg");
        web.put("is_del", "0");
        // My web share is posted last, so it is row 0 and the friend's picture notice is row 1.
        ZoneBox.post(server.server, me, "/zone/publishWeb", web.toJSONString());

        NaviActivity circle = ZoneSteps.circle();
        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 2);

        // my shared page: its text and picture, a tap opens the page
        View webRow = ZoneSteps.row(list, 0);
        assertEquals("减脂期怎么吃", ((TextView) webRow.findViewById(R.id.circle_content)).getText().toString());
        ZoneSteps.click(webRow.findViewById(R.id.circle_img));
        Intent page = shadowOf(circle).getNextStartedActivity();
        // The page opens in a new activity whose fragment_name is CourseWebFrg; only the end of
        // key_uri is compared, so whatever precedes the relative web_url path goes unchecked.
        assertEquals(CourseWebFrg.class.getName(), page.getStringExtra("fragment_name"));
        assertTrue(page.getStringExtra("key_uri").endsWith("/html/nutrition_1.html"));

        // the friend's two pictures: the second opens in the viewer (splash.png, 36 x 64), a
        // swipe shows the first (banner_1.png, 64 x 24), a tap closes it
        View picRow = ZoneSteps.row(list, 1);
        GridView grid = (GridView) picRow.findViewById(R.id.circle_imgs);
        assertEquals(2, grid.getAdapter().getCount());
        // Clicks grid position 1, the second picture, passing a freshly built item view and an id
        // of 1.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ZoneSteps.idle();
        PictureActivity viewer = ZoneSteps.next(circle);
        assertEquals(64, heightShown(viewer));
        ((ViewPager) viewer.findViewById(R.id.pic_pager)).setCurrentItem(0, false);
        assertEquals(24, heightShown(viewer));
        ZoneSteps.click(AppDriver.shownPicture(viewer));
        // Advances the main looper one second so the close started by the tap can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());

        // names: the friend's page, and mine
        ZoneSteps.click(picRow.findViewById(R.id.user_nick));
        Intent ta = shadowOf(circle).getNextStartedActivity();
        assertEquals(PersonTaFrg.class.getName(), ta.getStringExtra("fragment_name"));
        assertEquals(friend, ta.getStringExtra("user_uuid"));
        // Row 0 is my own share, so its avatar opens my own page instead of the friend's.
        ZoneSteps.click(ZoneSteps.row(list, 0).findViewById(R.id.user_avatar));
        assertEquals(PersonMeFrg.class.getName(), shadowOf(circle).getNextStartedActivity().getStringExtra("fragment_name"));
    }

    private static int heightShown(PictureActivity viewer) {
        // Reads the pixel height of the bitmap in the picture now shown; the two pictures differ
        // in height, 64 against 24, which tells them apart. The cast fails if the shown image is
        // not a BitmapDrawable.
        return ((BitmapDrawable) AppDriver.shownPicture(viewer).getDrawable()).getBitmap().getHeight();
    }
}
