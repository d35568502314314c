package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Zone messages (AttendFrg) from the circle's unread header: a friend's like, comment
 * and reply; open the notice a message is about; clear them all.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    /**
     * One TestServer per test; each ZoneBox call goes to its server field.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void unreadHeaderMessagesDetailAndClear() {
        final String me = AppDriver.loginNewUser("13900000501");
        String friend = ZoneBox.newUser(server.server, "13900000502", "阿强");
        String nid = ZoneBox.publish(server.server, me, "第一次跑完半马");
        JSONObject b = new JSONObject();
        b.put("dynamics_uuid", nid);
        // The same body serves the like and then, with content added, the comment, so the friend
        // leaves two messages.
        ZoneBox.post(server.server, friend, "/zone/like", b.toJSONString());
        b.put("content", "厉害！");
        ZoneBox.post(server.server, friend, "/zone_comment/commentDynamics", b.toJSONString());

        final NaviActivity circle = ZoneSteps.circle();
        final TextView unread = (TextView) circle.findViewById(R.id.circle_unread);
        ZoneSteps.waitTicking(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE;
            }
        });
        // The header text is circle_unread_tip formatted with 2, one for the like and one for the
        // comment.
        assertEquals(circle.getString(R.string.circle_unread_tip, 2), unread.getText().toString());

        ZoneSteps.click(unread);
        final NaviActivity attend = ZoneSteps.next(circle);
        // The message list shows both; row 0 is the newest, the comment.
        final ListView list = ZoneSteps.waitRows(attend, R.id.frg_attend_list, 2);
        View first = ZoneSteps.row(list, 0);
        assertEquals("阿强", ((TextView) first.findViewById(R.id.attender_name)).getText().toString());
        assertEquals("厉害！", ((TextView) first.findViewById(R.id.attent_content)).getText().toString());
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Opening the list is expected to mark the messages read on the server, bringing
                // attend_unread_num to "0".
                return "0".equals(ZoneBox.get(server.server, me, "/zone_message/getDynamicsUnreadNum/" + me)
                        .getString("attend_unread_num"));
            }
        });

        // the notice the message is about
        list.performItemClick(first, 0, 0);
        // The detail page opens asynchronously, so its start is awaited before ZoneSteps.next
        // takes it.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(attend).peekNextStartedActivity() != null;
            }
        });
        NaviActivity detail = ZoneSteps.next(attend);
        assertTrue(AppDriver.hosted(detail) instanceof NtcDetailFrg);
        assertEquals(detail.getString(R.string.dynamic_detail),
                ((TextView) detail.findViewById(R.id.navi_title)).getText().toString());
        ListView one = ZoneSteps.waitRows(detail, R.id.list_view, 1);
        assertEquals("第一次跑完半马", ((TextView) ZoneSteps.row(one, 0).findViewById(R.id.circle_content))
                .getText().toString());

        // clear them all
        ZoneSteps.click(attend.findViewById(R.id.navi_right_txt));
        // The clear button sits on the message list's activity, still open under the detail page;
        // both the server list and the screen must end up empty.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ZoneBox.get(server.server, me, "/zone_message/getMessageList/" + me + "/0/10")
                        .getJSONArray("message_list").isEmpty() && AppDriver.rows(list) == 0;
            }
        });
    }
}
