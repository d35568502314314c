/*
 * Exercises the friends' circle on SocietyFrg against a per-test server: paging and refresh,
 * likes, comments and replies, deleting notices from a row or from a message's detail page, polls
 * and activity sign-up. Data is posted to the server through ZoneBox, the screen is driven with
 * ZoneSteps, and each outcome is checked both on the row and on the server through the private
 * helpers at the end. Most checks poll with ZoneSteps.waitFor because requests and row rebinding
 * complete asynchronously.
 */
package com.ixdevik.fitcamp.zone;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.main.SocietyFrg;
import com.ixdevik.fitcamp.widget.VoteOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The friends' circle (SocietyFrg) and what a row offers.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * One TestServer per test, reached through its server field by every ZoneBox call and helper.
     */
    @Rule
    public TestServer server = new TestServer();

    private String me;
    private String friend;

    @Before
    public void setUp() {
        me = AppDriver.loginNewUser("13900000201");
        friend = ZoneBox.newUser(server.server, "13900000202", "阿强");
        ZoneBox.follow(server.server, me, friend);
    }

    /** The first page, the next page from the footer, pull to refresh. */
    @Test
    public void browsesPagesAndRefreshes() {
        // Twelve notices, 第1条 to 第12条, published in order, so the newest-first list starts at
        // 第12条.
        for (int i = 1; i <= 12; i++) {
            ZoneBox.publish(server.server, friend, "第" + i + "条");
        }
        // A notice from an unfollowed user, published last; row 0 still reading 第12条 shows it is
        // left out of the circle.
        ZoneBox.publish(server.server, ZoneBox.newUser(server.server, "13900000203", "路人"), "陌生人的动态");
        NaviActivity circle = ZoneSteps.circle();
        // The first page holds ten rows, 第12条 down to 第3条.
        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 10);
        assertEquals("第12条", content(list, 0));

        AppDriver.showFooter(list);
        // Showing the footer loads the next page; its two notices make twelve rows, ending with
        // 第1条 at position 11.
        ZoneSteps.waitRows(circle, R.id.social_list, 12);
        assertEquals("第1条", content(list, 11));

        ZoneBox.publish(server.server, friend, "新的一条");
        ((SocietyFrg) AppDriver.hosted(circle)).onRefresh();
        // onRefresh is called directly, then the main looper runs 600 ms ahead so any delayed work
        // the refresh posts gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After the refresh the list is back to one page of ten, with the new notice on top.
        ZoneSteps.waitRows(circle, R.id.social_list, 10);
        assertEquals("新的一条", content(list, 0));
    }

    /** Like, then unlike; the author gets a message. */
    @Test
    public void likesAndUnlikes() {
        final String nid = ZoneBox.publish(server.server, friend, "今天跑了五公里");
        NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        // the circle fetched my profile on opening (the liker's name comes from it)
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlobalBeans.getSelf().getCurUser().getUserBasic() != null;
            }
        });

        ZoneSteps.click(ZoneSteps.row(list, 0).findViewById(R.id.circle_praise));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold together: one like on the server, the row's count text "1",
                // and the names line filled.
                return likes(nid).size() == 1 && "1".equals(text(list, R.id.circle_praise))
                        && text(list, R.id.people_praise).length() > 0;
            }
        });
        assertEquals(me, likes(nid).getJSONObject(0).getString("uuid"));
        // Messages come newest first, so index 0 is the like just made.
        assertEquals("like", messages(friend).getJSONObject(0).getString("type"));

        // A second tap on the same button takes the like back; the server list empties and the
        // count returns to "0".
        ZoneSteps.click(ZoneSteps.row(list, 0).findViewById(R.id.circle_praise));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likes(nid).isEmpty() && "0".equals(text(list, R.id.circle_praise));
            }
        });
    }

    /** Comment, reply to the friend's comment, delete your own comment. */
    @Test
    public void commentsRepliesAndDeletes() {
        final String nid = ZoneBox.publish(server.server, friend, "求推荐跑鞋");
        NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);

        // The comment button opens the dialog tagged "comment", which publishComment fills and
        // sends.
        ZoneSteps.click(ZoneSteps.row(list, 0).findViewById(R.id.circle_comment));
        publishComment(circle, "试试缓震款");
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return commentRows(list) == 1 && comments(nid).size() == 1;
            }
        });
        // The row's comment count text follows the number of comments.
        assertEquals("1", text(list, R.id.circle_comment));
        assertEquals("comment", messages(friend).getJSONObject(0).getString("type"));

        // the friend answers; after a refresh the answer shows and a tap on it replies
        JSONObject c = new JSONObject();
        c.put("dynamics_uuid", nid);
        c.put("content", "好的谢谢");
        // The friend's answer is written to the server only, so it reaches the row only after
        // onRefresh reloads the list.
        ZoneBox.post(server.server, friend, "/zone_comment/commentDynamics", c.toJSONString());
        ((SocietyFrg) AppDriver.hosted(circle)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return commentRows(list) == 2;
            }
        });
        // Tapping the friend's comment, row 1, opens the same comment dialog, now as a reply to
        // it.
        ZoneSteps.click(commentRow(list, 1));
        publishComment(circle, "不客气");
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(nid).size() == 3 && commentRows(list) == 3;
            }
        });
        // The reply is the third comment on the server, and its p_user_uuid points at the friend
        // whose comment was tapped; the friend's newest message is of type "reply".
        assertEquals(friend, comments(nid).getJSONObject(2).getString("p_user_uuid"));
        assertEquals("reply", messages(friend).getJSONObject(0).getString("type"));

        // my first comment: delete it
        ZoneSteps.click(commentRow(list, 0));
        // Tapping my own comment asks for confirmation in the dialog tagged "del-comment";
        // dlgbtn_right confirms.
        DialogFragment confirm = ZoneSteps.dialog(circle, "del-comment");
        ZoneSteps.click(confirm.getView().findViewById(R.id.dlgbtn_right));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return comments(nid).size() == 2 && commentRows(list) == 2;
            }
        });
        // With my comment gone, the friend's answer becomes the first on the server, and both the
        // row and its count drop to two.
        assertEquals("好的谢谢", comments(nid).getJSONObject(0).getString("content"));
        assertEquals(2, commentRows(list));
        assertEquals("2", text(list, R.id.circle_comment));
    }

    /** Delete your own notice. */
    @Test
    public void deletesOwnNotice() {
        ZoneBox.publish(server.server, friend, "朋友的动态");
        final String mine = ZoneBox.publish(server.server, me, "我的动态");
        NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 2);
        // The friend's notice, row 1, hides the delete button; my own, newest at row 0, shows it.
        assertEquals(View.GONE, ZoneSteps.row(list, 1).findViewById(R.id.circle_delete).getVisibility());

        ZoneSteps.click(ZoneSteps.row(list, 0).findViewById(R.id.circle_delete));
        // Deleting a notice uses the same "del-comment" confirmation dialog as deleting a comment.
        ZoneSteps.click(ZoneSteps.dialog(circle, "del-comment").getView().findViewById(R.id.dlgbtn_right));
        ZoneSteps.waitRows(circle, R.id.social_list, 1);
        assertEquals("朋友的动态", content(list, 0));
        // My first page of ten notices on the server must be empty after the delete.
        assertTrue(ZoneBox.get(server.server, me, "/zone/getDynamics/" + me + "/0/10")
                .getJSONArray("dynamics_list").isEmpty());
    }

    /** From a message: the notice deleted in its detail leaves the circle too. */
    @Test
    public void noticeDeletedInItsDetailLeavesTheCircle() {
        ZoneBox.publish(server.server, friend, "朋友的动态");
        String mine = ZoneBox.publish(server.server, me, "我的动态");
        JSONObject b = new JSONObject();
        b.put("dynamics_uuid", mine);
        // The friend's like on my notice creates a message, which brings up the unread header in
        // the circle.
        ZoneBox.post(server.server, friend, "/zone/like", b.toJSONString());
        final NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 2);
        final TextView unread = (TextView) circle.findViewById(R.id.circle_unread);
        ZoneSteps.waitTicking(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE;
            }
        });
        ZoneSteps.click(unread);
        final NaviActivity attend = ZoneSteps.next(circle);
        ListView msgs = ZoneSteps.waitRows(attend, R.id.frg_attend_list, 1);
        // Tapping the message opens its notice; the start is awaited with peekNextStartedActivity
        // before ZoneSteps.next takes it.
        msgs.performItemClick(ZoneSteps.row(msgs, 0), 0, 0);
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(attend).peekNextStartedActivity() != null;
            }
        });
        final NaviActivity detail = ZoneSteps.next(attend);
        ListView one = ZoneSteps.waitRows(detail, R.id.list_view, 1);
        ZoneSteps.click(ZoneSteps.row(one, 0).findViewById(R.id.circle_delete));
        ZoneSteps.click(ZoneSteps.dialog(detail, "del-comment").getView().findViewById(R.id.dlgbtn_right));
        // Confirming the delete closes the detail page.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // The circle, still open underneath, drops the deleted notice and keeps only the friend's.
        ZoneSteps.waitRows(circle, R.id.social_list, 1);
        assertEquals("朋友的动态", content(list, 0));
    }

    /** Vote in a poll; the vote stays on the row and after a refresh. */
    @Test
    public void votesAndTheVoteStays() {
        JSONObject vote = new JSONObject();
        vote.put("content", "周末练什么");
        vote.put("vote_content", new String[]{"跑步", "游泳", "力量"});
        vote.put("is_del", "1");
        // The poll is posted with is_del "1", then re-sent to changeVote with its dynamics_uuid
        // and is_del "0"; the first reply also carries vote_uuid_list, whose entry 1 is checked
        // against my vote below.
        JSONObject stub = ZoneBox.post(server.server, friend, "/zone/publishVote", vote.toJSONString());
        vote.put("dynamics_uuid", stub.getString("dynamics_uuid"));
        vote.put("is_del", "0");
        ZoneBox.post(server.server, friend, "/zone/changeVote", vote.toJSONString());
        final String nid = stub.getString("dynamics_uuid");

        NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        View row = ZoneSteps.row(list, 0);
        VoteOptions options = voteOf(row);
        // Before voting the options view holds seven children; tapping child 3 votes for the
        // second option, as the count in the server's vote_info entry 1 shows.
        assertEquals(7, options.getChildCount());
        ZoneSteps.click(options.getChildAt(3));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(detail(nid).getJSONArray("vote_info").getJSONObject(1).getString("vote_single_num"));
            }
        });
        // The server records my vote as the second uuid of vote_uuid_list.
        assertEquals(stub.getJSONArray("vote_uuid_list").getString(1), detail(nid).getString("user_vote_uuid"));
        assertEquals("vote", messages(friend).getJSONObject(0).getString("type"));

        // a like rebinds the row: still voted
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GlobalBeans.getSelf().getCurUser().getUserBasic() != null;
            }
        });
        // My profile was awaited first because the like needs my name; the like then makes the row
        // rebind.
        ZoneSteps.click(row.findViewById(R.id.circle_praise));
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likes(nid).size() == 1 && text(list, R.id.people_praise).length() > 0;
            }
        });
        // The rebound row shows three children for the poll, the same count it keeps after the
        // refresh below.
        assertEquals(3, voteOf(ZoneSteps.row(list, 0)).getChildCount());

        ((SocietyFrg) AppDriver.hosted(circle)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ZoneSteps.waitRows(circle, R.id.social_list, 1);
        VoteOptions after = voteOf(ZoneSteps.row(list, 0));
        assertEquals(3, after.getChildCount());
        // After a refresh the options are three again and the first has no click listener, so the
        // row offers no second vote.
        assertTrue(!after.getChildAt(0).hasOnClickListeners());
    }

    /** Join an activity with real name and phone. */
    @Test
    public void joinsAnActivity() {
        JSONObject act = new JSONObject();
        act.put("content", "周六公园夜跑");
        act.put("address", "滨江公园");
        act.put("date_time", "2030-05-04 19:00");
        act.put("is_del", "1");
        // The activity stub's reply holds both dynamics_uuid and activity_uuid, and both go back
        // with is_del "0" to changeActivity.
        JSONObject stub = ZoneBox.post(server.server, friend, "/zone/publishActivity", act.toJSONString());
        act.put("dynamics_uuid", stub.getString("dynamics_uuid"));
        act.put("activity_uuid", stub.getString("activity_uuid"));
        act.put("is_del", "0");
        ZoneBox.post(server.server, friend, "/zone/changeActivity", act.toJSONString());
        final String nid = stub.getString("dynamics_uuid");

        NaviActivity circle = ZoneSteps.circle();
        final ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        View row = ZoneSteps.row(list, 0);
        assertTrue(((TextView) row.findViewById(R.id.act_address)).getText().toString().contains("滨江公园"));
        ZoneSteps.click(row.findViewById(R.id.act_join));
        // The join button opens the dialog tagged "dlg_act", which takes a name and phone before
        // dlgbtn_right sends them.
        View dlg = ZoneSteps.dialog(circle, "dlg_act").getView();
        ((EditText) dlg.findViewById(R.id.join_act_name)).setText("张三");
        ((EditText) dlg.findViewById(R.id.join_act_phone)).setText("13900000201");
        ZoneSteps.click(dlg.findViewById(R.id.dlgbtn_right));
        final TextView join = (TextView) row.findViewById(R.id.act_join);
        // The button turns disabled once the join goes through, and then reads act_joined.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !join.isEnabled();
            }
        });
        assertEquals(circle.getString(R.string.act_joined), join.getText().toString());
        JSONObject info = detail(nid);
        // The server marks me as enrolled and lists me first among the activity's users.
        assertEquals("1", info.getString("is_enroll"));
        assertEquals(me, info.getJSONObject("activity_info").getJSONArray("user_list").getJSONObject(0).getString("uuid"));
        assertEquals("activity", messages(friend).getJSONObject(0).getString("type"));
    }

    // ---- reading the screen and the server ----

    private static String content(ListView list, int pos) {
        // Reads the text of the notice at position pos.
        return ((TextView) ZoneSteps.row(list, pos).findViewById(R.id.circle_content)).getText().toString();
    }

    private static String text(ListView list, int id) {
        // Only row 0 is read; every caller has its notice of interest there.
        return ((TextView) ZoneSteps.row(list, 0).findViewById(id)).getText().toString();
    }

    private static int commentRows(ListView list) {
        ViewGroup box = (ViewGroup) ZoneSteps.row(list, 0).findViewById(R.id.circle_comments);
        // A hidden comment box counts as zero rows even if it still holds child views.
        return box.getVisibility() == View.VISIBLE ? box.getChildCount() : 0;
    }

    private static View commentRow(ListView list, int i) {
        // Comment rows of row 0, in on-screen order.
        return ((ViewGroup) ZoneSteps.row(list, 0).findViewById(R.id.circle_comments)).getChildAt(i);
    }

    private static VoteOptions voteOf(View row) {
        ViewGroup box = (ViewGroup) row.findViewById(R.id.circle_box_stub);
        // The vote options are taken as the last child of circle_box_stub; the cast fails if
        // anything else is last.
        return (VoteOptions) box.getChildAt(box.getChildCount() - 1);
    }

    private static void publishComment(NaviActivity act, String text) {
        // Fills the dialog tagged "comment", for a new comment and a reply alike, and taps
        // publish.
        View dlg = ZoneSteps.dialog(act, "comment").getView();
        ((EditText) dlg.findViewById(R.id.comment_edit)).setText(text);
        ZoneSteps.click(dlg.findViewById(R.id.publish));
    }

    private JSONObject detail(String nid) {
        JSONObject b = new JSONObject();
        b.put("dynamics_uuid", nid);
        // Reads a notice's detail as me, so per-user fields such as is_enroll and user_vote_uuid
        // reflect my view.
        return ZoneBox.post(server.server, me, "/zone/getDynamicsDetail", b.toJSONString()).getJSONObject("dynamics_detail");
    }

    private JSONArray likes(String nid) {
        return detail(nid).getJSONArray("like_list");
    }

    private JSONArray comments(String nid) {
        return detail(nid).getJSONArray("comment_list");
    }

    private JSONArray messages(String uid) {
        // The first ten messages of user uid; the tests read index 0 as the newest.
        return ZoneBox.get(server.server, uid, "/zone_message/getMessageList/" + uid + "/0/10").getJSONArray("message_list");
    }
}
