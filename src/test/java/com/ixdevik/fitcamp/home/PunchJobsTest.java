/*
 * Drives the punch flows end to end under Robolectric against an in-process test server. Each test
 * logs in a fresh phone number, reaches the home page through HomeSteps, then walks the UI: "+"
 * panel, camera, picker screens, submit. It checks the stored records through the server desk
 * helpers. The static helpers at the bottom chain as toFoodActivity, then openFoods and pickRow,
 * then confirm, then submit. Clicks are followed by explicit main-looper idling, and asynchronous
 * uploads are awaited with waitFor polling. Because the activities are built one by one, confirm
 * hands each picker's result back to the punch screen by hand.
 */
package com.ixdevik.fitcamp.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.CameraActivity;
import com.ixdevik.fitcamp.act.FoodActivity;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.act.SuccessActivity;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.frg.punch.AddSportFrg;
import com.ixdevik.fitcamp.frg.punch.PickFoodFrg;
import com.ixdevik.fitcamp.frg.punch.PickSportFrg;
import com.ixdevik.fitcamp.frg.punch.PunchOfflineFrg;
import com.ixdevik.fitcamp.http.ServerAddress;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.zone.PubNoticeFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import fitserver.ChatDesk;
import fitserver.HomeDesk;
import fitserver.PlanDesk;
import fitserver.ZoneBox;

import static com.ixdevik.fitcamp.home.HomeSteps.click;
import static com.ixdevik.fitcamp.home.HomeSteps.clickInDialog;
import static com.ixdevik.fitcamp.home.HomeSteps.dialog;
import static com.ixdevik.fitcamp.home.HomeSteps.home;
import static com.ixdevik.fitcamp.home.HomeSteps.homeBody;
import static com.ixdevik.fitcamp.home.HomeSteps.takePhoto;
import static com.ixdevik.fitcamp.home.HomeSteps.text;
import static com.ixdevik.fitcamp.home.HomeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Punching from the centre "+": food, sport, the offline queue. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GpuStandIn.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class PunchJobsTest {

    /** A seeded free plan that is running, with its class chat. */
    private static final String RUNNING = "71aadf3bebc44c6e8d83fdc3a89aa17b";

    /**
     * JUnit creates a new test instance per test method, so each test gets its own TestServer; its
     * server field is what the desk helpers query.
     */
    @Rule
    public TestServer server = new TestServer();

    /** "+" → food → camera → filter → pick a food → submit → stored, home shows it → success. */
    @Test
    public void foodPunchIsStoredAndShownOnHome() {
        // The returned uid is the key for every server-side check in this test.
        String uid = AppDriver.loginNewUser("13700000601");
        MainActivity main = home();
        // With filter set to true, the filter tab is chosen before the second effect item is
        // tapped.
        final FoodActivity food = toFoodActivity(main, R.id.pop_btn_food_icon, true);

        NaviActivity pick = openFoods(food);
        ListView foods = (ListView) pick.findViewById(R.id.listview_normal);
        assertEquals("燕麦", rowText(foods, 0, R.id.cell_food_name));
        pickRow(pick, foods, 0);
        // picked again at the same 10 g: oats keep 367 kcal per 100 g
        pickRow(pick, foods, 0);
        // Oats at 367 kcal per 100 g and 10 g give 36.7, shown as "36 kcal". The second pick
        // therefore replaced the first rather than adding 73.
        assertEquals("36 kcal", rowText(foods, 0, R.id.cell_food_cal));
        confirm(pick, food);
        // The punch screen's total comes from the result confirm handed over.
        assertEquals("总热量36 kcal", text(food, R.id.food_tv_hot));

        submit(food);
        List<JSONObject> stored = HomeDesk.diets(server.server, uid);
        assertEquals(1, stored.size());
        // The meal type stored is derived from the current time, so the expectation uses the same
        // helper.
        assertEquals(TimeUtil.mealEnglishOfNow(), stored.get(0).getString("type"));
        assertEquals("燕麦", stored.get(0).getJSONArray("food").getJSONObject(0).getString("name"));
        // The expected value comes from the server's own home body after the upload, so the check
        // does not depend on how the calorie is computed.
        final String calorie = homeBody(server.server, uid).getString("calorie");
        final MainActivity m = main;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The home page refreshes asynchronously, so this polls until its calorie text
                // matches the server's.
                return calorie.equals(text(m, R.id.home_heat));
            }
        });
        // openNext consumes the intent the closing punch screen started.
        Activity success = AppDriver.openNext(food);
        assertTrue(success instanceof SuccessActivity);
    }

    /** Custom foods: a food of one's own is saved (xUtils db), listed and punched. */
    @Test
    public void customFoodIsSavedAndPunched() {
        String uid = AppDriver.loginNewUser("13700000611");
        MainActivity main = home();
        FoodActivity food = toFoodActivity(main, R.id.pop_btn_food_icon, false);
        click(food, R.id.food_add);
        // The controller is kept so the picker can be paused and resumed around the custom-food
        // screen.
        org.robolectric.android.controller.ActivityController<NaviActivity> pickCtl = HomeSteps.openNextController(food);
        NaviActivity pick = pickCtl.get();
        // another tab and a search first
        android.view.ViewGroup tabs = (android.view.ViewGroup) pick.findViewById(R.id.layout_button);
        // Child 0 of tab 1 is the clickable button for the second tab.
        click(((android.view.ViewGroup) tabs.getChildAt(1)).getChildAt(0));
        ((TextView) pick.findViewById(R.id.search)).setText("鸡");
        ListView normal = (ListView) pick.findViewById(R.id.listview_normal);
        // The search for "鸡" narrows the normal list to two rows.
        assertEquals(2, normal.getAdapter().getCount());

        pick.findViewById(R.id.pick_food_rb2).performClick(); // a radio button: checked, no click listener
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the radio button is what reveals the custom-food section.
        assertEquals(View.VISIBLE, pick.findViewById(R.id.layout_customFood).getVisibility());
        for (String name : new String[]{"燕麦拿铁", "全麦吐司"}) {
            click(pick, R.id.textView_addFood);
            NaviActivity custom = AppDriver.openNext(pick);
            // Pausing here and resuming after the save mirrors the lifecycle the covering
            // custom-food screen produces.
            pickCtl.pause();
            ((TextView) custom.findViewById(R.id.customFood_name)).setText(name);
            ((TextView) custom.findViewById(R.id.customFood_count)).setText("1");
            ((TextView) custom.findViewById(R.id.customFood_unit)).setText("杯");
            ((TextView) custom.findViewById(R.id.customFood_hot)).setText("180");
            click(custom, R.id.customFood_save);
            // A successful save finishes the custom-food screen.
            assertTrue(custom.isFinishing());
            pickCtl.resume();
            shadowOf(Looper.getMainLooper()).idle();
        }

        // both picked, then the second again: it replaces its own entry, not the first food's
        ListView mine = (ListView) pick.findViewById(R.id.listView_custom);
        // The two saved foods are the last two rows, with the first saved one at last - 1.
        int last = mine.getAdapter().getCount() - 1;
        assertEquals("燕麦拿铁", rowText(mine, last - 1, R.id.cell_food_name));
        // The positions run last - 1, last, last: with two rows that is 0, 1, 1. The repeated pick
        // must replace its own entry, leaving exactly two foods.
        for (int pos : new int[]{last - 1, last, last}) {
            View row = mine.getAdapter().getView(pos, null, mine);
            mine.performItemClick(row, pos, mine.getAdapter().getItemId(pos));
            clickInDialog(dialog(pick.getSupportFragmentManager(), "picker"), R.id.btn_confirm);
        }
        confirm(pick, food);
        submit(food);
        // Only one diet record exists, so get(0) is that punch.
        JSONArray eaten = HomeDesk.diets(server.server, uid).get(0).getJSONArray("food");
        assertEquals(2, eaten.size());
        assertEquals("燕麦拿铁", eaten.getJSONObject(0).getString("name"));
        assertEquals("全麦吐司", eaten.getJSONObject(1).getString("name"));
    }

    /**
     * "+" → sport → camera → sticker → today's sports, once each (the app started twice in
     * this process, each time with today's sports) → other sports → amount → submit → stored.
     */
    @Test
    public void sportPunchWithAnotherSport() {
        String uid = AppDriver.loginNewUser("13700000701");
        MainActivity main = null;
        // The app is started twice in the same process. Each start must load today's sports before
        // the next one begins.
        for (int start = 0; start < 2; start++) {
            final MainActivity started = home();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // A non-empty sports row on the home page shows the start has its data.
                    return ((ViewGroup) started.findViewById(R.id.sports_layout)).getChildCount() > 0;
                }
            });
            // After the loop, main is the second start's activity.
            main = started;
        }
        FoodActivity food = toFoodActivity(main, R.id.pop_btn_sports_icon, false);

        click(food, R.id.food_add);
        NaviActivity add = AppDriver.openNext(food);
        // hosted returns the fragment the NaviActivity shows.
        assertTrue(AppDriver.hosted(add) instanceof AddSportFrg);
        ListView mine = (ListView) add.findViewById(R.id.addSport_listView);
        Set<String> today = new HashSet<>();
        for (int i = 0; i < mine.getAdapter().getCount(); i++) {
            View row = mine.getAdapter().getView(i, null, mine);
            // Set.add returns false on a repeat, so a sport listed twice after the two starts
            // fails here.
            assertTrue(today.add(((TextView) row.findViewById(R.id.addSport_name)).getText().toString()));
        }
        click(add, R.id.addOthers);
        NaviActivity others = AppDriver.openNext(add);
        assertTrue(AppDriver.hosted(others) instanceof PickSportFrg);
        ListView all = (ListView) others.findViewById(R.id.all_sport_list);
        click(rowNamed(all, R.id.cell_sport_name, "深蹲"));
        click(others, R.id.navi_right_txt);
        // The right-hand title text confirms the choice and finishes the other-sports screen.
        assertTrue(others.isFinishing());

        // rowNamed throws AssertionError if 深蹲 did not reach this screen's list.
        click(rowNamed(mine, R.id.addSport_name, "深蹲"));
        clickInDialog(dialog(add.getSupportFragmentManager(), "picker"), R.id.btn_confirm);
        // This hands the add-sport result back to the punch screen the same way as for foods.
        confirm(add, food);

        submit(food);
        List<JSONObject> stored = HomeDesk.sports(server.server, uid);
        assertEquals(1, stored.size());
        assertEquals("深蹲", stored.get(0).getJSONArray("sports").getJSONObject(0).getString("name"));
        // The success screen follows only a completed submit.
        assertTrue(AppDriver.openNext(food) instanceof SuccessActivity);
    }

    /** A punch whose upload fails is kept, listed under Me → 补打卡, resent, then gone. */
    @Test
    public void offlinePunchIsKeptAndResent() {
        String uid = AppDriver.loginNewUser("13700000901");
        MainActivity main = home();
        FoodActivity food = toFoodActivity(main, R.id.pop_btn_food_icon, true);
        NaviActivity pick = openFoods(food);
        pickRow(pick, (ListView) pick.findViewById(R.id.listview_normal), 1);
        confirm(pick, food);

        // the server cannot be reached while the punch is sent
        String address = System.getProperty(ServerAddress.PROPERTY);
        // Nothing listens on this local port, so the upload fails and the punch goes to the
        // offline queue.
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:9");
        click(food, R.id.food_submit);
        final OfflinePunchWatch watch = new OfflinePunchWatch();
        // Each poll advances the main looper, so the failed request's callbacks run and fill the
        // queue.
        waitFor(watch);
        // The failed upload must leave nothing on the server.
        assertEquals(0, HomeDesk.diets(server.server, uid).size());
        // The address is restored before the resend, which must reach the real test server.
        System.setProperty(ServerAddress.PROPERTY, address);
        OfflinePunch kept = GlobalBeans.getSelf().getOffPuncher().getOffline().get(0);
        assertEquals(TimeUtil.mealEnglishOfNow(), kept.getMealType());
        // Row 1 of the normal list is 糙米饭.
        assertEquals("糙米饭", kept.getFood().get(0).getName());

        NaviActivity list = openOfflineList(uid);
        final ListView rows = (ListView) list.findViewById(R.id.list_view);
        // Exactly the one failed punch is listed.
        assertEquals(1, rows.getAdapter().getCount());
        // the row on screen: its button's debounced listener re-arms through the attached view
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        // A ListView creates row children only on layout, so getChildAt(0) needs this measure and
        // layout first.
        rows.layout(0, 0, 1080, 1600);
        click(rows.getChildAt(0).findViewById(R.id.btn_repunch));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A successful resend removes the row from the list.
                return rows.getAdapter().getCount() == 0;
            }
        });
        List<JSONObject> stored = HomeDesk.diets(server.server, uid);
        assertEquals(1, stored.size());
        assertEquals("糙米饭", stored.get(0).getJSONArray("food").getJSONObject(0).getString("name"));
    }

    /** Share the result: WeChat and Weibo stand-ins, the class chat, the community editor. */
    @Test
    public void shareTheResult() {
        String uid = AppDriver.loginNewUser("13700000801");
        // Enrolling in the running plan gives the user a class chat to share into.
        PlanDesk.enroll(server.server, uid, RUNNING);
        MainActivity main = home();
        // the app's start loads the user's class chat (the chats tab stays closed)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !GlobalBeans.getSelf().getSessionManager().getChats().isEmpty();
            }
        });
        FoodActivity food = toFoodActivity(main, R.id.pop_btn_food_icon, false);
        NaviActivity pick = openFoods(food);
        // Row 2 of the normal list is punched here.
        pickRow(pick, (ListView) pick.findViewById(R.id.listview_normal), 2);
        confirm(pick, food);
        submit(food);
        SuccessActivity success = AppDriver.openNext(food);

        // no WeChat or Weibo client on this host: the stand-ins report failure, the screen stays
        click(success, R.id.share_WxChat);
        click(success, R.id.share_WxFriends);
        click(success, R.id.share_weibo);
        // This calls onNewIntent with an empty intent, as happens when the app comes back from a
        // share client. It must not close the screen.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(success, "onNewIntent",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));
        assertTrue(!success.isFinishing());

        // Earlier toasts are cleared so the wait below only sees the chat share's message.
        ShadowToast.reset();
        click(success, R.id.share_chat);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        String chatId = ChatDesk.chatOf(server.server, RUNNING);
        // This fetches the chat's latest ten messages; entry 0 is taken as the share just sent.
        JSONObject shared = ChatDesk.call(server.server, uid, "GET", "/chat/" + chatId + "/msg_fetch/10/", null)
                .getJSONArray("msgs").getJSONObject(0);
        assertEquals("web", shared.getString("type"));
        assertEquals(uid, shared.getString("sent_user_uuid"));

        click(success, R.id.share_social);
        Intent social = HomeSteps.nextIntent(success);
        HomeSteps.assertHosts(social, PubNoticeFrg.class);
        // The community editor receives a path to a non-empty image file of the result.
        assertTrue(new java.io.File(social.getStringExtra("path")).length() > 0);
    }

    /** Awards polling reports pop up (AwardDialog) and are marked seen on the server. */
    @Test
    public void awardPopsUpAndIsMarkedSeen() {
        final String uid = AppDriver.loginNewUser("13700001001");
        // three days of meal punches sent from the offline queue: award 1 reaches level 2
        for (int d = 1; d <= 3; d++) {
            // These post one lunch punch for each of the three previous days, all through the
            // offline route.
            ZoneBox.post(server.server, uid, "/user/" + uid + "/diet/offline", "{\"image\":\"/uploads/banner_1.png\","
                    + "\"type\":\"lunch\",\"true_publish_time\":\"" + daysAgo(d) + "\",\"food\":[{\"name\":\"苹果\",\"cal_eat\":52}]}");
        }
        // Before the app starts, the award has not been shown.
        assertEquals("0", HomeDesk.award(server.server, uid, "1").getString("has_show"));
        MainActivity main = home();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The award polling runs on the main looper, so each poll advances it 300 ms
                // before asking the server.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return "1".equals(HomeDesk.award(server.server, uid, "1").getString("has_show"));
            }
        });
        // The dialog's tag carries the award id, here award1.
        DialogFragment award = dialog(main.getSupportFragmentManager(), "award1");
        assertTrue(award.getView().findViewById(R.id.advert_img) != null);
        // The three days of punches raise award 1 to level 2.
        assertEquals("2", HomeDesk.award(server.server, uid, "1").getString("award_award_level"));
    }

    /** The punch album's photo opens full screen with its index and comment. */
    @Test
    public void albumPhotoFullScreen() {
        String uid = AppDriver.loginNewUser("13700001101");
        // One sports punch with two sports: 慢跑 and 跳绳.
        ZoneBox.post(server.server, uid, "/user/" + uid + "/sports/add",
                "{\"image\":\"/uploads/banner_2.png\",\"sports\":[{\"id\":1,\"name\":\"慢跑\",\"cal\":240},"
                + "{\"id\":2,\"name\":\"跳绳\",\"cal\":100}]}");
        NaviActivity album = openAlbum();
        final android.widget.GridView grid = (android.widget.GridView) album.findViewById(R.id.grid);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The grid needs at least two items, and the last is taken as the new punch photo.
                return grid.getAdapter() != null && grid.getAdapter().getCount() >= 2;
            }
        });
        int photo = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(photo, null, grid), photo, grid.getAdapter().getItemId(photo));
        Activity full = AppDriver.openNext(album);
        assertTrue(full instanceof com.ixdevik.fitcamp.act.DisplayImageActivity);
        // One photo gives "1/1"; the comment joins the sport names with "、".
        assertEquals("1/1", text(full, R.id.act_display_image_index));
        assertEquals("慢跑、跳绳", text(full, R.id.act_display_image_comment));
        android.support.v4.view.ViewPager pager =
                (android.support.v4.view.ViewPager) full.findViewById(R.id.act_display_image_viewPager);
        assertEquals(1, pager.getAdapter().getCount());
    }

    /** Delete: a kept punch is deleted from the list with its swipe menu, and from the cache. */
    @Test
    public void offlinePunchIsDeleted() {
        String uid = AppDriver.loginNewUser("13700000911");
        home();
        // The punch is built locally, with meal set to false and an empty sport list, and cached
        // without any upload.
        OfflinePunch punch = new OfflinePunch();
        punch.setTime("2020-01-02");
        punch.setMeal(false);
        punch.setSports(new java.util.ArrayList<com.ixdevik.fitcamp.bean.SportVO>());
        GlobalBeans.getSelf().getOffPuncher().putOffline(punch);

        NaviActivity list = openOfflineList(uid);
        ListView rows = (ListView) list.findViewById(R.id.list_view);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1600);
        // A punch that is not a meal is titled 运动打卡.
        assertEquals("运动打卡", ((TextView) rows.getChildAt(0).findViewById(R.id.punch_title)).getText().toString());
        // the row's swipe menu: its delete button
        android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(0);
        // Child 1 of the laid-out row is its swipe menu, and that menu's child 0 is the delete
        // button.
        click(((android.view.ViewGroup) row.getChildAt(1)).getChildAt(0));
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(GlobalBeans.getSelf().getOffPuncher().getOffline().isEmpty());
        // Deleting must send nothing to the server.
        assertEquals(0, HomeDesk.sports(server.server, uid).size());
    }

    /* ************************************************************************ */

    private static String daysAgo(int d) {
        // d * 24L makes the product long before it grows. For d = 3 the offset is 259,200,000 ms,
        // formatted in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
                .format(new java.util.Date(System.currentTimeMillis() - d * 24L * 3600 * 1000));
    }

    /** "+" → the panel's button → camera (photo, then a filter or a sticker) → FoodActivity. */
    static FoodActivity toFoodActivity(MainActivity main, int panelButton, boolean filter) {
        // The centre "+" opens the panel dialog, tagged "panel".
        click(main, R.id.tab_btn_add);
        clickInDialog(dialog(main.getSupportFragmentManager(), "panel"), panelButton);
        // the host's GPU: GPUImage checks the device's GL ES version
        android.content.pm.ConfigurationInfo gl = new android.content.pm.ConfigurationInfo();
        // 0x20000 is GL ES 2.0, with the major version in the high 16 bits. It is set before the
        // camera screen starts using GPUImage.
        gl.reqGlEsVersion = 0x20000;
        shadowOf((android.app.ActivityManager) main.getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(gl);
        CameraActivity camera = AppDriver.openNext(main);
        // takePhoto writes a JPEG where the capture intent asked and returns RESULT_OK to the
        // camera screen.
        takePhoto(camera);
        if (filter) {
            click(camera, R.id.camera_rb_bg_lvjing);
        }
        RecyclerView rv = (RecyclerView) camera.findViewById(R.id.camera_recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY));
        // The RecyclerView creates children only after layout, so a 1080 by 240 pass is done
        // before tapping child 1.
        rv.layout(0, 0, 1080, 240);
        click(rv.getChildAt(1));
        click(camera, R.id.camera_ok);
        // The camera's ok button starts the punch screen; anything else fails the instanceof
        // check.
        Activity next = AppDriver.openNext(camera);
        assertTrue(next instanceof FoodActivity);
        return (FoodActivity) next;
    }

    static NaviActivity openFoods(FoodActivity food) {
        click(food, R.id.food_add);
        NaviActivity pick = AppDriver.openNext(food);
        // The food picker is a NaviActivity hosting PickFoodFrg.
        assertTrue(AppDriver.hosted(pick) instanceof PickFoodFrg);
        return pick;
    }

    /** Taps a food row and confirms the amount dialog at its first offer. */
    static void pickRow(NaviActivity pick, ListView list, int row) {
        // getView builds a fresh row for the position; clicking it opens the amount dialog, tagged
        // "picker".
        click(list.getAdapter().getView(row, null, list));
        clickInDialog(dialog(pick.getSupportFragmentManager(), "picker"), R.id.btn_confirm);
    }

    /** The picker screen's confirm, its result handed back to the punch screen. */
    static void confirm(NaviActivity picker, Activity to) {
        // The start intent is read first because receiveResult finds the request code by matching
        // it against what to started for a result.
        Intent started = picker.getIntent();
        click(picker, R.id.navi_right_txt);
        assertTrue(picker.isFinishing());
        // The picker's result code and data go to to, then the looper is idled so its result
        // handler runs.
        shadowOf(to).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits and waits until the punch screen closes (upload and punch done). */
    static void submit(final FoodActivity food) {
        click(food, R.id.food_submit);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The punch screen finishes only once upload and punch are done, so waitFor times
                // out on failure.
                return food.isFinishing();
            }
        });
    }

    static String rowText(ListView list, int row, int id) {
        // The row is built fresh from the adapter, so no layout is needed.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /**
     * The rows are searched in adapter order and the first whose text matches is returned.
     */
    static View rowNamed(ListView list, int id, String name) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            TextView tv = (TextView) v.findViewById(id);
            if (tv != null && name.equals(tv.getText().toString())) {
                return v;
            }
        }
        // A missing name fails the test rather than returning null.
        throw new AssertionError("no row " + name);
    }

    /** Me → punch album → "补打卡". */
    private NaviActivity openOfflineList(String uid) {
        // The offline list is reached from the album's right-hand title button.
        NaviActivity album = openAlbum();
        click(album, R.id.navi_right_txt);
        NaviActivity offline = AppDriver.openNext(album);
        assertTrue(AppDriver.hosted(offline) instanceof PunchOfflineFrg);
        return offline;
    }

    /** Me tab → punch album (the own one). */
    private static NaviActivity openAlbum() {
        // home() starts the app again, so the album is opened from a fresh main screen.
        MainActivity main = home();
        android.support.v4.app.FragmentTabHost tabs =
                (android.support.v4.app.FragmentTabHost) main.findViewById(android.R.id.tabhost);
        // Tab 4 of the tab host is the Me tab holding the album entry.
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.punch_album);
        return AppDriver.openNext(main);
    }

    /**
     * The offline upload settles through main-looper callbacks, so each poll advances the looper
     * 50 ms. It reports true once the offline queue holds a punch.
     */
    private static final class OfflinePunchWatch implements Callable<Boolean> {
        @Override
        public Boolean call() {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !GlobalBeans.getSelf().getOffPuncher().isEmpty();
        }
    }
}
