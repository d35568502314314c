/*
 * Drives the app's real screens under Robolectric against a per-test TestServer. PlanDesk seeds
 * plans, users, enrolments and credit, and the tests check both what the screens show and what the
 * server stored. Each test logs in a new user, starts the app and walks the screens through shared
 * step helpers. These click views, run the main looper and take the next started NaviActivity from
 * AppDriver. The helpers pass each finishing screen's result back to its caller themselves with
 * receiveResult. Checks on server replies poll through TestServer.waitFor, because those replies
 * arrive asynchronously.
 */
package com.ixdevik.fitcamp.plan;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.frg.PicCoverFrg;
import com.ixdevik.fitcamp.frg.plan.PlanApplyFrg;
import com.ixdevik.fitcamp.frg.plan.PlanApplyPhotoFrg;
import com.ixdevik.fitcamp.frg.plan.PlanDetailFrg;
import com.ixdevik.fitcamp.frg.plan.PlanEndPhotoFrg;
import com.ixdevik.fitcamp.frg.plan.PlanFormFrg;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.frg.plan.PlanPayFrg;
import com.ixdevik.fitcamp.frg.plan.PlanPaySucceedFrg;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.PlanDesk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plan jobs from the app's start: list, detail, audit, apply (free), pay, quit, and the start
 * and end health forms that polling asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    /** Seeded plans: paid and enrolling, free and running, ended, free and enrolling. */
    private static final String PAID = "4c14f8a172be464fb66aba38ac744851";
    /**
     * Opaque plan ids that PlanDesk and the server know. They are used only as keys, so their
     * contents never matter here.
     */
    private static final String RUNNING = "71aadf3bebc44c6e8d83fdc3a89aa17b";
    private static final String ENDED = "6537bc4cb2444420b4721cef2ecacf4b";
    private static final String FREE = "d2b7e5a0c4f14f3e9a61b8c3d5e7f901";

    /**
     * A fresh server for each test. Its server field is the handle that every PlanDesk call takes.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Runs before every test, so no test sees a plan or a form draft left over from an earlier
     * one.
     */
    @Before
    public void clearPlanTemp() {
        // Registers AppDriver's provider class under MediaStore.AUTHORITY, so resolver calls to
        // that authority during photo steps reach it.
        Robolectric.setupContentProvider(AppDriver.MediaScannerStandIn.class, MediaStore.AUTHORITY);
        // the screens keep the plan and the forms in static holders
        PlanTemp.setTmpPlan(null);
        PlanTemp.setApplyForm(null);
        PlanTemp.setHealthForm(null);
    }

    /** Chat tab → "查看全部": rows with price or free, members/capacity, state; pull to refresh. */
    @Test
    public void listsPlansFromTheChatTabAndRefreshes() throws Exception {
        // One member in RUNNING before the list loads, so its row reads 1 of 20 while the other
        // two read 0.
        PlanDesk.enroll(server.server, PlanDesk.otherUser(server.server, "13900001101"), RUNNING);
        // Created now but enrolled only after the first load, so only the refreshed list can show
        // it.
        String late = PlanDesk.otherUser(server.server, "13900001103");
        AppDriver.loginNewUser("13900001102");
        final PlanListFrg list = openPlanList(AppDriver.startApp().get());
        final ListView lv = (ListView) list.getView().findViewById(R.id.plan_list);

        // Row order is PAID, RUNNING, FREE, as the first three row checks show: a priced row, a
        // free running row and a free enrolling row.
        assertEquals(3, lv.getAdapter().getCount());
        assertRow(lv, 0, "21天燃脂训练营", "￥199", "0/30人", "报名中");
        assertRow(lv, 1, "28天塑形训练营", "免费", "1/20人", "已开班");
        assertRow(lv, 2, "7天轻体验营", "免费", "0/50人", "报名中");

        // someone else joins; a pull refreshes the counts
        PlanDesk.enroll(server.server, late, FREE);
        // the header's scroll animations off (the paused test clock would never end them), then a pull
        PtrFrameLayout ptr = (PtrFrameLayout) list.getView().findViewById(R.id.plans_ptr_frame);
        // With both close durations at zero the header snaps shut at once instead of waiting on
        // animation frames.
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.autoRefresh(true, 0);
        // Rows are rebuilt from the adapter on each poll. The wait ends only when the refreshed
        // data gives FREE 1 of 50, that is 0 plus the one late enrolment.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lv.getAdapter().getCount() == 3 && rowText(lv, 2, R.id.plan_members).equals("1/50人");
            }
        });
    }

    /** A row opens the detail: card, coach, description, members, join and audit buttons. */
    @Test
    public void detailShowsThePlanCoachAndButtons() throws Exception {
        PlanDesk.enroll(server.server, PlanDesk.otherUser(server.server, "13900001201"), RUNNING);
        AppDriver.loginNewUser("13900001202");
        PlanListFrg list = openPlanList(AppDriver.startApp().get());
        // Row 1 is the RUNNING plan, which has the one member enrolled above.
        NaviActivity detail = openDetail(list, 1);
        assertTrue(AppDriver.hosted(detail) instanceof PlanDetailFrg);
        assertEquals("28天塑形训练营", text(detail, R.id.plan_title));
        assertEquals("李教练", text(detail, R.id.coach_name));
        assertEquals("擅长塑形与核心训练。", text(detail, R.id.coach_desc));
        assertEquals("四周塑形课程, 免费体验。", text(detail, R.id.course_desc));
        assertEquals("已有1人参加", text(detail, R.id.coach_cout));
        // With one member enrolled the member strip holds two children, and this pins that count.
        assertEquals(2, ((LinearLayout) detail.findViewById(R.id.userLayout)).getChildCount());
        // running: no join button, the audit button stays
        assertEquals(View.GONE, detail.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_other).getVisibility());

        // navi_left closes the detail, so the list's activity is the one that starts the next
        // detail.
        click(detail, R.id.navi_left);
        // Row 0 is the PAID plan, still enrolling, so its join button must show.
        detail = openDetail(list, 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_bottom).getVisibility());
        assertEquals("报名", text(detail, R.id.btn_bottom));
    }

    /** Audit a class chat (旁听) from the home tab's no-plan card, and stop auditing. */
    @Test
    public void auditsAClassChatAndStops() throws Exception {
        AppDriver.loginNewUser("13900001301");
        FitApp.setAllChats(null); // the app started again in a new process
        MainActivity main = AppDriver.startApp().get();
        // the app's start loads the class chats that the plans are matched to by title
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The match between plans and chats needs the chat list, so the test waits until it is
        // loaded and not empty before opening the plans.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FitApp.getAllChats() != null && !FitApp.getAllChats().isEmpty();
            }
        });
        // The home tab's no-plan card opens the same plan list as the chat tab's link.
        // performClick is true only if the card has a click listener.
        assertTrue(main.findViewById(R.id.train_no_plan).performClick());
        idle();
        final PlanListFrg list = AppDriver.hosted((NaviActivity) AppDriver.openNext(main));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) list.getView().findViewById(R.id.plan_list)).getAdapter().getCount() > 0;
            }
        });
        final NaviActivity detail = openDetail(list, 0);
        // Before any audit the side button offers to start one.
        assertEquals("申请旁听", text(detail, R.id.btn_other));

        click(detail, R.id.btn_other);
        // The label flips only after the server replies, hence the wait. The toast is read only
        // after that.
        waitForText(detail, R.id.btn_other, "取消旁听");
        assertEquals("已加入班级旁听", ShadowToast.getTextOfLatestToast());
        // The session manager records the watched chat on its own schedule, so this polls rather
        // than asserting once.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlobalBeans.getSelf().getSessionManager().isWatched("0aa9018ad9f143dd9d23059921af6a9f");
            }
        });

        // A second click on the same button withdraws, and the label and toast return to the
        // not-auditing values.
        click(detail, R.id.btn_other);
        waitForText(detail, R.id.btn_other, "申请旁听");
        assertEquals("已取消旁听", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Apply to a free plan: the check, the form, front (camera) and side (gallery) photos, the
     * agreement, the upload; the user joins at once and the class shows in the chats.
     */
    @Test
    public void appliesToAFreePlanAndJoinsAtOnce() throws Exception {
        String uid = AppDriver.loginNewUser("13900001401");
        // Row 2 is FREE, the only plan here that has neither a price nor members.
        NaviActivity detail = openDetail(openPlanList(AppDriver.startApp().get()), 2);
        NaviActivity apply = openForm(detail);
        // A "否" answer with an empty detail keeps the health check from stopping the step.
        fillForm(apply, "否", "");
        NaviActivity photos = nextPage(apply);
        takePhoto(photos, R.id.frg_upload_photo_frontView);
        // The covered front photo is kept, so its exact bytes can be compared with the server's
        // copy below.
        File cover = coverFront(photos);
        sendSideAndAgree(photos);

        // A free plan joins on upload: the detail's button switches to the quit label without any
        // payment screen.
        waitForText(detail, R.id.btn_bottom, "取消报名");
        assertTrue(apply.isFinishing());
        assertEquals("成功加入班级", ShadowToast.getTextOfLatestToast());
        // The member count goes from 0 of 50 to 1 of 50 once this user joins.
        assertEquals("1/50人", text(detail, R.id.plan_members));
        assertEquals("member", PlanDesk.planState(server.server, uid, FREE));
        JSONObject form = PlanDesk.application(server.server, uid, FREE);
        assertEquals("张三", form.getString("name"));
        assertEquals("否", form.getString("isIll"));
        // The uploaded front image must equal the covered file byte for byte, which shows the
        // sticker version was sent, not the raw camera shot.
        assertArrayEquals(Files.readAllBytes(cover.toPath()), fetch(form.getString("frontImgUrl")));
        assertTrue(form.getString("sideImgUrl").contains("/uploads/"));
        // The class chat joins asynchronously, so the test polls the session manager for it.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlobalBeans.getSelf().getSessionManager().isJoined("5e0c9a7b3d2f4b8aa1c6e4f2d9b7a305");
            }
        });
    }

    /** Rule: a health keyword in a "是" answer stops the step with the app's message. */
    @Test
    public void healthKeywordStopsTheApplication() throws Exception {
        AppDriver.loginNewUser("13900001402");
        NaviActivity apply = openForm(openDetail(openPlanList(AppDriver.startApp().get()), 2));
        // "是" with a detail that names a heart condition should trip the keyword rule.
        fillForm(apply, "是", "有心脏病史");
        clickNextCell(apply);
        // The alert is looked up by tag in the apply fragment's own child manager, not the
        // activity's.
        DialogFragment alert = (DialogFragment) AppDriver.<PlanApplyFrg>hosted(apply)
                .getChildFragmentManager().findFragmentByTag("alert");
        assertNotNull(alert);
        assertEquals("抱歉", ((TextView) alert.getView().findViewById(R.id.dlg_title)).getText().toString());
        // No photo page may start once the alert has shown.
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    /** Rule: a user already in a class is told so and gets no form. */
    @Test
    public void userInAnotherClassCannotApply() throws Exception {
        String uid = AppDriver.loginNewUser("13900001403");
        // Enrolled in RUNNING first, so applying to FREE (row 2) must be refused.
        PlanDesk.enroll(server.server, uid, RUNNING);
        final NaviActivity detail = openDetail(openPlanList(AppDriver.startApp().get()), 2);
        click(detail, R.id.btn_bottom);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "您已经报名过其他班级".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The refusal happens before the form tip dialog, so no "formtip" fragment exists.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("formtip"));
    }

    /**
     * A paid plan: apply, then PlanPayFrg (credit offset shown), PaymentDlg by balance (credited
     * on the server), the tuition moves the balance, PlanPaySucceedFrg's left button goes home.
     */
    @Test
    public void paysTheTuitionOfAPaidPlan() throws Exception {
        String uid = AppDriver.loginNewUser("13900001501");
        // Credit 200 against tuition 199 leaves 200 − 199 = 1.00 after paying.
        PlanDesk.credit(server.server, uid, 200);
        NaviActivity detail = openDetail(openPlanList(AppDriver.startApp().get()), 0);
        NaviActivity apply = openForm(detail);
        fillForm(apply, "否", "");
        sendPhotosAndAgree(nextPage(apply));
        // Peeking leaves the started intent in place, so openNext below can still take it.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        // A paid plan stops at "applied" after the upload. It becomes "member" only once the
        // payment goes through.
        assertEquals("applied", PlanDesk.planState(server.server, uid, PAID));

        final NaviActivity pay = AppDriver.openNext(detail);
        assertTrue(AppDriver.hosted(pay) instanceof PlanPayFrg);
        assertEquals("￥199.00", text(pay, R.id.plan_pay_price));
        // The user has no credits, so the offset reads 0.0 credits worth 0.00 and the full 199 is
        // charged.
        waitForText(pay, R.id.score_text, "可用0.0学分抵扣 ￥ 0.00");
        click(pay, R.id.btn_bottom);
        // The balance option inside the "pay_dlg" dialog pays from the credited balance.
        clickInDialog(pay, "pay_dlg", R.id.text_pay);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay.isFinishing();
            }
        });
        assertEquals("member", PlanDesk.planState(server.server, uid, PAID));
        // 200 credited minus 199 tuition gives 1.00.
        assertEquals("1.00", PlanDesk.balance(server.server, uid));

        NaviActivity done = AppDriver.openNext(pay);
        assertTrue(AppDriver.hosted(done) instanceof PlanPaySucceedFrg);
        click(done, R.id.navi_left);
        // The success page's left button starts MainActivity rather than just finishing.
        assertEquals(MainActivity.class.getName(),
                shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: a balance too low for the tuition: the payment dialog refuses, nothing is charged. */
    @Test
    public void lowBalanceDoesNotPay() throws Exception {
        String uid = AppDriver.loginNewUser("13900001502");
        // Credit 50 is below the 199 tuition, so balance payment must fail.
        PlanDesk.credit(server.server, uid, 50);
        NaviActivity detail = openDetail(openPlanList(AppDriver.startApp().get()), 0);
        NaviActivity apply = openForm(detail);
        fillForm(apply, "否", "");
        sendPhotosAndAgree(nextPage(apply));
        // Waits for the pay screen to be started before taking it.
        waitStarted(detail);
        NaviActivity pay = AppDriver.openNext(detail);
        click(pay, R.id.btn_bottom);
        clickInDialog(pay, "pay_dlg", R.id.text_pay);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "余额不足，请选择其他支付方式".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Both the state and the balance stay as they were: still applied, still 50.00.
        assertEquals("applied", PlanDesk.planState(server.server, uid, PAID));
        assertEquals("50.00", PlanDesk.balance(server.server, uid));
    }

    /** Quit a joined plan: the count goes down, the button is "报名" again, the server forgets it. */
    @Test
    public void quitsAJoinedPlan() throws Exception {
        String uid = AppDriver.loginNewUser("13900001601");
        NaviActivity detail = openDetail(openPlanList(AppDriver.startApp().get()), 2);
        NaviActivity apply = openForm(detail);
        fillForm(apply, "否", "");
        sendPhotosAndAgree(nextPage(apply));
        // Joining must finish before the quit click, or the button would still be the join button.
        waitForText(detail, R.id.btn_bottom, "取消报名");

        click(detail, R.id.btn_bottom);
        waitForText(detail, R.id.btn_bottom, "报名");
        assertEquals("已退出班级", ShadowToast.getTextOfLatestToast());
        assertEquals("0/50人", text(detail, R.id.plan_members));
        // After quitting, the server holds no state at all for this user and plan, not just a
        // non-member state.
        assertNull(PlanDesk.planState(server.server, uid, FREE));
    }

    /** Polling names a running plan's start form: a tab change opens PlanFormFrg, which sends it. */
    @Test
    public void startFormOpensOnTabChangeAndIsSent() throws Exception {
        String uid = AppDriver.loginNewUser("13900001701");
        PlanDesk.enroll(server.server, uid, RUNNING);
        MainActivity main = mainWithPolledForm();
        // The change to tab 3 is what opens the due start form here.
        tab(main, 3);
        NaviActivity form = AppDriver.openNext(main);
        assertTrue(AppDriver.hosted(form) instanceof PlanFormFrg);
        fillHealth(form);
        click(form, R.id.navi_right_txt);
        waitFinishing(form);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject sheet = PlanDesk.sheet(server.server, uid, RUNNING, "start");
        // 60.0, 30.0 and 50.0 are the values each picker offers first, since fillHealth confirms
        // without changing them.
        assertEquals("60.0", sheet.getString("weight"));
        assertEquals("30.0", sheet.getString("fatRate"));
        assertEquals("50.0", sheet.getString("muscleRate"));
    }

    /** At plan end the centre button opens the end form; end photos are sent; the diploma shows. */
    @Test
    public void endFormAndPhotosThenDiploma() throws Exception {
        String uid = AppDriver.loginNewUser("13900001702");
        // Enrolling in ENDED makes the first poll name the end form instead of the start form.
        PlanDesk.enroll(server.server, uid, ENDED);
        MainActivity main = mainWithPolledForm();
        // At plan end the form opens from the centre add button, not from a tab change.
        main.findViewById(R.id.tab_btn_add).performClick();
        idle();
        NaviActivity form = AppDriver.openNext(main);
        fillHealth(form);
        click(form, R.id.navi_right_txt);
        // Sending the end form starts the end photo page instead of finishing.
        NaviActivity photos = AppDriver.openNext(form);
        assertTrue(AppDriver.hosted(photos) instanceof PlanEndPhotoFrg);
        takePhoto(photos, R.id.frg_upload_photo_frontView);
        takePhoto(photos, R.id.frg_upload_photo_sideView);
        click(photos, R.id.navi_right_txt);
        // The form screen finishes only once the photos are uploaded, so this waits for it, not
        // for the photo screen.
        waitFinishing(form);
        assertTrue(PlanDesk.sheet(server.server, uid, ENDED, "end").getString("sideImgUrl").contains("/uploads/"));

        // Moves the paused clock 600 ms so work posted with a delay, such as the diploma dialog,
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        DialogFragment diploma = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("diploma");
        assertNotNull(diploma);
        // The long click must be handled, that is return true, on the diploma image.
        assertTrue(diploma.getView().findViewById(R.id.diploma_img).performLongClick());
    }

    /* ************************ steps ************************ */

    /** Chat tab, then its top-right "查看全部". */
    private static PlanListFrg openPlanList(MainActivity main) throws Exception {
        // Tab 1 is the chat tab. Its top-right text is the link to the plan list.
        tab(main, 1);
        TextView all = (TextView) main.findViewById(R.id.txt_top_right);
        assertEquals("查看全部", all.getText().toString());
        // the class chats (matched to plans by title) come with the chat tab
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FitApp.getAllChats() != null && !FitApp.getAllChats().isEmpty();
            }
        });
        // Clicking only after the chats are loaded lets the list match its plans to chats.
        assertTrue(all.performClick());
        idle();
        NaviActivity navi = AppDriver.openNext(main);
        final PlanListFrg list = AppDriver.hosted(navi);
        // The rows come from the server after the screen opens, so the test waits for a non-empty
        // adapter.
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ListView) list.getView().findViewById(R.id.plan_list)).getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    /**
     * Row numbers follow the adapter order checked in the list test: 0 PAID, 1 RUNNING, 2 FREE.
     */
    private static NaviActivity openDetail(PlanListFrg list, int row) {
        ListView lv = (ListView) list.getView().findViewById(R.id.plan_list);
        // The row view comes straight from the adapter, so no layout pass is needed. The position
        // is also passed as the item id.
        View cell = lv.getAdapter().getView(row, null, lv);
        assertTrue(lv.performItemClick(cell, row, row));
        idle();
        // The detail opens in a new NaviActivity started by the list's host.
        return AppDriver.openNext(list.getActivity());
    }

    /** Join → the check fails (no class yet) → "请填写您的报名信息" → OK → the form. */
    private static NaviActivity openForm(final NaviActivity detail) throws Exception {
        click(detail, R.id.btn_bottom);
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.getSupportFragmentManager().findFragmentByTag("formtip") != null;
            }
        });
        // Confirming the tip dialog is what starts the apply screen.
        clickInDialog(detail, "formtip", R.id.dlgbtn_confirm);
        NaviActivity apply = AppDriver.openNext(detail);
        assertTrue(AppDriver.hosted(apply) instanceof PlanApplyFrg);
        return apply;
    }

    /** Fills the 17 cells (male; the three health questions answered health, with detail). */
    private static void fillForm(NaviActivity apply, String health, String detail) {
        // The form is one LinearLayout of cells addressed by index. Cells 2 and 3 are left
        // untouched.
        ViewGroup cells = (ViewGroup) apply.findViewById(R.id.frg_register_linearLayout);
        edit(cells.getChildAt(0), "张三");
        // button1 in cell 1 picks male.
        cells.getChildAt(1).findViewById(R.id.button1).performClick();
        cells.getChildAt(4).performClick();
        // Weight and height pickers are confirmed at their first offer, without scrolling.
        clickInDialog(apply, "weight", R.id.btn_confirm);
        cells.getChildAt(5).performClick();
        clickInDialog(apply, "height", R.id.btn_confirm);
        String[] texts = {"zhangsan01", "zs@example.com", "杭州", "某公司", "工程师", "杭州市西湖区1号", "李四"};
        // Index i maps to cell 6 + i, so the seven texts fill cells 6 to 12.
        for (int i = 0; i < texts.length; i++) {
            edit(cells.getChildAt(6 + i), texts[i]);
        }
        for (int i = 13; i <= 15; i++) {
            View cell = cells.getChildAt(i);
            // "是" picks the yes button and any other answer picks no. The same detail text goes
            // into each of cells 13 to 15.
            cell.findViewById("是".equals(health) ? R.id.headlth_button1 : R.id.headlth_button2).performClick();
            ((EditText) cell.findViewById(R.id.cell_medical_history_register_frg_editText)).setText(detail);
        }
        cells.getChildAt(16).findViewById(R.id.sports_basement_button2).performClick();
        idle();
    }

    private static void clickNextCell(NaviActivity apply) {
        ViewGroup cells = (ViewGroup) apply.findViewById(R.id.frg_register_linearLayout);
        // Cell 17, right after the filled cells 0 to 16, is the next-step cell.
        assertTrue(cells.getChildAt(17).performClick());
        idle();
    }

    private static NaviActivity nextPage(NaviActivity apply) {
        clickNextCell(apply);
        NaviActivity photos = AppDriver.openNext(apply);
        assertTrue(AppDriver.hosted(photos) instanceof PlanApplyPhotoFrg);
        return photos;
    }

    /** Front from the camera, side from the gallery, 完成, the agreement ticked, the upload. */
    private static void sendPhotosAndAgree(NaviActivity photos) {
        takePhoto(photos, R.id.frg_upload_photo_frontView);
        sendSideAndAgree(photos);
    }

    /** The taken front photo's sheet offers 贴图: PicCoverFrg lays its sticker over it and saves. */
    private static File coverFront(NaviActivity photos) {
        photos.findViewById(R.id.frg_upload_photo_frontView).performClick();
        pickInSheet(photos, "贴图");
        NaviActivity cover = AppDriver.openNext(photos);
        assertTrue(AppDriver.hosted(cover) instanceof PicCoverFrg);
        View layer = cover.findViewById(R.id.picover_layer);
        // Nothing lays out the cover screen's layer here, so it is measured and laid out at
        // 480×640 by hand to give the sticker a size.
        layer.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        layer.layout(0, 0, 480, 640);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); // the sticker is placed 50 ms after layout
        click(cover, R.id.navi_right_txt);
        waitFinishing(cover);
        // The result is read from the finished cover screen and replayed into the photo page,
        // since nothing passes it back on its own.
        Intent result = shadowOf(cover).getResultIntent();
        shadowOf(photos).receiveResult(cover.getIntent(), shadowOf(cover).getResultCode(), result);
        idle();
        // EX_DEST holds the path of the saved, covered image.
        return new File(result.getStringExtra(PicCoverFrg.EX_DEST));
    }

    private static byte[] fetch(String url) throws Exception {
        // The server's upload URL is read whole. The loop stops when read returns -1 at end of
        // stream.
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static void sendSideAndAgree(NaviActivity photos) {

        photos.findViewById(R.id.frg_upload_photo_sideView).performClick();
        pickInSheet(photos, "从相册选择");
        // Choosing from the gallery starts a NaviActivity whose "fragment_name" extra names the
        // image chooser.
        Intent gallery = shadowOf(photos).getNextStartedActivity();
        assertEquals("com.ixdevik.fitcamp.zone.ChooseImage", gallery.getStringExtra("fragment_name"));
        File picked = new File(photos.getCacheDir(), "gallery_side.jpg");
        AppDriver.writePhoto(picked);
        // The chooser's answer is a JSON array under "images", each entry holding an imagePath.
        // Here there is one entry, for the written file.
        shadowOf(photos).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra("images", "[{\"imagePath\":\"" + picked.getAbsolutePath() + "\"}]"));
        idle();

        // 完成 opens the agreement screen and does not upload yet.
        click(photos, R.id.navi_right_txt);
        NaviActivity agree = AppDriver.openNext(photos);
        // Ticking the checker finishes the agreement screen at once, and its result must be
        // replayed for the upload to start.
        click(agree, R.id.checker);
        assertTrue(agree.isFinishing());
        shadowOf(photos).receiveResult(agree.getIntent(), shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
        // The photo page finishes only after the upload succeeds.
        waitFinishing(photos);
    }

    /** The camera writes a photo into EXTRA_OUTPUT and answers OK. */
    private static void takePhoto(NaviActivity photos, int slot) {
        photos.findViewById(slot).performClick();
        pickInSheet(photos, "拍照");
        // The camera intent carries an EXTRA_OUTPUT Uri. The file written at its path is the photo
        // itself, so the result data stays null.
        Intent camera = shadowOf(photos).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        AppDriver.writePhoto(new File(out.getPath()));
        shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
    }

    private static void pickInSheet(FragmentActivity act, String action) {
        // Idling first lets the just-clicked slot attach its "sheet" dialog.
        idle();
        DialogFragment sheet = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag("sheet");
        assertNotNull(sheet);
        // Fails with the missing label if the sheet has no matching text view.
        assertTrue("no action " + action, clickTextIn((ViewGroup) sheet.getView(), action));
        idle();
    }

    /** Weight, fat and muscle, each picker confirmed at its first offer. */
    private static void fillHealth(NaviActivity form) {
        click(form, R.id.layout_weight);
        clickInDialog(form, "weight", R.id.btn_confirm);
        click(form, R.id.layout_fat);
        clickInDialog(form, "fat", R.id.btn_confirm);
        click(form, R.id.layout_muscle);
        clickInDialog(form, "muscle", R.id.btn_confirm);
        // Checks the weight picker's first offer as it reads back on the form, 60.0 with its unit.
        assertEquals("60.0kg", text(form, R.id.txt_weight));
    }

    /** A restart of the logged-in app: its first poll names the form that is due. */
    private static MainActivity mainWithPolledForm() throws Exception {
        // A new start of a user who is already logged in.
        MainActivity main = AppDriver.startApp().get();
        // polling starts 200 ms after the main screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the poll manager holds a plan id for a due form.
                return GlobalBeans.getSelf().getPollManager().getFormPlanId() != null;
            }
        });
        return main;
    }

    private static void tab(MainActivity main, int idx) {
        // what a tap on the tab does
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(idx);
        idle();
    }

    /* ************************ small helpers ************************ */

    private static void idle() {
        // Runs the main-looper tasks that are due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static void click(Activity act, int id) {
        View v = act.findViewById(id);
        // The failure message names the view by its resource entry name.
        assertNotNull("no view " + act.getResources().getResourceEntryName(id), v);
        // performClick is true only when the view has a click listener, so a dead button fails
        // here.
        assertTrue(v.performClick());
        idle();
    }

    private static void edit(View cell, String text) {
        ((EditText) cell.findViewById(R.id.cell_editText_register_editText)).setText(text);
    }

    private static void clickInDialog(FragmentActivity act, String tag, int id) {
        idle();
        FragmentManager fm = act.getSupportFragmentManager();
        DialogFragment dlg = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        assertTrue(dlg.getView().findViewById(id).performClick());
        // Advances 500 ms so work the dialog posts with a delay runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Searches depth first. The first text view whose label matches decides the result, even when
     * its click returns false.
     */
    private static boolean clickTextIn(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return v.performClick();
            }
            if (v instanceof ViewGroup && clickTextIn((ViewGroup) v, text)) {
                return true;
            }
        }
        return false;
    }

    private static String rowText(ListView lv, int row, int id) {
        // Builds a new row view each call, so the text reflects the adapter's current data.
        View cell = lv.getAdapter().getView(row, null, lv);
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

    private static void assertRow(ListView lv, int row, String title, String price, String members, String state) {
        assertEquals(title, rowText(lv, row, R.id.plan_title));
        assertEquals(price, rowText(lv, row, R.id.plan_price));
        assertEquals(members, rowText(lv, row, R.id.plan_members));
        assertEquals(state, rowText(lv, row, R.id.plan_state));
    }

    private static void waitForText(final Activity act, final int id, final String want) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(text(act, id));
            }
        });
    }

    /**
     * Wraps the checked exception in an AssertionError, so callers without a throws clause can use
     * it.
     */
    private static void waitFinishing(final Activity act) {
        try {
            TestServer.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return act.isFinishing();
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Peeks instead of taking, so openNext can still take the started intent.
     */
    private static void waitStarted(final Activity act) throws Exception {
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(act).peekNextStartedActivity() != null;
            }
        });
    }
}
