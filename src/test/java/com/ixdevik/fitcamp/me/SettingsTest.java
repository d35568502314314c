/*
 * Robolectric tests for the settings page and the system notification list. The first test clicks
 * each settings row, found by its label, and checks the page or dialog it opens. It then sends a
 * dean hotline message, reads it back as the dean through ChatDesk, and ends by logging out. The
 * second test seeds notices, a plan enrolment and a coach note before the me tab opens. It then
 * pages through the notification list, swipes one row away and clears the rest. The layout and
 * swipeLeft helpers give the list the size and the touches a real screen would.
 */
package com.ixdevik.fitcamp.me;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.BuildConfig;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.WebFragment;
import com.ixdevik.fitcamp.frg.settings.NotificationFrg;
import com.ixdevik.fitcamp.frg.settings.SettingsFrg;
import com.ixdevik.fitcamp.frg.settings.VersionFrg;
import com.ixdevik.fitcamp.frg.user.LoginFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fitserver.ChatDesk;
import fitserver.MeDesk;
import fitserver.PlanDesk;

import static com.ixdevik.fitcamp.me.MeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, system notifications. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * PLAN and COACH are server ids passed to PlanDesk.enroll and MeDesk.coachNote in the
     * notification test.
     */
    private static final String PLAN = "71aadf3bebc44c6e8d83fdc3a89aa17b";
    private static final String COACH = "11fc819fbe354f1f87ad6105a81da2e4";
    /** The seeded dean, whom the hotline writes to. */
    private static final String DEAN = "df1ebefeef7d0d32b957274b40a8a973";

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void settingsRowsOpenTheirPagesAndLogoutEndsTheSession() {
        MainActivity main = loginOnMeTab("13900001301");
        NaviActivity settings = open(main, R.id.setting, SettingsFrg.class);
        // The rows' container; row() looks up a child of it by its label text.
        int rows = R.id.frg_setting_LinearLayout;

        // user guide: the web page
        click(row(settings, rows, "新手指南"));
        NaviActivity web = AppDriver.openNext(settings);
        Fragment page = AppDriver.hosted(web);
        assertTrue(page instanceof WebFragment);
        // The web page's address arrives as the fragment's key_uri argument, so only its path
        // ending is checked.
        assertTrue(page.getArguments().getString("key_uri").endsWith("/html/user_instruct.html"));

        // about: the version
        click(row(settings, rows, "关于我们"));
        NaviActivity about = AppDriver.openNext(settings);
        assertTrue(AppDriver.hosted(about) instanceof VersionFrg);
        // The expected text is built from BuildConfig.VERSION_NAME, so it follows the build.
        assertEquals("当前版本 " + BuildConfig.VERSION_NAME, text(about, R.id.frg_version_text));

        // invite: the share dialog, the stand-in reaches no client
        click(row(settings, rows, "邀请好友"));
        click(dialog(settings, "share").getView().findViewById(R.id.wxChatRl));
        // The share result shows up later, so it is polled; only the toast's ending is matched.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastToast() != null && lastToast().endsWith("分享失败！");
            }
        });

        // dean hotline: the message dialog; empty text is refused, a text reaches the dean
        click(row(settings, rows, "院长热线"));
        View dlg = dialog(settings, "send_msg").getView();
        // Clicking confirm before any text is typed checks that an empty message is refused.
        click(dlg.findViewById(R.id.btn_confirm));
        assertEquals("您还没有输入内容！", lastToast());
        ((EditText) dlg.findViewById(R.id.edt_msg_to_dean)).setText("宿舍热水坏了");
        click(dlg.findViewById(R.id.btn_confirm));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "发送成功".equals(lastToast());
            }
        });
        // Reads the dean's chats as the dean and takes the first entry of chat_list; the message
        // payload is itself a JSON string, so it is parsed again for its text.
        JSONObject got = ChatDesk.call(server.server, DEAN, "GET", "/user/" + DEAN + "/chats", null)
                .getJSONArray("chat_list").getJSONObject(0).getJSONObject("last_msg");
        assertEquals("宿舍热水坏了", JSON.parseObject(got.getString("payload")).getString("text"));

        // logout after the confirmation
        click(row(settings, rows, "退出登录"));
        clickInDialog(settings, "Exit", R.id.dlgbtn_right);
        // Logout clears the current user's uid and closes settings, and the login page opens next.
        assertNull(GlobalBeans.getSelf().getCurUser().getUid());
        assertTrue(settings.isFinishing());
        NaviActivity login = AppDriver.openNext(settings);
        assertTrue(AppDriver.hosted(login) instanceof LoginFrg);
    }

    @Test
    public void notificationsComeInPagesOfTwentyAndCoachNotesCanBeCleared() {
        // The user is created and the data seeded before meTab() opens the app, so the first load
        // already sees all of it: 24 notices, 24 more than one page of 20.
        String uid = AppDriver.loginNewUser("13900001302");
        for (int i = 1; i <= 24; i++) {
            MeDesk.notice(server.server, uid, "通知" + i, "第" + i + "条系统通知");
        }
        PlanDesk.enroll(server.server, uid, PLAN);
        MeDesk.coachNote(server.server, uid, COACH, "记得今天的晚餐少油");
        MainActivity main = meTab();
        reloadPlan();

        NaviActivity settings = open(main, R.id.setting, SettingsFrg.class);
        click(row(settings, R.id.frg_setting_LinearLayout, "系统通知"));
        final NaviActivity notes = AppDriver.openNext(settings);
        assertTrue(AppDriver.hosted(notes) instanceof NotificationFrg);
        final ListView list = (ListView) notes.findViewById(R.id.frg_notification_listView);
        // the first page: 20 rows, newest first, and the footer
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                return list.getAdapter().getCount() >= 21;
            }
        });
        // getView with no convertView builds the row directly; its first child holds the title
        // text.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("导师留言", text(((ViewGroup) first).getChildAt(0), R.id.cell_notification_text));
        // the footer shown asks for the next page: the last 5
        list.getAdapter().getView(20, null, list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                // 26 is 20 + 5 rows plus the footer, so the second page brought the remaining five
                // of the 25 entries.
                return list.getAdapter().getCount() == 26;
            }
        });

        // swipe the first row to the left and delete it
        swipeLeft(list, 0);
        ViewGroup rowView = (ViewGroup) list.getChildAt(0);
        // After the swipe, the row's second child is the revealed button area, and its first child
        // is the delete button.
        click(((ViewGroup) rowView.getChildAt(1)).getChildAt(0));
        assertEquals(25, list.getAdapter().getCount());

        // "clear" deletes the coach's notes on the server
        click(notes, R.id.navi_right_txt);
        waitToast("消息已清空");
        // The server holds 24 entries after clearing, the number of notices seeded in the loop,
        // one fewer than the 25 that were listed.
        assertEquals(24, MeDesk.boards(server.server, uid));
    }

    /** Lays the list out as the screen would (rows get views, the footer asks for a page). */
    private static void layout(ListView list) {
        // Robolectric never draws, so exact 480x800 specs give the list a size; layout then
        // attaches row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    private static void swipeLeft(ListView list, int position) {
        layout(list);
        View row = list.getChildAt(position);
        // The touch starts mid-row, 10 px from the right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, each step x/10 further left, so the last one reaches x = 0. For
        // example, with x = 470 the moves go 423, 376 … 0. The up event then comes at t+120.
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (x / 10), y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        // Runs the main looper so the work posted by the swipe finishes before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
