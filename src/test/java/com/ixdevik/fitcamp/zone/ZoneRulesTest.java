/*
 * Checks the circle's rules directly on the server, without any screen. setUp creates an author
 * and a fan who follows them. Each test then sends JSON requests through ZoneBox as one user or
 * the other. ZoneBox.code returns the server's answer code for requests that must be refused. The
 * private helpers read the fan's friend feed, a user's unread counts and a user's message list.
 */
package com.ixdevik.fitcamp.zone;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The circle's rules the jobs rest on, at the server: drafts stay hidden, one vote and one join
 * per user, only your own notices and comments can be deleted, acting on your own notice leaves
 * you no message, and the unread counts follow.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoneRulesTest {

    @Rule
    public TestServer server = new TestServer();

    private String author;
    private String fan;

    @Before
    public void setUp() {
        author = ZoneBox.newUser(server.server, "13900000901", "作者");
        fan = ZoneBox.newUser(server.server, "13900000902", "粉丝");
        ZoneBox.follow(server.server, fan, author);
    }

    @Test
    public void aDraftIsHiddenUntilPublished() {
        JSONObject e = new JSONObject();
        e.put("content", "草稿");
        // is_del "1" publishes the notice as a draft, which neither the fan's feed nor the unread
        // count may show.
        e.put("is_del", "1");
        String id = ZoneBox.post(server.server, author, "/zone/publish", e.toJSONString()).getString("dynamics_uuid");
        assertTrue(feed(fan).isEmpty());
        assertEquals("0", unread(fan).getString("dynmics_unread_num"));
        e.put("dynamics_uuid", id);
        e.put("is_del", "0");
        // Sent by the fan, the same change is refused with code "4" and the draft stays hidden;
        // only the author's request publishes it.
        assertEquals("4", ZoneBox.code(server.server, fan, "/zone/changeDynamics", e.toJSONString()));
        ZoneBox.post(server.server, author, "/zone/changeDynamics", e.toJSONString());
        assertEquals(1, feed(fan).size());
        // Publishing the draft raises the fan's unread count to "1", and clearDynamicsUnreadNum
        // brings it back to "0".
        assertEquals("1", unread(fan).getString("dynmics_unread_num"));
        ZoneBox.get(server.server, fan, "/zone_message/clearDynamicsUnreadNum/" + fan);
        assertEquals("0", unread(fan).getString("dynmics_unread_num"));
    }

    @Test
    public void oneVotePerUserAndPercentsFollow() {
        JSONObject v = new JSONObject();
        v.put("content", "选哪个");
        v.put("vote_content", new String[]{"甲", "乙"});
        v.put("is_del", "1");
        // The draft vote's response carries the notice id and the option ids in vote_content
        // order; changeVote with is_del "0" then publishes it.
        JSONObject stub = ZoneBox.post(server.server, author, "/zone/publishVote", v.toJSONString());
        v.put("dynamics_uuid", stub.getString("dynamics_uuid"));
        v.put("is_del", "0");
        ZoneBox.post(server.server, author, "/zone/changeVote", v.toJSONString());
        JSONArray ids = stub.getJSONArray("vote_uuid_list");
        JSONObject vote = new JSONObject();
        vote.put("dynamics_uuid", stub.getString("dynamics_uuid"));
        vote.put("vote_uuid", ids.getString(0));
        ZoneBox.post(server.server, fan, "/zone/vote", vote.toJSONString());
        vote.put("vote_uuid", ids.getString(1));
        // The fan's second vote, for the other option, is refused with code "3", so the fan's
        // first choice stands.
        assertEquals("3", ZoneBox.code(server.server, fan, "/zone/vote", vote.toJSONString()));
        // The author votes the second option, making two votes: one per option, 50 percent each.
        ZoneBox.post(server.server, author, "/zone/vote", vote.toJSONString());
        JSONObject n = feed(fan).getJSONObject(0);
        assertEquals("50", n.getJSONArray("vote_info").getJSONObject(0).getString("vote_percent"));
        assertEquals("2", n.getString("vote_total_num"));
        // user_vote_uuid is the choice of the user reading the feed, here the fan's first option.
        assertEquals(ids.getString(0), n.getString("user_vote_uuid"));
        // the author's own vote left no message: one, the fan's
        assertEquals(1, messages(author).size());
        assertEquals("1", unread(author).getString("attend_unread_num"));
    }

    @Test
    public void onlyYourOwnNoticesAndCommentsGo() {
        String nid = ZoneBox.publish(server.server, author, "我的");
        JSONObject c = new JSONObject();
        c.put("dynamics_uuid", nid);
        c.put("content", "沙发");
        String cid = ZoneBox.post(server.server, fan, "/zone_comment/commentDynamics", c.toJSONString()).getString("comment_uuid");
        JSONObject del = new JSONObject();
        del.put("comment_uuid", cid);
        // The author may not delete the fan's comment, and the fan may not delete the author's
        // notice: both get code "3".
        assertEquals("3", ZoneBox.code(server.server, author, "/zone_comment/delComment", del.toJSONString()));
        JSONObject dn = new JSONObject();
        dn.put("dynamics_uuid", nid);
        assertEquals("3", ZoneBox.code(server.server, fan, "/zone/delDynamics", dn.toJSONString()));
        ZoneBox.post(server.server, fan, "/zone_comment/delComment", del.toJSONString());
        // The fan's own comment deletion succeeds and the notice's comment count drops back to
        // "0".
        assertEquals("0", feed(fan).getJSONObject(0).getString("comment_total_num"));
        ZoneBox.post(server.server, author, "/zone/delDynamics", dn.toJSONString());
        assertTrue(feed(fan).isEmpty());
        // Once the author deleted the notice, a like on it is refused with code "4".
        assertEquals("4", ZoneBox.code(server.server, fan, "/zone/like", dn.toJSONString()));
    }

    private JSONArray feed(String uid) {
        // The fan's friend feed: notices of users they follow, newest first as the tests read
        // them.
        return ZoneBox.get(server.server, uid, "/zone/getFriendDynamics/" + uid + "/0/10").getJSONArray("dynamics_list");
    }

    private JSONObject unread(String uid) {
        // One response holds both counters the tests read: dynmics_unread_num and
        // attend_unread_num.
        return ZoneBox.get(server.server, uid, "/zone_message/getDynamicsUnreadNum/" + uid);
    }

    private JSONArray messages(String uid) {
        // The user's message list; the vote test expects only the fan's vote there, not the
        // author's own.
        return ZoneBox.get(server.server, uid, "/zone_message/getMessageList/" + uid + "/0/10").getJSONArray("message_list");
    }
}
