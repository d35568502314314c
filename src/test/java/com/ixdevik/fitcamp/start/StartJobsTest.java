/*
 * Drives the app in Robolectric against the server of the TestServer rule, one job per test:
 * launching to the tabs, the saved splash, phone and coach login, the first-time profile, the tab
 * titles and badge, the double back press, the daily popup and logout. Tests start screens through
 * AppDriver and tap views with click and selectTab, which idle the main looper so that work the
 * tap posted runs before the asserts. Results are read from views, from the latest toast, from
 * GlobalBeans and from the server's own records through SmsBox and StartDesk. Work that ends after
 * a server reply or a delay is awaited with waitFor, which polls a condition.
 */
package com.ixdevik.fitcamp.start;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabWidget;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.act.WelcomeActivity;
import com.ixdevik.fitcamp.bean.ImagePopup;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.HtPrefs;
import com.ixdevik.fitcamp.frg.main.ChatListFrg;
import com.ixdevik.fitcamp.frg.main.HomePageFrg;
import com.ixdevik.fitcamp.frg.main.SqureFrg;
import com.ixdevik.fitcamp.frg.person.PersonMeFrg;
import com.ixdevik.fitcamp.frg.user.LoginFrg;
import com.ixdevik.fitcamp.util.ScreenUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import fitserver.SmsBox;
import fitserver.StartDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start the app and log in, each job from the launcher against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; SmsBox and
     * StartDesk read this test's state through server.server.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Launcher → MainActivity with five tabs; nobody logged in, so the home tab opens LoginFrg. */
    @Test
    public void startsFromTheLauncherToTheTabsAndTheLoginScreen() {
        MainActivity main = AppDriver.startApp().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Index 2 has an empty label; tabsShowTheirPagesTitlesAndTheChatBadge checks that the
        // centre add button covers that slot.
        assertEquals(5, tabs.getChildCount());
        String[] labels = {"首页", "班级", "", "广场", "我的"};
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], text(tabs.getChildAt(i), R.id.tab_label));
        }
        assertTrue(fragmentIn(main) instanceof HomePageFrg);

        // No user is logged in, so the home tab opens the login screen by itself; openNext takes
        // that screen from MainActivity.
        NaviActivity login = AppDriver.openNext(main);
        assertTrue(AppDriver.hosted(login) instanceof LoginFrg);
        assertEquals("登录", text(login, R.id.navi_title));
        assertEquals("教练登录", text(login, R.id.navi_right_txt));
        // Phone mode is the default: the phone field shows and the coach nickname field is hidden.
        // aCoachLogsInWithNicknameAndPassword checks the reverse.
        assertTrue(login.findViewById(R.id.editor_phone).isShown());
        assertFalse(login.findViewById(R.id.login_nickname).isShown());
    }

    /** The splash the app downloaded on one start shows on the next. */
    @Test
    public void theLauncherShowsTheSplashSavedOnTheLastStart() {
        AppDriver.startApp();
        // 2 s after the main screen starts, AdvertCenter fetches the splash and its image
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll advances the main looper's clock by 200 ms, so the fetch scheduled 2 s
                // after start is reached after about ten polls.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return GlobalBeans.getSelf().getAdvertCenter().getCompletedSplash() != null;
            }
        });
        String saved = GlobalBeans.getSelf().getAdvertCenter().getCompletedSplash().getImgPath();
        // A non-empty file at the saved path shows the image was written to disk, where the next
        // WelcomeActivity can read it.
        assertTrue(new File(saved).length() > 0);

        // next start: the launcher shows that file instead of the built-in splash
        final ImageView iv = (ImageView) Robolectric.buildActivity(WelcomeActivity.class).setup().get()
                .findViewById(R.id.img_welcome);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The drawable must not have been created from R.mipmap.splash, the built-in
                // image, so only a loaded file passes.
                return iv.getDrawable() != null
                        && shadowOf(iv.getDrawable()).getCreatedFromResId() != R.mipmap.splash;
            }
        });
        assertTrue(iv.getDrawable() instanceof BitmapDrawable);
    }

    /** Empty or malformed phone and captcha are refused with the app's messages; a wrong code by the server. */
    @Test
    public void phoneLoginRefusesBadInput() {
        NaviActivity login = AppDriver.openNext(AppDriver.startApp().get());

        click(login, R.id.login_fetch_captcha);
        assertEquals("手机号不能为空", lastToast());
        setText(login, R.id.editor_phone, "12345");
        click(login, R.id.login_fetch_captcha);
        assertEquals("手机号格式不正确", lastToast());
        // "12345" fails the app's own format check, and the server holds no code for it, which
        // shows the send was never requested.
        assertNull(SmsBox.captchaOf(server.server, "12345"));

        setText(login, R.id.editor_phone, "13900002222");
        click(login, R.id.btn_login);
        assertEquals("验证码不能为空", lastToast());
        setText(login, R.id.editor_captcha, "12a");
        click(login, R.id.btn_login);
        // "12a" is refused by the app before any login request is made.
        assertEquals("请输入正确的验证码", lastToast());

        // the button counts down once the code is sent
        click(login, R.id.login_fetch_captcha);
        final TextView fetch = (TextView) login.findViewById(R.id.login_fetch_captcha);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The label becomes a countdown such as "59s" once the send succeeds; the pattern
                // \d+s accepts any point of the countdown.
                return fetch.getText().toString().matches("\\d+s");
            }
        });
        assertEquals("验证码已发送", lastToast());
        assertFalse(fetch.isEnabled());
        // Advancing 61 s lets the countdown run out, so the button shows its resend label and
        // takes taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新发送", fetch.getText().toString());
        assertTrue(fetch.isEnabled());

        String code = SmsBox.captchaOf(server.server, "13900002222");
        // Picks a four-digit code that differs from the real one: 0000, or 1111 when the server
        // really sent 0000. The app then lets it through, and the server refuses it.
        setText(login, R.id.editor_captcha, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.btn_login);
        waitForToast("验证码错误");
        // A refused code keeps the login screen open and stores no uid.
        assertFalse(login.isFinishing());
        assertNull(GlobalBeans.getSelf().getCurUser().getUid());
    }

    /** A new number fills the first-time profile (camera → crop → upload); the app shows it. */
    @Test
    public void aNewNumberFillsTheProfileAndTheAppShowsIt() {
        MainActivity main = AppDriver.loginOnMain("13900003333");
        String uid = GlobalBeans.getSelf().getCurUser().getUid();

        // The server's record is checked first, so a failure here points at the profile upload and
        // not at how the app shows it.
        JSONObject user = StartDesk.user(server.server, uid);
        assertEquals("新学员3333", user.getString("nickname"));
        assertEquals("每天进步一点点", user.getString("slogan"));
        assertEquals("男", user.getString("gender"));
        assertEquals("减脂", user.getString("target"));
        assertEquals("170", user.getString("height"));
        // The avatar must name a file that the server really received as an upload.
        assertTrue(StartDesk.isUpload(server.server, user.getString("avatar")));

        // the "me" tab shows the profile, and so does its profile page
        selectTab(main, 4);
        final PersonMeFrg me = (PersonMeFrg) fragmentIn(main);
        // The nickname is polled rather than read at once, because the me tab fills its views only
        // after its own request returns.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "新学员3333".equals(text(me.getView(), R.id.user_nick));
            }
        });
        assertEquals("每天进步一点点", text(me.getView(), R.id.user_slogan));
        assertTrue(main.findViewById(R.id.layout_person_info).performClick());
        // Idling runs the profile screen start that the click caused, before openNext looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        NaviActivity profile = AppDriver.openNext(main);
        assertEquals("新学员3333", text(profile, R.id.frg_individual_nickname));
        assertEquals("每天进步一点点", text(profile, R.id.frg_individual_slogan));
        assertEquals("男", text(profile, R.id.frg_individual_gender));
        // The test sets no birthday, so the app must show whatever value the server holds.
        assertEquals(user.getString("birthday"), text(profile, R.id.frg_individual_birthday));
    }

    /** A known number logs straight back into the app. */
    @Test
    public void aKnownNumberGoesBackToTheApp() {
        String uid = AppDriver.loginNewUser("13900004444");
        // Logging out locally keeps the server's account, so the next login with this number is a
        // returning user.
        GlobalBeans.getSelf().getCurUser().logout();

        MainActivity main = AppDriver.startApp().get();
        NaviActivity login = AppDriver.openNext(main);
        setText(login, R.id.editor_phone, "13900004444");
        click(login, R.id.login_fetch_captcha);
        // The code is read from the server only once it exists there, since it is stored after the
        // click returns.
        waitFor(smsSent("13900004444"));
        setText(login, R.id.editor_captcha, SmsBox.captchaOf(server.server, "13900004444"));
        click(login, R.id.btn_login);
        waitFinished(login);
        // A returning user is sent to no profile screen, and the uid is the one from the first
        // login.
        assertNull("no profile screen", shadowOf(login).getNextStartedActivity());
        assertEquals(uid, GlobalBeans.getSelf().getCurUser().getUid());
    }

    /** A coach logs in with nickname and password. */
    @Test
    public void aCoachLogsInWithNicknameAndPassword() {
        NaviActivity login = AppDriver.openNext(AppDriver.startApp().get());
        // The navigator's right text switches between phone and coach mode, swapping the title and
        // the right label.
        click(login, R.id.navi_right_txt);
        assertEquals("教练登录", text(login, R.id.navi_title));
        assertEquals("登录", text(login, R.id.navi_right_txt));
        assertTrue(login.findViewById(R.id.login_nickname).isShown());
        assertFalse(login.findViewById(R.id.editor_phone).isShown());

        click(login, R.id.btn_login);
        assertEquals("用户名不能为空", lastToast());
        setText(login, R.id.login_nickname, "王教练");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", lastToast());
        setText(login, R.id.login_pwd, "coach000");
        click(login, R.id.btn_login);
        // A wrong password is refused by the server, so its toast arrives later and has to be
        // awaited, not read.
        waitForToast("密码错误");

        setText(login, R.id.login_pwd, "coach123");
        click(login, R.id.btn_login);
        waitFinished(login);
        CurrentUser user = GlobalBeans.getSelf().getCurUser();
        // The uid must be the coach record the server holds for this nickname, and the user must
        // be flagged as a coach.
        assertEquals("bb5944c267f54eb0850710a983a59cfe", user.getUid());
        assertTrue(user.isCoach());
    }

    /** Each tab shows its page, title and right-hand views; the chat tab shows the unread badge. */
    @Test
    public void tabsShowTheirPagesTitlesAndTheChatBadge() {
        AppDriver.loginNewUser("13900005555");
        MainActivity main = AppDriver.startApp().get();
        // A stored login means MainActivity starts no login screen.
        assertNull("logged in: no login screen", shadowOf(main).getNextStartedActivity());

        // home: the title image and "排行榜"
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_title_img).getVisibility());
        // On the home tab the title image takes the place of the text title.
        assertEquals(View.GONE, main.findViewById(R.id.main_title).getVisibility());
        assertEquals("排行榜", text(main, R.id.txt_top_right));

        selectTab(main, 1);
        assertTrue(fragmentIn(main) instanceof ChatListFrg);
        assertEquals("班级", text(main, R.id.main_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_title).getVisibility());
        assertEquals("查看全部", text(main, R.id.txt_top_right));
        assertEquals(View.GONE, main.findViewById(R.id.main_title_layout).getVisibility());

        selectTab(main, 3);
        assertTrue(fragmentIn(main) instanceof SqureFrg);
        assertEquals("广场", text(main, R.id.main_title));
        assertEquals(View.GONE, main.findViewById(R.id.txt_top_right).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.img_top_right).getVisibility());

        selectTab(main, 4);
        assertTrue(fragmentIn(main) instanceof PersonMeFrg);
        assertEquals("我的", text(main, R.id.main_title));

        selectTab(main, 0);
        assertTrue(fragmentIn(main) instanceof HomePageFrg);
        assertEquals("排行榜", text(main, R.id.txt_top_right));

        // the centre button covers tab 2, a fifth of the screen wide
        View add = main.findViewById(R.id.tab_btn_add);
        // For a screen 480 px wide the button is ceil(480 / 5.0) = 96 px; for a width of 481 the
        // ceiling gives 97.
        assertEquals((int) Math.ceil(ScreenUtil.getScreenWidth(main) / 5.0f), add.getLayoutParams().width);

        // unread messages counted by the message manager show on the chat tab
        View chatTab = ((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(1);
        assertEquals(View.GONE, chatTab.findViewById(R.id.chat_unread).getVisibility());
        // Counts from separate chats add up on one badge: 2 + 1 shows "3". Idling lets any
        // main-thread update run before the check.
        GlobalBeans.getSelf().getMessageManager().plusUnread("chat-a", 2);
        GlobalBeans.getSelf().getMessageManager().plusUnread("chat-b", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chatTab.findViewById(R.id.chat_unread).getVisibility());
        assertEquals("3", text(chatTab, R.id.chat_unread));
        GlobalBeans.getSelf().getMessageManager().clearUnread("chat-a");
        GlobalBeans.getSelf().getMessageManager().clearUnread("chat-b");
        shadowOf(Looper.getMainLooper()).idle();
        // Clearing both chats brings the total to zero, which hides the badge rather than showing
        // 0.
        assertEquals(View.GONE, chatTab.findViewById(R.id.chat_unread).getVisibility());
    }

    /** The first back press toasts, a second within 2 s leaves. */
    @Test
    public void backTwiceLeaves() {
        AppDriver.loginNewUser("13900006666");
        ActivityController<MainActivity> main = AppDriver.startApp();

        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.get().isFinishing());

        // a later press only starts the 2 s again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.get().isFinishing());

        // A press inside the window finishes MainActivity and releases the shared GlobalBeans
        // instance, so getSelf returns null.
        main.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().isFinishing());
        assertNull(GlobalBeans.getSelf());
    }

    /** The server's popup for today shows on the day's first start, and not again that day. */
    @Test
    public void theDailyPopupShowsOnceADay() {
        AppDriver.loginNewUser("13900007777");
        AppDriver.startApp();
        // 2 s after the start AdvertCenter caches the server's popups (for the next start)
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls in 200 ms steps until the server's popups are cached; this first start
                // only fills the cache.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                List<ImagePopup> pops = GlobalBeans.getSelf().getAdvertCenter().getDialog();
                return pops != null && !pops.isEmpty();
            }
        });
        // a new day: the last popup was shown yesterday
        HtPrefs.setPopupDate(RuntimeEnvironment.getApplication(), "2000-01-01");

        MainActivity first = AppDriver.startApp().get();
        // 300 ms of clock time lets the start's popup check run before the test looks for the
        // "advert" tag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNotNull("shown on the day's first start", first.getSupportFragmentManager().findFragmentByTag("advert"));

        // The first start's showing is what keeps this second start from showing the popup again.
        MainActivity second = AppDriver.startApp().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull("not again that day", second.getSupportFragmentManager().findFragmentByTag("advert"));
    }

    /** Logging out from Settings tells the server, clears the user and shows the login screen. */
    @Test
    public void logoutFromSettings() {
        final String uid = AppDriver.loginNewUser("13900008888");
        MainActivity main = AppDriver.startApp().get();
        GlobalBeans.getSelf().getCurUser().setCid("push-cid-1");
        // The wait confirms that the server holds the push id, so the later check that logout
        // removed it proves something.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "push-cid-1".equals(StartDesk.user(server.server, uid).getString("cid"));
            }
        });

        selectTab(main, 4);
        assertTrue(fragmentIn(main).getView().findViewById(R.id.setting).performClick());
        NaviActivity settings = AppDriver.openNext(main);
        LinearLayout rows = (LinearLayout) settings.findViewById(R.id.frg_setting_LinearLayout);
        View logout = null;
        // Settings rows are found by their text; if several rows matched, the last one would be
        // used.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row instanceof TextView && "退出登录".equals(((TextView) row).getText().toString())) {
                logout = row;
            }
        }
        assertNotNull(logout);
        assertTrue(logout.performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // Logout asks first in a dialog tagged "Exit", and its right button confirms.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("Exit");
        assertTrue(confirm.getView().findViewById(R.id.dlgbtn_right).performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(settings.isFinishing());
        assertNull(GlobalBeans.getSelf().getCurUser().getUid());
        NaviActivity login = AppDriver.openNext(settings);
        assertTrue(AppDriver.hosted(login) instanceof LoginFrg);
        // The server's removal of the cid is polled, since that request may end after the local
        // logout.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StartDesk.user(server.server, uid).containsKey("cid");
            }
        });
    }

    /* ************************ helpers ************************ */

    private static Fragment fragmentIn(MainActivity main) {
        // The tab host's content container holds the fragment of the current tab.
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /**
     * Switches tabs by clicking the tab view as a user would; idling lets the fragment swap finish
     * before the caller reads it.
     */
    private static void selectTab(MainActivity main, int idx) {
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        assertTrue(tabs.getChildAt(idx).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void setText(Activity act, int id, String s) {
        ((TextView) act.findViewById(id)).setText(s);
    }

    /**
     * performClick returns false when the view has no click listener, so a tap on a dead view
     * fails the test.
     */
    private static void click(Activity act, int id) {
        assertTrue(act.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a toast from posted work is counted. ShadowToast reports only the latest
     * text, so each check must follow its own action.
     */
    private static String lastToast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Not static, because it reads this test's server field.
     */
    private Callable<Boolean> smsSent(final String phone) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SmsBox.captchaOf(server.server, phone) != null;
            }
        };
    }

    /**
     * For toasts that follow a server reply and so arrive after the click's idle.
     */
    private static void waitForToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static void waitFinished(final Activity act) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        });
    }

    /**
     * RuntimeException and AssertionError pass through unchanged, keeping the first failure; any
     * other exception from TestServer.waitFor becomes an AssertionError, so callers need no throws
     * clause.
     */
    private static void waitFor(Callable<Boolean> c) {
        try {
            TestServer.waitFor(c);
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
