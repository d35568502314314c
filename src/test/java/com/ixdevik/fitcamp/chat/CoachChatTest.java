/*
 * Runs the app end to end under Robolectric against a per-test server. The server first holds a
 * member's message in the running class. The test then logs in as a coach through the login UI and
 * opens the chat tab. It checks the class rows and the last message, opens the running class and
 * sends a reply. Finally it reads that reply back through the server's API as the member. Each UI
 * step drains the main looper, and waits poll a condition while also advancing the app's clock,
 * because server answers arrive asynchronously.
 */
package com.ixdevik.fitcamp.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.ChatDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seeded coach logs in through the login screen's coach panel; the chat tab lists the
 * coach's marked classes, and the coach talks in one of them to its members.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachChatTest {

    /** Seeded running plan "28天塑形训练营" and seeded coach 李教练 (its coach). */
    private static final String RUNNING = "71aadf3bebc44c6e8d83fdc3a89aa17b";
    /**
     * The uid the coach login must yield, and the sender id the server must record on the coach's
     * reply.
     */
    private static final String COACH = "11fc819fbe354f1f87ad6105a81da2e4";

    /**
     * The rule's `server` field is passed to the ChatDesk helpers, which seed and query data
     * directly on the server, bypassing the app.
     */
    @Rule
    public TestServer server = new TestServer();

    @After
    public void settle() {
        // Drains tasks the app posted during the test, so they run before teardown.
        idle();
    }

    @Test
    public void coachSeesMarkedClassesAndTalksInOne() throws Exception {
        // a member of the class (made as the operator would) has said something
        String mate = ChatDesk.member(server.server, "13800000002", "小王", RUNNING);
        // The class chat's id is used twice: to seed the member's message and to build the fetch
        // path at the end.
        String chatId = ChatDesk.chatOf(server.server, RUNNING);
        // Seeded before the app starts, so this is the last message the chat row shows.
        ChatDesk.say(server.server, mate, chatId, "教练好");

        // launcher → login screen → coach panel
        ActivityController<MainActivity> started = AppDriver.startApp();
        // The launcher's next started activity is the login screen.
        NaviActivity login = AppDriver.openNext(started.get());
        // This switches the login screen to the coach panel, whose nickname and password fields
        // are filled next.
        click(login, R.id.navi_right_txt);
        ((TextView) login.findViewById(R.id.login_nickname)).setText("李教练");
        ((TextView) login.findViewById(R.id.login_pwd)).setText("coach456");
        // Login answers asynchronously; the login screen finishing is the signal that it has
        // completed.
        click(login, R.id.btn_login);
        final Activity loginAct = login;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loginAct.isFinishing();
            }
        });
        assertTrue(GlobalBeans.getSelf().getCurUser().isCoach());
        assertEquals(COACH, GlobalBeans.getSelf().getCurUser().getUid());
        // Resumes the main screen once login has closed, so it picks up the logged-in coach.
        started.resume();
        idle();

        // the chat tab: the coach's classes (marked), the running one with its last message
        MainActivity main = started.get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab index 1 is the chat tab; performClick returns true only if a click listener ran.
        assertTrue(tabs.getChildTabViewAt(1).performClick());
        idle();
        final ListView list = (ListView) main.findViewById(R.id.chat_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both of the coach's classes must be listed. The adapter check guards the first
                // polls, before the list is bound.
                return list.getAdapter() != null && findRow(list, "7天轻体验营") >= 0 && findRow(list, "28天塑形训练营") >= 0;
            }
        });
        // Rows are found by title, so no order of the classes is assumed.
        int row = findRow(list, "28天塑形训练营");
        assertEquals("教练好", rowText(list, row, R.id.chat_desc));

        // open it: the member's message shows; the coach answers
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        // Robolectric records started activities instead of launching them; this pops the intent,
        // which the next line builds into a running activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the row opens the chat", intent);
        NaviActivity chat = Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        idle();
        assertEquals("28天塑形训练营", ((TextView) chat.findViewById(R.id.navi_title)).getText().toString());
        final ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for two entries in the message list, since messages load asynchronously.
                return msgs.getAdapter().getCount() == 2;
            }
        });
        ((EditText) chat.findViewById(R.id.input_txt)).setText("欢迎, 今晚练核心");
        // Sending is asynchronous, so the server side is polled below rather than checked at once.
        click(chat, R.id.input_send);

        // the server stored it; the member fetches it from the coach
        final String member = mate;
        final String path = "/chat/" + chatId + "/msg_fetch/10/";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two messages means the seeded one plus the coach's reply.
                return ChatDesk.call(server.server, member, "GET", path, null).getJSONArray("msgs").size() == 2;
            }
        });
        JSONArray got = ChatDesk.call(server.server, mate, "GET", path, null).getJSONArray("msgs");
        // Index 1 is the later of the two, the reply.
        JSONObject last = got.getJSONObject(1);
        assertEquals(COACH, last.getString("sent_user_uuid"));
        // The payload is itself a JSON string, so it is parsed a second time to reach its text.
        assertEquals("欢迎, 今晚练核心", JSONObject.parseObject(last.getString("payload")).getString("text"));
    }

    /* ************************ steps ************************ */

    private static int findRow(ListView list, String title) {
        // Builds every row with a null convertView, so rows not laid out on screen are found too.
        // Returns -1 when no title matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(R.id.chat_title);
            // The null check skips rows whose layout has no title view.
            if (v != null && title.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String rowText(ListView list, int row, int id) {
        // Assumes the row holds a TextView with that id.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    private static void click(Activity act, int id) {
        View v = act.findViewById(id);
        // The failure message names the id's resource entry, not its number.
        assertNotNull("no view " + act.getResources().getResourceEntryName(id), v);
        assertTrue(v.performClick());
        // Runs whatever the click posted before the next step.
        idle();
    }

    /** Like TestServer.waitFor, but lets the app's clock run too (postDelayed, animations). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock deadline of 30 s for the whole wait.
        long end = System.currentTimeMillis() + 30000;
        while (!TestServer.holds(condition, end)) {
            // Fails only once the deadline has passed.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round moves the app's clock 50 ms, so postDelayed work and animations come due.
            // The 10 ms real sleep then gives other threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    private static void idle() {
        // Runs only tasks already due, without moving the clock, unlike idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
