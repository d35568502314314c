/*
 * Exercises the home tab and the screens it opens. Every test logs in a new user by phone number
 * and seeds data through the server desks. It then compares the views with what the server's own
 * API returns for that user. Navigation is checked through the intents the main activity records,
 * and messages through ShadowToast. Joining a plan happens on the server. Such tests therefore
 * start the home screen again and wait for polling to mark the cached user as in a plan before
 * checking plan views. Clicks, waits and screen starts come from HomeSteps.
 */
package com.ixdevik.fitcamp.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.CameraActivity;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.frg.WebFragment;
import com.ixdevik.fitcamp.frg.chat.MessageFrg;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.frg.rank.CalorieRankFrg;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.widget.AutoBanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import fitserver.HomeDesk;
import fitserver.PlanDesk;
import fitserver.ZoneBox;

import static com.ixdevik.fitcamp.home.HomeSteps.assertHosts;
import static com.ixdevik.fitcamp.home.HomeSteps.click;
import static com.ixdevik.fitcamp.home.HomeSteps.clickInDialog;
import static com.ixdevik.fitcamp.home.HomeSteps.dialog;
import static com.ixdevik.fitcamp.home.HomeSteps.home;
import static com.ixdevik.fitcamp.home.HomeSteps.homeBody;
import static com.ixdevik.fitcamp.home.HomeSteps.loggedInHome;
import static com.ixdevik.fitcamp.home.HomeSteps.nextIntent;
import static com.ixdevik.fitcamp.home.HomeSteps.text;
import static com.ixdevik.fitcamp.home.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's jobs from the app's start: page, meal slots, banners, schemes, rank. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A seeded free plan that is running (PlanJobsTest names it too). */
    private static final String RUNNING = "71aadf3bebc44c6e8d83fdc3a89aa17b";
    /**
     * Parallel arrays indexed by meal: slot i's view, its key in the home body and its time
     * window. The window is matched against TimeUtil.mealTimeStrOfNow().
     */
    private static final int[] SLOTS = {R.id.home_punch2, R.id.home_punch3, R.id.home_punch4};
    private static final String[] MEALS = {"breakfast", "lunch", "dinner"};
    private static final String[] WINDOWS = {"6:00-9:30", "11:00-13:30", "17:00-19:30"};

    /**
     * Gives each test its own server, reached through `server.server` by the desk helpers.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Calorie, slots and banner from what the server computed; the coach of the plan. */
    @Test
    public void homePageShowsTodayFromStoredPunches() throws InterruptedException {
        String uid = AppDriver.loginNewUser("13700000101");
        // Slot 0 is breakfast, so home_punch2 is expected to show "320" below.
        HomeDesk.dietOf(server.server, uid, "breakfast", 320);
        // a punch reloads the home page and the app is left before the answer: the answer is dropped
        ActivityController<MainActivity> left = AppDriver.startApp();
        final View banner = left.get().findViewById(R.id.home_banner);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A bound banner adapter shows that the first home load has answered.
                return ((AutoBanner) banner).getAdapter() != null;
            }
        });
        // The punch event makes the home page reload, and the screen is destroyed right after.
        GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_PUNCH);
        shadowOf(Looper.getMainLooper()).idle();
        left.pause().stop().destroy();
        // About 100 rounds of draining with 10 ms sleeps, roughly a second, give that late answer
        // time to arrive after the destroy.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        MainActivity main = home();

        // The server's own computed home data, the reference for the views.
        JSONObject body = homeBody(server.server, uid);
        assertEquals(body.getString("calorie"), text(main, R.id.home_heat));
        assertEquals("320", text(main, R.id.home_punch2));
        assertEquals(3, ((AutoBanner) main.findViewById(R.id.home_banner)).getAdapter().getCount());
        ViewGroup week = (ViewGroup) main.findViewById(R.id.train_weekdays);
        assertEquals(7, week.getChildCount());
        // Maps the day number into the week row, where day 1 comes first and day 0 last. For
        // example, 1 becomes 0, 3 becomes 2 and 0 becomes 6.
        int today = (TimeUtil.dayOfWeekToday() + 6) % 7;
        assertTrue(week.getChildAt(today).isSelected());
        // Not yet enrolled, so the no-plan view shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.train_no_plan).getVisibility());

        // in a plan: the next start shows its coach (polling fetches the plan, saved for the next start)
        PlanDesk.enroll(server.server, uid, RUNNING);
        // A start is needed so polling runs; a further start after the wait reads the plan saved
        // by polling.
        home();
        waitInPlan();
        main = home();
        assertEquals(View.VISIBLE, main.findViewById(R.id.train_has_plan).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.train_no_plan).getVisibility());
        assertFalse(text(main, R.id.train_coach_name).isEmpty());
    }

    /** A meal slot opens the camera only inside its window, else the app's toast. */
    @Test
    public void mealSlotOpensCameraOnlyInItsWindow() {
        String uid = AppDriver.loginNewUser("13700000201");
        HomeDesk.dietOf(server.server, uid, "breakfast", 200);
        MainActivity main = home();
        JSONObject body = homeBody(server.server, uid);
        // Read once; the branch below compares it with each slot's window.
        String window = TimeUtil.mealTimeStrOfNow();
        for (int i = 0; i < 3; i++) {
            // Clears toasts so the latest toast belongs to this click.
            ShadowToast.reset();
            click(main, SLOTS[i]);
            String state = body.getJSONObject(MEALS[i]).getString("p_state");
            Intent started = shadowOf(main).getNextStartedActivity();
            // Branch order matters. An already punched meal gives its "selected" toast even inside
            // its window. Only then does the current window open the camera. A missed meal toasts
            // next, and any other case gets the "not yet" message.
            if ("has".equals(state)) {
                assertEquals(main.getString(new int[]{R.string.food_selected_breakfast,
                        R.string.food_selected_lunch, R.string.food_selected_dinner}[i]), ShadowToast.getTextOfLatestToast());
            } else if (WINDOWS[i].equals(window)) {
                assertNotNull("the slot of now opens the camera", started);
                assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
            } else if ("hasnot".equals(state)) {
                assertEquals(main.getString(new int[]{R.string.food_missed_breakfast,
                        R.string.food_missed_lunch, R.string.food_missed_dinner}[i]), ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(main.getString(new int[]{R.string.not_breakfast, R.string.not_lunch,
                        R.string.not_dinner}[i]), ShadowToast.getTextOfLatestToast());
            }
        }
        // the sport slot opens the sport camera
        click(main, R.id.home_punch5);
        Intent sport = nextIntent(main);
        assertEquals(CameraActivity.class.getName(), sport.getComponent().getClassName());
        // A missing extra reads as 0, so the camera must be told type 1 explicitly.
        assertEquals(1, sport.getIntExtra("type", 0));
    }

    /** Banners open the plan list, the consult chat and a web page. */
    @Test
    public void bannersOpenPlansConsultAndWeb() {
        AppDriver.loginNewUser("13700000301");
        MainActivity main = home();
        AutoBanner banner = (AutoBanner) main.findViewById(R.id.home_banner);

        // instantiateItem builds each page's view. Pages 0 and 2 start their screens at once; page
        // 1 is checked last because its intent appears only after a wait.
        click((View) banner.getAdapter().instantiateItem(banner, 0));
        assertHosts(nextIntent(main), PlanListFrg.class);

        click((View) banner.getAdapter().instantiateItem(banner, 2));
        Intent web = nextIntent(main);
        assertHosts(web, WebFragment.class);
        // The web fragment gets its page through the key_uri extra.
        assertTrue(web.getStringExtra("key_uri").endsWith("/html/activity_1.html"));

        click((View) banner.getAdapter().instantiateItem(banner, 1));
        final MainActivity m = main;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place, so nextIntent can pop it below.
                return shadowOf(m).peekNextStartedActivity() != null;
            }
        });
        Intent chat = nextIntent(main);
        assertHosts(chat, MessageFrg.class);
        assertTrue(chat.getStringExtra("chat_session").contains("在线"));
    }

    /** Today's diet and sport schemes, a sport row's video page, the rules dialogs. */
    @Test
    public void schemesAndRules() {
        AppDriver.loginNewUser("13700000401");
        final MainActivity main = home();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until today's scheme has loaded: the first breakfast item and at least one
                // sport row.
                return "燕麦".equals(text(main, R.id.frg_homepage_tv_bf_water))
                        && ((ViewGroup) main.findViewById(R.id.sports_layout)).getChildCount() > 0;
            }
        });
        assertEquals("碳水化合物50g", text(main, R.id.frg_homepage_tv_bf_water_content));
        assertEquals("鸡胸肉", text(main, R.id.frg_homepage_tv_lc_egg));
        ViewGroup sports = (ViewGroup) main.findViewById(R.id.sports_layout);
        // On day 0 the sport list holds a single rest-day text instead of clickable rows.
        if (TimeUtil.dayOfWeekToday() == 0) {
            assertEquals("今天休息！", ((TextView) sports.getChildAt(0)).getText().toString());
        } else {
            click(sports.getChildAt(0));
            Intent video = nextIntent(main);
            assertHosts(video, WebFragment.class);
            assertTrue(video.getStringExtra("key_uri").contains("/sport/video/"));
        }

        // The rule dialogs live in the home fragment's child fragment manager, under the tags
        // "food" and "sports".
        Fragment homeFrg = main.getSupportFragmentManager().findFragmentByTag(tabTag(main));
        click(main, R.id.food_scheme_rule);
        DialogFragment tip = dialog(homeFrg.getChildFragmentManager(), "food");
        assertEquals("— 健康小原则 —", ((TextView) tip.getView().findViewById(R.id.dlg_title)).getText().toString());
        // Confirms to close the first dialog before the second is opened.
        clickInDialog(tip, R.id.dlgbtn_confirm);
        click(main, R.id.sport_scheme_rule);
        tip = dialog(homeFrg.getChildFragmentManager(), "sports");
        assertEquals("— 运动小原则 —", ((TextView) tip.getView().findViewById(R.id.dlg_title)).getText().toString());
    }

    /** The rank from "排行榜" and from the calorie number: all users, then the class. */
    @Test
    public void calorieRankAllThenClass() {
        // A second user with a lunch entry, so the all-users rank has at least two rows.
        String other = ZoneBox.newUser(server.server, "13700000502", "同学乙");
        HomeDesk.dietOf(server.server, other, "lunch", 600);
        String uid = AppDriver.loginNewUser("13700000501");
        MainActivity main = home();

        click(main, R.id.txt_top_right);
        NaviActivity rank = AppDriver.openNext(main);
        assertTrue(AppDriver.hosted(rank) instanceof CalorieRankFrg);
        final ListView list = (ListView) rank.findViewById(R.id.frg_class_rank_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected: the other user and the logged-in one.
                return rankRows(list) >= 2;
            }
        });
        // Reference values come from the same server endpoints the screen uses, first page of 20.
        JSONObject board = ZoneBox.get(server.server, uid, "/background2/user_calorie/userHomeInfo/" + uid);
        assertEquals(board.getString("totalCalorie"), text(rank, R.id.cell_total_calorie));
        JSONArray all = ZoneBox.get(server.server, uid, "/background2/user_calorie/getAllCalorieList/0/20")
                .getJSONArray("allCalorieList");
        assertEquals(all.getJSONObject(0).getJSONObject("userInfo").getString("nickname"),
                viewText(rowView(list, 0), R.id.cell_class_rank_nickname));
        assertEquals(all.size(), rankRows(list));

        // the calorie number opens it too; in a class it lists the class only
        PlanDesk.enroll(server.server, uid, RUNNING);
        home();
        waitInPlan();
        main = home();
        click(main, R.id.home_heat);
        rank = AppDriver.openNext(main);
        assertEquals(main.getString(R.string.class_rank_list), text(rank, R.id.navi_title));
        final ListView classList = (ListView) rank.findViewById(R.id.frg_class_rank_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rankRows(classList) >= 1;
            }
        });
        // The class rank shows exactly one row.
        assertEquals(1, rankRows(classList));
    }

    /* ************************************************************************ */

    /** Polling (started 200 ms after the main screen) fetches the plan the user is now in. */
    private static void waitInPlan() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each check moves the clock 300 ms, so polling started 200 ms after the main
                // screen comes due.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
                return GlobalBeans.getSelf().getCurUser().isInplan();
            }
        });
    }

    /** Rows of real users (the header and a paging footer left out). */
    private static int rankRows(ListView list) {
        // The list carries a header and a paging footer, so its adapter is a
        // HeaderViewListAdapter; the cast fails without one. Only items of view type 1 are
        // counted.
        android.widget.ListAdapter a = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int n = 0;
        for (int i = 0; i < a.getCount(); i++) {
            if (a.getItemViewType(i) == 1) {
                n++;
            }
        }
        return n;
    }

    private static View rowView(ListView list, int row) {
        // Offsets by the header count, so row 0 is the first user.
        return list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
    }

    private static String viewText(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tag of the home tab's fragment (FragmentTabHost tags fragments by tab). */
    private static String tabTag(MainActivity main) {
        android.support.v4.app.FragmentTabHost tabs =
                (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Switches to the home tab so its tag can be read, and leaves that tab selected.
        tabs.setCurrentTab(0);
        return tabs.getCurrentTabTag();
    }
}
