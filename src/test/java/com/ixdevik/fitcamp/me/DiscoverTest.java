/*
 * Drives the running app through the square tab's discover pages: a knowledge article opening as a
 * courseware web page, an action category leading to a list of moves and a move's video page, and
 * then three ways of sharing the article. A new user is logged in and enrolled in a plan on the
 * server, and the plan is reloaded, before the main activity is used. Each click is followed by
 * AppDriver.openNext to get the activity it started and by a check of the fragment that activity
 * hosts. Lists load asynchronously, so rows are read only after waitList sees enough of them.
 */
package com.ixdevik.fitcamp.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.CourseWebFrg;
import com.ixdevik.fitcamp.frg.chat.PickChatFrg;
import com.ixdevik.fitcamp.frg.discover.DiscItemFrg;
import com.ixdevik.fitcamp.frg.discover.ItemDetailFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fitserver.PlanDesk;

import static com.ixdevik.fitcamp.me.MeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Discover: the square tab's tiles, the item lists, a courseware page and its shares. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {

    /**
     * The plan the new user is enrolled in on the server before the app starts.
     */
    private static final String PLAN = "71aadf3bebc44c6e8d83fdc3a89aa17b";

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void tilesListItemsAndACoursewarePageIsShared() {
        String uid = AppDriver.loginNewUser("13900001601");
        PlanDesk.enroll(server.server, uid, PLAN);
        MainActivity main = AppDriver.startApp().get();
        // Reads the enrolled plan into the current user, so the app's pages see it without waiting
        // for polling.
        reloadPlan();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab index 3 is the square tab, where the discover tiles are.
        click(tabs.getChildTabViewAt(3));

        // knowledge: an article opens as a web page
        NaviActivity teach = open(main, R.id.squre_knowledge, DiscItemFrg.class);
        ListView list = waitList(teach, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新手训练指南", text(row, R.id.cell_image_title));
        // Position 0 is the row checked above, so the article that opens is the one whose title
        // was asserted.
        list.performItemClick(row, 0, 0);
        NaviActivity article = AppDriver.openNext(teach);
        Fragment web = AppDriver.hosted(article);
        assertTrue(web instanceof CourseWebFrg);
        // The web fragment gets the page to load through its "key_uri" argument; only the path
        // ending is checked, since the host is the local server.
        assertTrue(web.getArguments().getString("key_uri").endsWith("/html/teach_1.html"));

        // actions: the second level, then a move's video page
        NaviActivity action = open(main, R.id.squre_action, DiscItemFrg.class);
        list = waitList(action, 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        NaviActivity moves = AppDriver.openNext(action);
        assertTrue(AppDriver.hosted(moves) instanceof ItemDetailFrg);
        ListView moveList = (ListView) moves.findViewById(R.id.list_view);
        // The chosen category holds three moves on the server.
        assertEquals(3, moveList.getAdapter().getCount());
        View squat = moveList.getAdapter().getView(0, null, moveList);
        assertEquals("深蹲", text(squat, R.id.cell_move_example_textView));
        moveList.performItemClick(squat, 0, 0);
        NaviActivity video = AppDriver.openNext(moves);
        assertTrue(AppDriver.hosted(video) instanceof CourseWebFrg);
        // A move's video opens as a web page addressed by the move's sport video path.
        assertTrue(AppDriver.hosted(video).getArguments().getString("key_uri").endsWith("/sport/video/3"));

        // share the article: WeChat (the stand-in reaches no client), the circle, a chat
        click(article, R.id.navi_right_txt);
        click(dialog(article, "share").getView().findViewById(R.id.wxChatRl));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toast text must end with the share-failed message, so any prefix on the text
                // does not matter.
                return lastToast() != null && lastToast().endsWith("分享失败！");
            }
        });
        click(article, R.id.navi_right_txt);
        click(dialog(article, "share").getView().findViewById(R.id.socialRl));
        waitToast("分享成功");

        // The circle share just left the success toast as the latest one; without clearing it, the
        // chat share's waitToast would pass at once.
        org.robolectric.shadows.ShadowToast.reset();
        click(article, R.id.navi_right_txt);
        click(dialog(article, "share").getView().findViewById(R.id.nixiChatRl));
        NaviActivity pick = AppDriver.openNext(article);
        assertTrue(AppDriver.hosted(pick) instanceof PickChatFrg);
        // The intent is taken now so it can be handed back with the picker's result below.
        Intent pickIntent = pick.getIntent();
        ListView chats = waitList(pick, R.id.chat_list, 1);
        chats.performItemClick(chats.getAdapter().getView(0, null, chats), 0, 0);
        idle();
        assertTrue(pick.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself, so the picker's
        // result code and intent are delivered to the article by hand.
        shadowOf(article).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        idle();
        waitToast("分享成功");
        // Sharing leaves the logged-in user unchanged.
        assertTrue(GlobalBeans.getSelf().getCurUser().getUid().equals(uid));
    }

    /**
     * Waits on the activity's default list view.
     */
    private static ListView waitList(NaviActivity act, int n) {
        return waitList(act, R.id.list_view, n);
    }

    /**
     * Polls until the list has an adapter holding at least n items; the list is returned so the
     * caller can read or click rows once they exist.
     */
    private static ListView waitList(NaviActivity act, int id, final int n) {
        final ListView list = (ListView) act.findViewById(id);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
        return list;
    }
}
