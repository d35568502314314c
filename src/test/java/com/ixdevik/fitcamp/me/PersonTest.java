/*
 * Drives the app to two profile pages and checks them against what the test server holds. In the
 * first test a friend is seeded on the server with a slogan, a gender, a meal punch, a follow from
 * the logged-in user and a post; the friend's page is then reached from the circle's post list,
 * its profile, badge and follow button are checked, and unfollowing then following again is
 * verified on the server. In the second, an enrolled user opens the coach's page from the coach
 * chat, whose profile, stars and album are checked. Backgrounds are compared by the drawable
 * resource id they were created from, through resOf.
 */
package com.ixdevik.fitcamp.me;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabWidget;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.DisplayImageActivity;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.person.PersonCoachFrg;
import com.ixdevik.fitcamp.frg.person.PersonTaFrg;
import com.ixdevik.fitcamp.zone.TimelineFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fitserver.MeDesk;
import fitserver.PlanDesk;
import fitserver.ZoneBox;

import static com.ixdevik.fitcamp.me.MeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page from the circle, the coach's page from the coach chat. */
@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    /**
     * The plan the user is enrolled in on the server before the app starts.
     */
    private static final String PLAN = "71aadf3bebc44c6e8d83fdc3a89aa17b";

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void anotherUsersPageShowsProfileBadgesAndFollows() {
        // Logged in through the app, so the app's current user is this one.
        String me = AppDriver.loginNewUser("13900001401");
        String friend = ZoneBox.newUser(server.server, "13900001402", "跑步的小王");
        // The slogan and gender set here are what the friend's page must show below.
        ZoneBox.post(server.server, friend, "/user/" + friend + "/update", "{\"slogan\":\"为了马拉松\",\"gender\":\"女\"}");
        // one meal punch: the first meal badge, and a photo
        ZoneBox.post(server.server, friend, "/user/" + friend + "/diets/add",
                "{\"image\":\"/uploads/coach_wang_1.png\",\"type\":\"lunch\",\"food\":[{\"name\":\"米饭\",\"cal_eat\":\"200\"}]}");
        // The follow already exists before the page opens, so the first click on the follow button
        // unfollows.
        ZoneBox.follow(server.server, me, friend);
        // The post makes the circle list show a row with the friend's avatar to click.
        ZoneBox.publish(server.server, friend, "今天跑了五公里");

        // square tab → circle → the friend's avatar
        MainActivity main = AppDriver.startApp().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        click(tabs.getChildTabViewAt(3));
        click(main, R.id.squre_friend);
        // The square tab's friend tile starts the circle activity.
        NaviActivity circle = AppDriver.openNext(main);
        final ListView list = (ListView) circle.findViewById(R.id.social_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a data row, not just the header and the paging footer (isEmpty counts data rows)
                return list.getAdapter() != null && !list.getAdapter().isEmpty();
            }
        });
        ListAdapter a = list.getAdapter();
        // Header rows come before the data rows, so with one header the first post sits at
        // position 1, not 0.
        int row = a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getHeadersCount() : 0;
        click(a.getView(row, null, list).findViewById(R.id.user_avatar));
        final NaviActivity ta = AppDriver.openNext(circle);
        assertTrue(AppDriver.hosted(ta) instanceof PersonTaFrg);

        // The profile loads asynchronously, so the nickname is awaited before the other fields are
        // read without waiting.
        waitText(ta, R.id.user_nick, "跑步的小王");
        assertEquals("为了马拉松", text(ta, R.id.user_slogan));
        // The friend's gender was set to 女, which the page shows with the girl drawable.
        assertEquals(R.drawable.class_girl, resOf(ta.findViewById(R.id.user_gender).getBackground()));
        // The off drawable marks the followed state; after the unfollow below it turns to the on
        // drawable.
        assertEquals(R.drawable.class_dialogue_message_off, resOf(ta.findViewById(R.id.person_follow).getBackground()));
        // the badge the server keeps: meals, level 1
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The badge loads on its own, so the check waits until the first badge view has
                // any background at all.
                return ta.findViewById(R.id.xunzhang1).getBackground() != null;
            }
        });
        assertEquals(R.drawable.class_badgecard_2, resOf(ta.findViewById(R.id.xunzhang1).getBackground()));

        // unfollow, then follow again: the pair is stored, the friend is told
        click(ta, R.id.person_follow);
        waitToast("已取消关注");
        // The unfollow reached the server, not only the button.
        assertFalse(MeDesk.follows(server.server, me, friend));
        assertEquals(R.drawable.class_dialogue_message_on, resOf(ta.findViewById(R.id.person_follow).getBackground()));
        click(ta, R.id.person_follow);
        waitToast("关注成功");
        assertTrue(MeDesk.follows(server.server, me, friend));
        // After the follow again the friend holds exactly one board entry.
        assertEquals(1, MeDesk.boards(server.server, friend));

        // the friend's timeline
        click(ta, R.id.album_person);
        NaviActivity timeline = AppDriver.openNext(ta);
        Fragment f = AppDriver.hosted(timeline);
        assertTrue(f instanceof TimelineFrg);
        // The timeline is opened for the friend, passed as the "user_uuid" argument.
        assertEquals(friend, f.getArguments().getString("user_uuid"));
    }

    @Test
    public void coachPageShowsWhatTheServerKeeps() {
        String uid = AppDriver.loginNewUser("13900001403");
        PlanDesk.enroll(server.server, uid, PLAN);
        MainActivity main = AppDriver.startApp().get();
        // Reads the enrolled plan into the current user, so the coach's chat can appear in the
        // chat list.
        reloadPlan();

        // chat tab → the coach's chat → the coach button
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab index 1 is the chat tab.
        click(tabs.getChildTabViewAt(1));
        final ListView list = (ListView) main.findViewById(R.id.chat_list);
        // A one-element array, so the polling condition can record the row it found.
        final int[] coachRow = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (list.getAdapter() == null) {
                    return false;
                }
                // Every row is built and checked on each poll, since the list may still be
                // filling; the wait ends on the first row titled with the coach's name.
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    View v = list.getAdapter().getView(i, null, list);
                    View title = v.findViewById(R.id.chat_title);
                    if (title != null && "李教练".equals(((android.widget.TextView) title).getText().toString())) {
                        coachRow[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        // The found index is passed as both position and id when the coach's row is clicked.
        list.performItemClick(list.getAdapter().getView(coachRow[0], null, list), coachRow[0], coachRow[0]);
        idle();
        NaviActivity chat = AppDriver.openNext(main);
        // The right image on the chat's navigation bar is the button that opens the coach's page.
        click(chat, R.id.navi_right_img);
        final NaviActivity coach = AppDriver.openNext(chat);
        assertTrue(AppDriver.hosted(coach) instanceof PersonCoachFrg);

        // The coach's details load asynchronously, so the name is awaited before the other fields
        // are read.
        waitText(coach, R.id.personCoach_name, "李教练");
        assertEquals("自律给我自由", text(coach, R.id.personCoach_detail));
        assertEquals("瑜伽联盟认证教练", text(coach, R.id.personCoach_zili));
        assertEquals("擅长塑形与核心训练。", text(coach, R.id.personCoach_jianjie));
        assertEquals(R.drawable.class_girl, resOf(coach.findViewById(R.id.personCoach_gender).getBackground()));
        assertEquals(R.drawable.class_teacher_star, resOf(coach.findViewById(R.id.personCoach_star4).getBackground()));
        // The fourth star carries the star drawable and the fifth has none, which resOf reports as
        // 0.
        assertEquals(0, resOf(coach.findViewById(R.id.personCoach_star5).getBackground()));
        // the album, a photo full screen
        GridView grid = (GridView) coach.findViewById(R.id.personCoach_gridView);
        // The coach's album on the server holds one photo.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Tapping a photo starts DisplayImageActivity; Robolectric records the start rather than
        // running it, so the next started intent is checked.
        assertEquals(DisplayImageActivity.class.getName(),
                shadowOf(coach).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A view with no background gives 0 instead of failing, so an empty slot can be asserted as 0.
     */
    private static int resOf(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }
}
