package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TabWidget;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.ixdevik.fitcamp.AppDriver.adapterOf;
import static com.ixdevik.fitcamp.AppDriver.rows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps the zone tests share: the square tab, the friends' circle, rows of a list, dialogs.
 */
final class ZoneSteps {

    private ZoneSteps() {
    }

    /** From the app's start (logged in): the square tab, as a tap on the tab bar. */
    static MainActivity squareTab() {
        // the login's main screen runs its delayed start-up first (polling, adverts)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = AppDriver.startApp().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        assertTrue(tabs.getChildAt(3).performClick());
        idle();
        return main;
    }

    /** square tab → 朋友圈 tile → SocietyFrg. */
    static NaviActivity circle() {
        MainActivity main = squareTab();
        click(main.findViewById(R.id.squre_friend));
        return AppDriver.openNext(main);
    }

    /** Waits until the list's adapter holds n rows (its footer asks for the pages). */
    static ListView waitRows(Activity act, int listId, final int n) {
        return waitRows((ListView) act.findViewById(listId), n);
    }

    static ListView waitRows(final ListView list, final int n) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(list);
                return list.getAdapter() != null && rows(list) == n;
            }
        });
        return list;
    }

    /**
     * The row as the list shows it (laid out in the window, so clicks bound with ButterKnife work
     * again after the first), else a fresh bound view of the adapter's row.
     */
    static View row(ListView list, int position) {
        layout(list);
        int child = position + list.getHeaderViewsCount() - list.getFirstVisiblePosition();
        if (position < rows(list) && child >= 0 && child < list.getChildCount()) {
            return list.getChildAt(child);
        }
        View v = adapterOf(list).getView(position, null, list);
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 480, v.getMeasuredHeight());
        return v;
    }

    /** Lays the list out as a 480 x 1600 window would (rows are built, the footer shows). */
    static void layout(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
    }

    /** Like waitFor, but the clock runs too (delayed start-up work, the polling). */
    static void waitTicking(final Callable<Boolean> condition) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return condition.call();
            }
        });
    }

    static void click(View v) {
        assertNotNull(v);
        assertTrue(v.performClick());
        idle();
    }

    /** The dialog fragment shown under tag. */
    static DialogFragment dialog(FragmentActivity act, String tag) {
        idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        return dlg;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> condition) {
        try {
            TestServer.waitFor(condition);
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T next(Activity from) {
        return AppDriver.openNext(from);
    }
}
