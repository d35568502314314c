/*
 * Runs whole chat journeys against the in-process FitServer started by the TestServer rule. Each
 * test first calls memberWithMate, which logs in a new user, enrols it in the seeded running plan,
 * adds a classmate, and restarts the app on MainActivity. Tests drive the UI through Robolectric
 * and build every NaviActivity from the intent the previous screen started. Results go back by
 * calling the hosted fragment's onActivityResult directly. Server state is set and checked through
 * ChatDesk and PlanDesk, and each asynchronous step is awaited with this class's waitFor, which
 * moves the main looper's clock while polling in real time. The fields uid, mate and chatId are
 * filled by memberWithMate and read by the server-query helpers, so it must run before them.
 */
package com.ixdevik.fitcamp.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.ixdevik.fitcamp.act.PictureActivity;
import com.ixdevik.fitcamp.adapter.MessageAdapter;
import com.ixdevik.fitcamp.frg.chat.GroupInfoFrg;
import com.ixdevik.fitcamp.frg.chat.PickPersonFrg;
import com.ixdevik.fitcamp.redpack.MakeDashangFrg;
import com.ixdevik.fitcamp.redpack.MakeRedpackFrg;
import com.ixdevik.fitcamp.redpack.RedpackSeeFrg;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.ChatDesk;
import fitserver.PlanDesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat jobs from the app's start, against the replacement server: a new user is made a
 * member of the running class (as the operator would); a classmate talks through the API.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /** Seeded free, running plan "28天塑形训练营" (coach 李教练). */
    static final String RUNNING = "71aadf3bebc44c6e8d83fdc3a89aa17b";
    /**
     * The coach's user id. It is compared with the logged-in user's coach id, and it is used to
     * post and read as the coach on the server.
     */
    static final String COACH = "11fc819fbe354f1f87ad6105a81da2e4";

    /**
     * A fresh server on a free port for each test. Its after step terminates the app and clears
     * the address property, so no state carries into the next test.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Lets the app finish what it posted (ButterKnife re-enables clicks by a post). */
    @After
    public void settle() {
        // JUnit runs @After methods inside the rule, so these posts are drained before the rule
        // terminates the app and stops the server.
        idle();
    }

    /**
     * Controllers of screens opened by openRow, kept so close can take a screen through pause,
     * stop and destroy. Screens built by startNavi are not recorded here.
     */
    private final java.util.Map<NaviActivity, ActivityController<NaviActivity>> opened = new java.util.HashMap<>();
    /**
     * Filled by memberWithMate with the user's id, the classmate's id and the class chat's id.
     * lastMsgs, coachChatId and the payload checks all read them.
     */
    private String uid;
    private String mate;
    private String chatId;

    /** My class and my coach with their last messages, the plan banner, the way to other chats. */
    @Test
    public void chatTabListsMyChatsUnderThePlanBanner() throws Exception {
        MainActivity main = memberWithMate();
        // The classmate posts before the tab opens, so the class row already has a last message to
        // show.
        ChatDesk.say(server.server, mate, chatId, "大家好");
        ListView list = chatTab(main);
        // Four rows, which the asserts below read in order: the joined header, the class chat, the
        // coach chat, and the other-classes entry.
        waitRows(list, 4);
        assertEquals("已加入", rowText(list, 0, R.id.chat_type));
        assertEquals("28天塑形训练营", rowText(list, 1, R.id.chat_title));
        // the sender's name shows once the app knows the sender (after the chat was opened)
        assertEquals("大家好", rowText(list, 1, R.id.chat_desc));
        // The count matches the two members memberWithMate put in the class: the user and the
        // classmate.
        assertEquals("2人", rowText(list, 1, R.id.chat_number));
        assertEquals("李教练", rowText(list, 2, R.id.chat_title));
        assertEquals("其他班级", rowText(list, 3, R.id.chat_type));
        // The banner fills asynchronously. Until then textIs may throw on a missing view, and
        // holds treats that as not yet.
        waitFor(textIs(main, R.id.plan_title, "21天燃脂训练营"));
    }

    /** The chat opens on its newest messages and pages back past the first page to the oldest. */
    @Test
    public void openingAChatPagesBackThroughItsHistory() throws Exception {
        MainActivity main = memberWithMate();
        // The offset passed is 26 - i: 25 for message one, down to 1 for message twenty-five. The
        // asserts below expect message one at the top and message twenty-five at the bottom.
        for (int i = 1; i <= 25; i++) {
            ChatDesk.sayEarlier(server.server, mate, chatId, "第" + i + "条", 26 - i);
        }
        ListView list = chatTab(main);
        waitRows(list, 4);
        NaviActivity chat = openRow(main, list, 1);
        assertEquals("28天塑形训练营", ((TextView) chat.findViewById(R.id.navi_title)).getText().toString());
        // the header row pages back each time it shows: from the server
        waitMsgs(chat, 25);
        ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        assertEquals("第1条", msgText(msgs, 1));
        assertEquals("第25条", msgText(msgs, 25));
        assertEquals("小王", ((TextView) msgRow(msgs, 1).findViewById(R.id.msg_nick)).getText().toString());
        // close takes the activity down to destroyed, so the chat's fragment stops its work before
        // the same row opens again.
        close(chat);

        // again: from what the app stored
        chat = openRow(main, list, 1);
        waitMsgs(chat, 25);
        assertEquals("第1条", msgText((ListView) chat.findViewById(R.id.msg_list), 1));
    }

    /** Text, an emotion and a picture go to the server; a failed send is resent from its warning. */
    @Test
    public void sendsTextEmotionAndPictureAndResendsAFailedOne() throws Exception {
        MainActivity main = memberWithMate();
        NaviActivity chat = openClassChat(main);

        sendText(chat, "我来了");
        // waitServerMsgs counts the class chat's messages on the server. Each send is confirmed
        // there before the next one starts, so payload indices follow the order of sending.
        waitServerMsgs(1);
        assertEquals("我来了", payload(0).getString("text"));

        click(chat, R.id.input_emotion);
        // idleFor moves the looper's clock, so posts delayed up to 600 ms run; a plain idle would
        // leave them queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ViewGroup page = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.emotion_panel)).getChildAt(0);
        GridView grid = (GridView) page;
        // The second cell of the grid's first page. The payload check below expects this cell to
        // send the emotion uuid e02.
        assertTrue(grid.getAdapter().getView(1, null, grid).performClick());
        waitServerMsgs(2);
        assertEquals("emotion", lastMsgs().getJSONObject(1).getString("type"));
        assertEquals("e02", payload(1).getString("emotion_uuid"));

        // the gallery hands back one picture
        click(chat, R.id.action_picture);
        // The gallery never runs. Its request code is taken from the recorded start, and the
        // answer is fed straight to the hosted fragment.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        File photo = new File(chat.getCacheDir(), "pick.jpg");
        // A real image file in the cache dir gives the app something to upload. The payload path
        // containing /uploads/ shows the server stored it.
        AppDriver.writePhoto(photo);
        // The extra has the shape of the gallery's answer: a JSON array of objects, each with an
        // imagePath.
        Intent picked = new Intent().putExtra("images", "[{\"imagePath\":\"" + photo.getAbsolutePath() + "\"}]");
        AppDriver.hosted(chat).onActivityResult(pick.requestCode, Activity.RESULT_OK, picked);
        waitServerMsgs(3);
        assertEquals("pic", lastMsgs().getJSONObject(2).getString("type"));
        assertTrue(payload(2).getString("image").contains("/uploads/"));

        // out of the class a send fails; back in, the warning resends it. The sending row's
        // spinner turns without end, so frames come only as the clock is let run (waitFor).
        ShadowChoreographer.setPaused(true);
        ChatDesk.leave(server.server, uid);
        sendText(chat, "还在吗");
        final ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View state = msgRow(msgs, msgs.getAdapter().getCount() - 1).findViewById(R.id.send_state);
                // The wait needs the send_state view both visible and holding a click listener, so
                // the tap below has a handler to reach. waitSent, by contrast, waits for this view
                // to be GONE.
                return state.getVisibility() == View.VISIBLE && state.hasOnClickListeners();
            }
        });
        // Re-enrolling before the resend lets the server accept the retried message.
        PlanDesk.enroll(server.server, uid, RUNNING);
        assertTrue(msgRow(msgs, msgs.getAdapter().getCount() - 1).findViewById(R.id.send_state).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The resend asks for confirmation through a dialog tagged confirm in the activity's
        // fragment manager. Its right button confirms.
        DialogFragment confirm = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("confirm");
        assertTrue(confirm.getView().findViewById(R.id.dlgbtn_right).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Four messages: the text, the emotion, the picture and the resent text. The failed
        // attempt left nothing on the server, so the resent text sits at index 3.
        waitServerMsgs(4);
        assertEquals("还在吗", payload(3).getString("text"));
    }

    /** A text is copied; my own text is taken back and shows as taken back. */
    @Test
    public void copiesAndRevokesMyText() throws Exception {
        MainActivity main = memberWithMate();
        NaviActivity chat = openClassChat(main);
        sendText(chat, "发错了");
        waitServerMsgs(1);
        final ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        // Waits until the newest row's send_state is GONE, so the long-press menu is offered for a
        // finished send and not one still in flight.
        waitSent(msgs);

        PopupWindow pop = longPressText(msgs);
        popupClick(pop, R.id.popbtn_copy);
        ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("发错了", clip.getPrimaryClip().getItemAt(0).getText().toString());

        pop = longPressText(msgs);
        // The revoke entry must be visible, because the text is the user's own.
        assertEquals(View.VISIBLE, pop.getContentView().findViewById(R.id.popbtn_revoke).getVisibility());
        popupClick(pop, R.id.popbtn_revoke);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // First the server must mark the message revoked; the next wait checks that the
                // app's row follows. The two waits cover each side on its own.
                return lastMsgs().getJSONObject(0).getBooleanValue("revoked");
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The revoked message keeps row 1 and shows a notice ending in the revoke text in
                // its time view.
                return ((TextView) msgRow(msgs, 1).findViewById(R.id.msg_time)).getText().toString().endsWith("撤回了一条消息");
            }
        });
    }

    /**
     * A long-press on the avatar of the message that came with the chat, and typing @ to pick
     * a member, put the member's name into the input.
     */
    @Test
    public void atPicksAMember() throws Exception {
        MainActivity main = memberWithMate();
        // Posted before the chat opens, so the message comes with the chat as its only row.
        ChatDesk.say(server.server, mate, chatId, "大家好");
        NaviActivity chat = openClassChat(main);
        waitMsgs(chat, 1);
        ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        assertEquals("小王", ((TextView) msgRow(msgs, 1).findViewById(R.id.msg_nick)).getText().toString());
        assertTrue(shown(msgs, 1).findViewById(R.id.msg_avatar).performLongClick());
        EditText input = (EditText) chat.findViewById(R.id.input_txt);
        assertEquals("@小王 ", input.getText().toString());
        // The input is cleared so the picker's result can be compared from empty.
        input.setText("");
        // Waits for the app object and the server's class chat to exist, then runs the clock half
        // a second so pending work settles before the @ is typed.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlobalBeans.getSelf() != null && ChatDesk.chatOf(server.server, RUNNING) != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Appending to the Editable adds one @ as typing would, where setText would replace the
        // text.
        input.getText().append("@");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowActivity.IntentForResult started;
        do { // (the queue of started activities is the whole app's: the chat's own start may be first)
            started = shadowOf(chat).getNextStartedActivityForResult();
            assertNotNull("the member picker opens", started);
        } while (!PickPersonFrg.class.getName().equals(started.intent.getStringExtra("fragment_name")));
        NaviActivity picker = startNavi(started.intent);
        ListView users = (ListView) picker.findViewById(R.id.list_view);
        // the coach first, then the students
        assertEquals("李教练", ((TextView) users.getAdapter().getView(0, null, users).findViewById(R.id.pick_user_nick)).getText().toString());
        int row = findRow(users, R.id.pick_user_nick, "小王");
        // The row view comes from getView, so the list need not have laid out its children.
        users.performItemClick(users.getAdapter().getView(row, null, users), row, row);
        idle();
        handBack(chat, started, picker);
        // The picker path must give the same text as the avatar long-press.
        assertEquals("@小王 ", input.getText().toString());
    }

    /** A classmate's avatar opens big; the coach's avatar opens the note to the coach. */
    @Test
    public void coachAvatarOpensTheNoteToTheCoach() throws Exception {
        MainActivity main = memberWithMate();
        // The classmate speaks first and the coach second, so message row 1 is the classmate's and
        // row 2 the coach's.
        ChatDesk.say(server.server, mate, chatId, "教练好");
        ChatDesk.say(server.server, COACH, chatId, "欢迎入营");
        NaviActivity chat = openClassChat(main);
        ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        waitMsgs(chat, 2);
        // the classmate's avatar (coach_wang_1.png, 48 x 32) in the viewer
        assertTrue(shown(msgs, 1).findViewById(R.id.msg_avatar).performClick());
        idle();
        Activity big = AppDriver.openNext(chat);
        assertTrue(big.getIntent().getBooleanExtra(PictureActivity.EXT_AVATAR, false));
        // A height of 32 shows the viewer decoded the avatar served for the classmate, not some
        // default picture.
        assertEquals(32, ((BitmapDrawable) AppDriver.shownPicture(big).getDrawable()).getBitmap().getHeight());
        // Makes sure the current user's coach id is loaded before the coach's avatar is clicked,
        // so the click can be matched to the coach.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return COACH.equals(GlobalBeans.getSelf().getCurUser().getCoachId());
            }
        });
        assertTrue(shown(msgs, 2).findViewById(R.id.msg_avatar).performClick());
        idle();
        DialogFragment dlg = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("chatCoach");
        assertNotNull(dlg);
        ((EditText) dlg.getView().findViewById(R.id.edt_msg_to_dean)).setText("教练好, 膝盖有点疼");
        assertTrue(dlg.getView().findViewById(R.id.btn_confirm).performClick());
        // waitCoachGot finds the coach chat as the user's chat with zero students and polls it as
        // the coach.
        waitCoachGot(1);
        JSONArray got = ChatDesk.call(server.server, COACH, "GET", "/chat/" + coachChatId() + "/msg_fetch/10/", null).getJSONArray("msgs");
        // Each message's payload is a JSON string inside the message, so it is parsed a second
        // time.
        assertEquals("教练好, 膝盖有点疼", JSONObject.parseObject(got.getJSONObject(0).getString("payload")).getString("text"));
    }

    /** A red packet and a tip, paid from the balance through PaymentDlg. */
    @Test
    public void sendsARedPacketAndATipPaidFromTheBalance() throws Exception {
        MainActivity main = memberWithMate();
        // A credit of 100 pays both items: 100 - 10 leaves 90.00 after the packet, and 90 - 5
        // leaves 85.00 after the tip. So 10 is the packet total split over two shares, not 10 per
        // share.
        PlanDesk.credit(server.server, uid, 100);
        NaviActivity chat = openClassChat(main);

        click(chat, R.id.action_hongbao);
        ShadowActivity.IntentForResult make = shadowOf(chat).getNextStartedActivityForResult();
        NaviActivity redpack = startNavi(make.intent);
        assertTrue(AppDriver.hosted(redpack) instanceof MakeRedpackFrg);
        ((EditText) redpack.findViewById(R.id.edit_number)).setText("2");
        ((EditText) redpack.findViewById(R.id.edit_money)).setText("10");
        // The shown total is the entered amount with two decimals.
        assertEquals("¥10.00", ((TextView) redpack.findViewById(R.id.show_money)).getText().toString());
        click(redpack, R.id.btn_make);
        // PaymentDlg is a child of the hosted fragment, so pay searches that fragment's child
        // manager for the pay tag.
        pay(AppDriver.hosted(redpack).getChildFragmentManager(), redpack);
        // The make screen finished with its result. Handing it to the chat's fragment under the
        // make request code is what sends the packet message.
        handBack(chat, make, redpack);
        waitServerMsgs(1);
        assertEquals("multi_rand", lastMsgs().getJSONObject(0).getString("type"));
        assertEquals("90.00", PlanDesk.balance(server.server, uid));

        click(chat, R.id.action_dashang);
        make = shadowOf(chat).getNextStartedActivityForResult();
        NaviActivity tip = startNavi(make.intent);
        assertTrue(AppDriver.hosted(tip) instanceof MakeDashangFrg);
        // The tip needs a receiver. The picker answers the tip screen, not the chat, under the
        // picker's own request code.
        click(tip, R.id.pick_receiver);
        ShadowActivity.IntentForResult pick = shadowOf(tip).getNextStartedActivityForResult();
        NaviActivity picker = startNavi(pick.intent);
        ListView users = (ListView) picker.findViewById(R.id.list_view);
        int row = findRow(users, R.id.pick_user_nick, "小王");
        users.performItemClick(users.getAdapter().getView(row, null, users), row, row);
        handBack(tip, pick, picker);
        ((EditText) tip.findViewById(R.id.edit_money)).setText("5");
        click(tip, R.id.btn_make);
        pay(AppDriver.hosted(tip).getChildFragmentManager(), tip);
        handBack(chat, make, tip);
        waitServerMsgs(2);
        assertEquals("single_red_packet", lastMsgs().getJSONObject(1).getString("type"));
        // The receiver picked by nick appears in the payload as the classmate's id.
        assertEquals(mate, payload(1).getString("recv_user_uuid"));
        assertEquals("85.00", PlanDesk.balance(server.server, uid));
    }

    /**
     * A classmate's packet is opened: the share goes to my balance and the openers show; of
     * a packet already emptied, only who opened it.
     */
    @Test
    public void opensAClassmatesRedPacket() throws Exception {
        MainActivity main = memberWithMate();
        // The classmate starts with 20. Sending 8.8 and then 1 leaves 10.20, and opening his own 1
        // adds it back, giving the 11.20 checked later.
        PlanDesk.credit(server.server, mate, 20);
        JSONObject pkt = new JSONObject();
        pkt.put("chat_uuid", chatId);
        // One share per packet, so the first opener takes the whole amount: 8.80 for the user.
        pkt.put("number", 1);
        pkt.put("amount", 8.8);
        pkt.put("leave_word", "开营快乐");
        ChatDesk.call(server.server, mate, "POST", "/money/sendMultipleRandRedPacket", pkt);
        // a second packet, which the classmate empties himself
        pkt.put("amount", 1);
        JSONObject open = new JSONObject();
        // The second packet's id comes from the send response. The classmate opens that packet
        // himself, so it is empty before the app sees it.
        open.put("red_packet_uuid", ChatDesk.call(server.server, mate, "POST", "/money/sendMultipleRandRedPacket", pkt)
                .getJSONObject("red_packet_info").getString("red_packet_uuid"));
        open.put("type", "multi_rand");
        ChatDesk.call(server.server, mate, "POST", "/money/openRedPacket", open);
        NaviActivity chat = openClassChat(main);
        final ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        // Two message rows, the packets in the order sent.
        waitMsgs(chat, 2);
        assertEquals("开营快乐", ((TextView) msgRow(msgs, 1).findViewById(R.id.packet_word)).getText().toString());

        // Clicking an unopened packet's content shows the open dialog, tagged redpack in the
        // hosted fragment's child manager.
        assertTrue(shown(msgs, 1).findViewById(R.id.msg_content).performClick());
        final FragmentManager fm = AppDriver.hosted(chat).getChildFragmentManager();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fm.findFragmentByTag("redpack") != null;
            }
        });
        DialogFragment dlg = (DialogFragment) fm.findFragmentByTag("redpack");
        assertEquals("小王", ((TextView) dlg.getView().findViewById(R.id.sender_name)).getText().toString());
        assertTrue(dlg.getView().findViewById(R.id.redpack_open).performClick());
        final Activity from = chat;
        // A successful open starts the details screen. peekNextStartedActivity leaves the intent
        // queued for openNext to take.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        NaviActivity see = AppDriver.openNext(chat);
        assertTrue(AppDriver.hosted(see) instanceof RedpackSeeFrg);
        // The user got the whole 8.80, and a single opener is listed.
        assertEquals("8.80", ((TextView) see.findViewById(R.id.i_got_money)).getText().toString());
        assertEquals(1, ((ViewGroup) see.findViewById(R.id.layout_openers)).getChildCount());
        assertEquals("8.80", PlanDesk.balance(server.server, uid));
        assertEquals("11.20", PlanDesk.balance(server.server, mate));

        // opened before: straight to who opened it
        assertTrue(shown(msgs, 1).findViewById(R.id.msg_content).performClick());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        assertTrue(AppDriver.hosted((NaviActivity) AppDriver.openNext(chat)) instanceof RedpackSeeFrg);

        // the emptied one: the dialog says so and shows who opened it
        assertTrue(shown(msgs, 2).findViewById(R.id.msg_content).performClick());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fm.findFragmentByTag("redpack") != null;
            }
        });
        dlg = (DialogFragment) fm.findFragmentByTag("redpack");
        // An emptied packet shows the redpack_over text in the dialog, with a link to its openers.
        assertEquals(chat.getString(R.string.redpack_over), ((TextView) dlg.getView().findViewById(R.id.redpack_word)).getText().toString());
        assertTrue(dlg.getView().findViewById(R.id.redpack_see_openers).performClick());
        idle();
        NaviActivity openers = AppDriver.openNext(chat);
        assertTrue(AppDriver.hosted(openers) instanceof RedpackSeeFrg);
        assertEquals(1, ((ViewGroup) openers.findViewById(R.id.layout_openers)).getChildCount());
    }

    /** Group info: members and notice, do-not-disturb, rank, album, history search. */
    @Test
    public void groupInfoShowsMembersAndItsPages() throws Exception {
        MainActivity main = memberWithMate();
        ChatDesk.say(server.server, mate, chatId, "明天跑步");
        NaviActivity chat = openClassChat(main);
        waitMsgs(chat, 1);
        // The navigation bar's right image opens group info.
        assertTrue(chat.getRightImage().performClick());
        NaviActivity info = AppDriver.openNext(chat);
        assertTrue(AppDriver.hosted(info) instanceof GroupInfoFrg);
        waitFor(textIs(info, R.id.frg_group_info_number_of_student, "2人"));
        assertEquals("每天晚上九点前打卡。", ((TextView) info.findViewById(R.id.frg_group_info_group_announcement)).getText().toString());
        assertEquals(3, ((GridView) info.findViewById(R.id.frg_group_info_gridView)).getAdapter().getCount());

        // do-not-disturb on (once the screen has read its state from the server)
        for (int i = 0; i < 10; i++) {
            // Half a second of real time in 50 ms steps, each followed by draining the looper,
            // lets the screen's server reply arrive before the toggle is clicked.
            Thread.sleep(50);
            idle();
        }
        click(info, R.id.free);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server's push_open reads "0" once do-not-disturb is on for this user and
                // chat.
                return "0".equals(ChatDesk.call(server.server, uid, "GET", "/user/" + uid + "/chat/" + chatId + "/push_status", null).getString("push_open"));
            }
        });

        click(info, R.id.frg_group_info_rank);
        // Rank, album and search are started by the group info screen, so openNext reads from info
        // and not from the chat.
        NaviActivity rank = AppDriver.openNext(info);
        final ListView ranks = (ListView) rank.findViewById(R.id.frg_rank_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two ranked entries: the user and the classmate.
                return ranks.getAdapter() != null && ranks.getAdapter().getCount() == 2;
            }
        });

        click(info, R.id.frg_group_info_photo_album);
        NaviActivity album = AppDriver.openNext(info);
        assertNotNull(album.findViewById(R.id.grid));

        click(info, R.id.frg_group_info_history);
        NaviActivity search = AppDriver.openNext(info);
        EditText q = (EditText) search.findViewById(R.id.frg_search_info_editText);
        q.setText("跑步");
        // onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        q.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final ListView found = (ListView) search.findViewById(R.id.frg_search_info_listView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the one message containing the query matches.
                return found.getAdapter() != null && found.getAdapter().getCount() == 1;
            }
        });
        assertEquals("明天跑步", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.chat_desc)).getText().toString());
    }

    /** Audit (旁听) another class from the recommended chats, and stop. */
    @Test
    public void auditsAnotherClassAndStops() throws Exception {
        MainActivity main = memberWithMate();
        chatTab(main);
        click(main, R.id.btn_other_chats);
        NaviActivity others = AppDriver.openNext(main);
        final ListView list = (ListView) others.findViewById(R.id.chat_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The recommended list fills from the server; the test expects four entries.
                return list.getAdapter().getCount() == 4;
            }
        });
        int row = findRow(list, R.id.chat_title, "21天燃脂训练营");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        NaviActivity chat = AppDriver.openNext(others);
        // The user is not a member, so the chat opens without its input panel.
        assertEquals(View.GONE, chat.findViewById(R.id.input_panel).getVisibility());
        assertTrue(chat.getRightImage().performClick());
        NaviActivity info = AppDriver.openNext(chat);
        // Each click on the watch button makes a server round trip, after which its label flips
        // between apply and cancel.
        waitFor(textIs(info, R.id.group_watch, "申请旁听"));
        click(info, R.id.group_watch);
        waitFor(textIs(info, R.id.group_watch, "取消旁听"));
        click(info, R.id.group_watch);
        waitFor(textIs(info, R.id.group_watch, "申请旁听"));
    }

    /** The consult chat from the home banner, and a note in the coach's chat. */
    @Test
    public void talksToServiceAndToTheCoach() throws Exception {
        MainActivity main = memberWithMate();
        final ListView list = chatTab(main);
        waitRows(list, 4);
        // Row 2 is the coach chat.
        NaviActivity coach = openRow(main, list, 2);
        sendText(coach, "教练, 今天休息吗");
        // waitCoachGot confirms the text reached the coach's private chat on the server.
        waitCoachGot(1);
    }

    /** A web page is shared into the class (PickChatFrg); the web message opens the page. */
    @Test
    public void sharesAWebPageIntoTheClassAndOpensIt() throws Exception {
        MainActivity main = memberWithMate();
        ListView list = chatTab(main);
        waitRows(list, 4);
        // a discover article, opened as DiscItemFrg opens it
        android.os.Bundle page = new android.os.Bundle();
        // The URLs point at the test server's port, so both the page and the shared payload stay
        // local.
        page.putString("key_uri", "http://127.0.0.1:" + server.server.port() + "/html/teach_1.html");
        page.putString("key_title", "新手训练指南");
        page.putString("key_image", "http://127.0.0.1:" + server.server.port() + "/uploads/disc_15.png");
        com.ixdevik.fitcamp.biz.ActivitySwitcher.startFragment(main, com.ixdevik.fitcamp.frg.CourseWebFrg.class, page);
        NaviActivity web = AppDriver.openNext(main);
        click(web, R.id.navi_right_txt);
        // The share dialog's class-chat item starts the chat picker for a result.
        clickInDialog(web, "share", R.id.nixiChatRl);
        ShadowActivity.IntentForResult pickIt = shadowOf(web).getNextStartedActivityForResult();
        NaviActivity picker = startNavi(pickIt.intent);
        ListView chats = (ListView) picker.findViewById(R.id.chat_list);
        int row = findRow(chats, R.id.chat_title, "28天塑形训练营");
        chats.performItemClick(chats.getAdapter().getView(row, null, chats), row, row);
        handBack(web, pickIt, picker);
        waitServerMsgs(1);
        assertEquals("web", lastMsgs().getJSONObject(0).getString("type"));
        assertEquals("新手训练指南", payload(0).getString("web_content"));
        assertTrue(payload(0).getString("web_url").endsWith("/html/teach_1.html"));
        web.finish();

        // in the chat the web message opens the page
        NaviActivity chat = openRow(main, list, 1);
        waitMsgs(chat, 1);
        ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        // A web message's row shows a fixed label, not the page title.
        assertEquals("逆袭课件", msgText(msgs, 1));
        assertTrue(shown(msgs, 1).findViewById(R.id.msg_content).performClick());
        // The started intent carries the page URL under key_uri, the same key the test used to
        // open the page.
        Intent open = shadowOf(chat).getNextStartedActivity();
        assertTrue(open.getStringExtra("key_uri").endsWith("/html/teach_1.html"));
    }

    /** The home banner's consult item opens the service chat, where a question goes. */
    @Test
    public void homeBannerOpensTheConsultChat() throws Exception {
        MainActivity main = memberWithMate();
        com.ixdevik.fitcamp.widget.AutoBanner banner = (com.ixdevik.fitcamp.widget.AutoBanner) main.findViewById(R.id.home_banner);
        // A final copy for the anonymous Callable.
        final com.ixdevik.fitcamp.widget.AutoBanner b = banner;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return b.getAdapter() != null && b.getAdapter().getCount() > 0;
            }
        });
        // the second seeded banner is "在线咨询"
        clickBanner(banner, 1);
        final Activity from = main;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        NaviActivity consult = AppDriver.openNext(main);
        assertEquals("在线客服", ((TextView) consult.findViewById(R.id.navi_title)).getText().toString());
        sendText(consult, "怎么报名?");
        // The service account's id, used to read its chats from the server.
        final String service = "9866732f632b49daad60572d0c734524";
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JSONArray chats = ChatDesk.call(server.server, service, "GET", "/user/" + service + "/chats", null).getJSONArray("chat_list");
                // Exactly one chat with a last message shows the question reached the service.
                return chats.size() == 1 && chats.getJSONObject(0).getJSONObject("last_msg") != null;
            }
        });
        // the service's answer comes into the open chat
        String consultId = ChatDesk.call(server.server, service, "GET", "/user/" + service + "/chats", null)
                .getJSONArray("chat_list").getJSONObject(0).getString("chat_uuid");
        ChatDesk.say(server.server, service, consultId, "点首页的报名即可");
        // Two messages: the user's question, then the service's answer picked up by the open chat.
        waitMsgs(consult, 2);
        assertEquals("点首页的报名即可", msgText((ListView) consult.findViewById(R.id.msg_list), 2));
    }

    /** Logging out stops polling and empties the chat list. */
    @Test
    public void logoutEmptiesTheChatList() throws Exception {
        MainActivity main = memberWithMate();
        final ListView list = chatTab(main);
        waitRows(list, 4);
        // idle lets the logout's effects reach the list's adapter before its count is read.
        GlobalBeans.getSelf().getCurUser().logout();
        idle();
        assertEquals(0, list.getAdapter().getCount());
    }

    /* ************************ steps ************************ */

    /** A new user in the running class with a classmate 小王; the app started again, logged in. */
    private MainActivity memberWithMate() {
        // The id returned is the new user's, and the enrolment and server queries below use it.
        uid = AppDriver.loginNewUser("13800000001");
        PlanDesk.enroll(server.server, uid, RUNNING);
        mate = ChatDesk.member(server.server, "13800000002", "小王", RUNNING);
        chatId = ChatDesk.chatOf(server.server, RUNNING);
        // The app starts only after the enrolment and membership exist, so its first load sees the
        // class.
        return AppDriver.startApp().get();
    }

    private NaviActivity openClassChat(MainActivity main) throws Exception {
        ListView list = chatTab(main);
        waitRows(list, 4);
        // Row 1 of the four-row list is the class chat.
        return openRow(main, list, 1);
    }

    private NaviActivity openRow(MainActivity main, ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle();
        // The click only records a started intent. The NaviActivity is built here from that intent
        // and kept in opened for close.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull("the row opens nothing", intent);
        ActivityController<NaviActivity> c = Robolectric.buildActivity(NaviActivity.class, intent).setup();
        idle();
        opened.put(c.get(), c);
        return c.get();
    }

    /** Leaves a screen opened by openRow as back does: its fragment stops what it started. */
    private void close(NaviActivity screen) {
        screen.finish();
        // remove returns this screen's controller, which then takes the activity through pause,
        // stop and destroy.
        opened.remove(screen).pause().stop().destroy();
        idle();
    }

    private static NaviActivity startNavi(Intent intent) {
        NaviActivity a = org.robolectric.Robolectric.buildActivity(NaviActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * What NaviActivity does with a result: the screen that asked gets it under its request code
     * (handed to the hosted fragment directly: Robolectric keys request codes by intent, and all
     * these intents are alike).
     */
    private static void handBack(NaviActivity to, ShadowActivity.IntentForResult asked, Activity answered) {
        // A result exists only once the answering screen called finish, so handBack never forwards
        // an unset result.
        assertTrue(answered.isFinishing());
        AppDriver.hosted(to).onActivityResult(asked.requestCode, shadowOf(answered).getResultCode(),
                shadowOf(answered).getResultIntent());
        idle();
    }

    private static int findRow(ListView list, int id, String text) {
        // Each row is built with getView, so rows off screen are found too. The first match wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null && text.equals(((TextView) v).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /**
     * The row as the list shows it: clicks bound by ButterKnife are debounced through a post on
     * the clicked view, which a detached view never runs.
     */
    private static View shown(ListView list, int row) {
        // setSelection scrolls the row into view, and 100 ms of clock lets the list lay it out.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Child views are indexed from the first visible position, not by adapter position.
        View v = list.getChildAt(row - list.getFirstVisiblePosition());
        assertNotNull("row " + row + " not shown", v);
        return v;
    }

    /** A message row (row 0 is the paging header). */
    static View msgRow(ListView msgs, int row) {
        // getView builds a fresh view each call, not the one the list shows. It serves for reading
        // text, but not for clicks that rely on a post.
        return msgs.getAdapter().getView(row, null, msgs);
    }

    static String msgText(ListView msgs, int row) {
        return ((TextView) msgRow(msgs, row).findViewById(R.id.msg_text)).getText().toString();
    }

    static void waitMsgs(NaviActivity chat, final int n) throws Exception {
        final ListView msgs = (ListView) chat.findViewById(R.id.msg_list);
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Building row 0 each round keeps asking for older pages until the count is n
                    // messages plus the header.
                    msgs.getAdapter().getView(0, null, msgs);
                    return msgs.getAdapter().getCount() == 1 + n;
                }
            });
        } catch (AssertionError e) {
            // On timeout the message texts go into the failure, with the original error kept as
            // its cause.
            StringBuilder b = new StringBuilder("rows:");
            for (int i = 1; i < msgs.getAdapter().getCount(); i++) {
                b.append(' ').append(msgText(msgs, i));
            }
            throw new AssertionError(b.toString(), e);
        }
    }

    private static void waitSent(final ListView msgs) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The last row is the newest message. GONE means its send finished.
                return msgRow(msgs, msgs.getAdapter().getCount() - 1).findViewById(R.id.send_state).getVisibility() == View.GONE;
            }
        });
    }

    private static void sendText(NaviActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.input_txt)).setText(text);
        click(chat, R.id.input_send);
    }

    private static PopupWindow longPressText(ListView msgs) {
        // The newest message is the last row.
        View row = shown(msgs, msgs.getAdapter().getCount() - 1);
        assertTrue(row.findViewById(R.id.msg_text).performLongClick());
        try {
            // the adapter keeps the copy/revoke popup it shows
            java.lang.reflect.Field f = MessageAdapter.class.getDeclaredField("popup");
            f.setAccessible(true);
            PopupWindow pop = (PopupWindow) f.get(msgs.getAdapter());
            assertTrue(pop.isShowing());
            return pop;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A button of a shown popup. Robolectric does not attach a popup's views, so the post by
     * which ButterKnife re-enables clicks never runs: it is done here in its place.
     */
    private static void popupClick(PopupWindow pop, int id) {
        assertTrue(pop.getContentView().findViewById(id).performClick());
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so the target is null. Setting it true lets the next
            // ButterKnife click through.
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Taps page pos of a banner (the adapter's own page view and click). */
    private static void clickBanner(com.ixdevik.fitcamp.widget.AutoBanner banner, int pos) {
        // The adapter builds the page into a throwaway parent, and that page is clicked directly,
        // whatever page the banner is showing.
        View page = (View) banner.getAdapter().instantiateItem(new android.widget.FrameLayout(banner.getContext()), pos);
        assertTrue(page.performClick());
        idle();
    }

    /** The class chat's messages on the server, oldest first. */
    private JSONArray lastMsgs() {
        // Fetches up to 100 messages as the user, so the indices used by payload follow server
        // order.
        return ChatDesk.call(server.server, uid, "GET", "/chat/" + chatId + "/msg_fetch/100/", null).getJSONArray("msgs");
    }

    private JSONObject payload(int i) {
        // Each call fetches the list again and parses the chosen message's payload string.
        return JSONObject.parseObject(lastMsgs().getJSONObject(i).getString("payload"));
    }

    private void waitServerMsgs(final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lastMsgs().size() == n;
            }
        });
    }

    /** Waits until the coach's private chat with the user holds n messages. */
    private void waitCoachGot(final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatDesk.call(server.server, COACH, "GET", "/chat/" + coachChatId() + "/msg_fetch/10/", null)
                        .getJSONArray("msgs").size() == n;
            }
        });
    }

    /** The user's private chat with the coach, from the user's chats on the server. */
    private String coachChatId() {
        JSONArray chats = ChatDesk.call(server.server, uid, "GET", "/user/" + uid + "/chats", null).getJSONArray("chat_list");
        for (int i = 0; i < chats.size(); i++) {
            // The coach chat is the one with zero students.
            if (chats.getJSONObject(i).getIntValue("student_num") == 0) {
                return chats.getJSONObject(i).getString("chat_uuid");
            }
        }
        throw new AssertionError("no coach chat");
    }

    /** PaymentDlg: pay from the balance; the screen that asked for it hands its result back and finishes. */
    private static void pay(FragmentManager fm, final Activity screen) throws Exception {
        idle();
        // For the make screens the manager passed in is the hosted fragment's child manager.
        DialogFragment dlg = (DialogFragment) fm.findFragmentByTag("pay");
        assertNotNull("PaymentDlg shows", dlg);
        assertTrue(dlg.getView().findViewById(R.id.text_pay).performClick());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes after a successful payment, which ends the wait.
                return screen.isFinishing();
            }
        });
    }

    private static void click(Activity act, int id) {
        View v = act.findViewById(id);
        // A missing view fails with its resource entry name.
        assertNotNull("no view " + act.getResources().getResourceEntryName(id), v);
        assertTrue(v.performClick());
        idle();
    }

    private static void clickInDialog(FragmentActivity act, String tag, int id) throws Exception {
        idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        assertTrue(dlg.getView().findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static ListView chatTab(MainActivity main) {
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab 1 is the chats tab.
        assertTrue(tabs.getChildTabViewAt(1).performClick());
        idle();
        return (ListView) main.findViewById(R.id.chat_list);
    }

    static void waitRows(final ListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == n;
            }
        });
    }

    static String rowText(ListView list, int row, int id) {
        View v = list.getAdapter().getView(row, null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static Callable<Boolean> textIs(final Activity act, final int id, final String want) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return want.equals(((TextView) act.findViewById(id)).getText().toString());
            }
        };
    }

    /**
     * Like TestServer.waitFor, but lets the app's clock run too (postDelayed, animations). The
     * message polling runs on real time (a chat in the background once a minute): hence 120 s.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 120000;
        while (!TestServer.holds(condition, end)) {
            // Fails through assertTrue with a timed-out message once the deadline passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The short real sleep gives the server and network threads time to answer between
            // rounds.
            Thread.sleep(10);
        }
    }

    static void idle() {
        // Runs only what is due now without moving the clock, so delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
