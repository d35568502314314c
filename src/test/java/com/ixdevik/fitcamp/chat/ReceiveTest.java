package com.ixdevik.fitcamp.chat;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.ChatSessionBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import fitserver.ChatDesk;
import fitserver.PlanDesk;

import static com.ixdevik.fitcamp.chat.ChatJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat job 3 in a JVM of its own: the message polling runs on real-time timers, and those of the
 * other chat tests' apps would still be running beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * What the coach says in his chat, open and still empty, comes into it and not as unread. A
     * classmate's message said while the list shows comes by polling as unread on the row and
     * the tab; opening the chat clears it, and a message said then comes into the open chat.
     */
    @Test
    public void receivesMessagesAsUnreadAndIntoTheOpenChat() throws Exception {
        String uid = AppDriver.loginNewUser("13800000011");
        PlanDesk.enroll(server.server, uid, RUNNING);
        String mate = ChatDesk.member(server.server, "13800000012", "小王", RUNNING);
        String chatId = ChatDesk.chatOf(server.server, RUNNING);
        final MainActivity main = AppDriver.startApp().get();
        final ListView list = chatTab(main);
        waitRows(list, 4);

        String coachChat = ((ChatSessionBean) list.getAdapter().getItem(2)).getChatId();
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        idle();
        ActivityController<NaviActivity> coach = Robolectric.buildActivity(NaviActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        ChatDesk.say(server.server, COACH, coachChat, "欢迎加入");
        waitMsgs(coach.get(), 1);
        assertEquals("欢迎加入", msgText((ListView) coach.get().findViewById(R.id.msg_list), 1));
        assertEquals(0, GlobalBeans.getSelf().getCurUser().getUnread(coachChat));
        coach.pause().stop().destroy();

        ChatDesk.say(server.server, mate, chatId, "早上好");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(rowText(list, 1, R.id.chat_unread)) && "1".equals(tabBadge(main).getText().toString());
            }
        });
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        NaviActivity chat = Robolectric.buildActivity(NaviActivity.class, open).setup().get();
        waitMsgs(chat, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabBadge(main).getVisibility() == View.GONE;
            }
        });

        ChatDesk.say(server.server, mate, chatId, "在吗");
        waitMsgs(chat, 2);
        assertEquals("在吗", msgText((ListView) chat.findViewById(R.id.msg_list), 2));
    }

    private static TextView tabBadge(MainActivity main) {
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        return (TextView) tabs.getChildTabViewAt(1).findViewById(R.id.chat_unread);
    }
}
