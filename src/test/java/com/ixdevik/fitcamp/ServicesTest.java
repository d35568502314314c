/*
 * Tests the shared services wired up by GlobalBeans.initForMainUI against a TestServer rule. Each
 * test starts from a freshly initialized set of beans on a bare Activity. Calling initForMainUI
 * again stands in for an app restart, so anything asserted afterwards must have come back from
 * storage. Event delivery is checked by idling the main looper, because sends are only seen once
 * it runs.
 */
package com.ixdevik.fitcamp;

import android.app.Activity;
import android.os.Looper;

import com.ixdevik.fitcamp.bean.GoodsOut;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.EventCenter.EventType;
import com.ixdevik.fitcamp.biz.ShoppingCartManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shared services as GlobalBeans joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Rule
    public TestServer server = new TestServer();

    private Activity act;

    @Before
    public void setUp() {
        // A bare Activity is enough to hand to initForMainUI; no screen of the app is needed.
        act = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(), act);
    }

    @Test
    public void initForMainUIBuildsEveryObject() {
        GlobalBeans beans = GlobalBeans.getSelf();
        Object[] all = {beans.getUserManager(), beans.getSessionManager(), beans.getMessageManager(),
                beans.getPraiseKeeper(), beans.getDeviceInfo(), beans.getAppInfo(), beans.getCurUser(),
                beans.getHttpProvider(), beans.getHandler(), beans.getEventCenter(), beans.getNetState(),
                beans.getCacheCenter(), beans.getSignalCache(), beans.getExecutorService(),
                beans.getAdvertCenter(), beans.getPollManager(), beans.getOffPuncher(), beans.getCartManager(),
                beans.getOrderWaitManager()};
        for (Object o : all) {
            assertNotNull(o);
        }
    }

    @Test
    public void loginSurvivesARestartAndLogoutClearsIt() {
        final List<EventType> got = new ArrayList<EventType>();
        // The login happens before the re-init below, so the uid checked afterwards must have been
        // reloaded, not kept in memory.
        GlobalBeans.getSelf().getCurUser().login("u-1", "13800000000", false);

        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(), act);
        CurrentUser user = GlobalBeans.getSelf().getCurUser();
        assertEquals("u-1", user.getUid());
        assertEquals("13800000000", user.getPhone());

        // Registered on the event center built by the latest re-init, the one that logout will
        // use.
        GlobalBeans.getSelf().getEventCenter().registEvent(new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent e) {
                got.add(e.type);
            }
        }, EventType.EVT_LOGOUT);
        user.logout();
        // Delivery happens on the main looper, so it must be idled before the event count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(user.getUid());
        assertEquals(1, got.size());
        // A further re-init shows that logout also cleared the stored login, not just the
        // in-memory user.
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(), act);
        assertNull(GlobalBeans.getSelf().getCurUser().getUid());
    }

    @Test
    public void eventsReachListenersOnTheMainThreadUntilUnregistered() throws Exception {
        final List<Thread> threads = new ArrayList<Thread>();
        final EventCenter center = GlobalBeans.getSelf().getEventCenter();
        EventCenter.EventListener listener = new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.HcbEvent e) {
                threads.add(Thread.currentThread());
            }
        };
        center.registEvent(listener, EventType.EVT_PUNCH);
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                center.sendType(EventType.EVT_PUNCH);
            }
        });
        sender.start();
        // join makes sure sendType has returned before the check, so an empty list proves delivery
        // was only queued.
        sender.join();
        assertTrue(threads.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, threads.size());
        // The listener ran on the main looper's thread, not on the sender's thread.
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));

        center.unregistEvent(listener, EventType.EVT_PUNCH);
        center.sendType(EventType.EVT_PUNCH);
        shadowOf(Looper.getMainLooper()).idle();
        // Still 1 after idling, so the unregistered listener got no further event.
        assertEquals(1, threads.size());
    }

    @Test
    public void cartKeepsListsAndDeletesGoods() {
        // A user is logged in before anything is saved to the cart.
        GlobalBeans.getSelf().getCurUser().login("u-cart", "13800000001", false);
        ShoppingCartManager cart = GlobalBeans.getSelf().getCartManager();
        cart.save(goods("g-1", "红"));
        cart.save(goods("g-2", "蓝"));

        // The re-init builds a new cart manager, so the two goods must have been read back from
        // storage.
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(), act);
        cart = GlobalBeans.getSelf().getCartManager();
        ArrayList<GoodsOut> all = cart.getAllInfo();
        assertEquals(2, all.size());
        // Goods come back in the order they were saved.
        assertEquals("g-1", all.get(0).getGoodsUuid());
        assertEquals("红", all.get(0).getColor());

        // Deletes by the pair of uuid and color, which leaves only g-2.
        cart.delete("g-1", "红");
        all = cart.getAllInfo();
        assertEquals(1, all.size());
        assertEquals("g-2", all.get(0).getGoodsUuid());
    }

    /**
     * Builds one cart entry with a fixed quantity of "1" and a price of "10", both as strings.
     */
    private static GoodsOut goods(String uuid, String color) {
        GoodsOut g = new GoodsOut();
        g.setGoodsUuid(uuid);
        g.setTitle("商品 " + uuid);
        g.setColor(color);
        g.setNumber("1");
        g.setPresentPrice("10");
        return g;
    }
}
