package com.ixdevik.fitcamp.me;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.TextView;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the "me" tests share: the me tab, clicks, texts, dialogs, waiting. */
final class MeSteps {

    private MeSteps() {
    }

    /** A new user logged in from the app's start, then the app started again on the me tab (index 4). */
    static MainActivity loginOnMeTab(String phone) {
        AppDriver.loginNewUser(phone);
        return meTab();
    }

    /** The app started again (someone logged in), on the me tab. */
    static MainActivity meTab() {
        ActivityController<MainActivity> main = AppDriver.startApp();
        FragmentTabHost tabs = (FragmentTabHost) main.get().findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(4).performClick();
        idle();
        return main.get();
    }

    /** The activity a click on id in from starts, built, with its hosted fragment of type cls. */
    static NaviActivity open(Activity from, int id, Class<? extends Fragment> cls) {
        click(from, id);
        NaviActivity next = AppDriver.openNext(from);
        Fragment f = AppDriver.hosted(next);
        assertTrue("hosts " + f, cls.isInstance(f));
        return next;
    }

    /** The row of the settings page whose text is label. */
    static View row(Activity act, int listId, String label) {
        android.view.ViewGroup list = (android.view.ViewGroup) act.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The plan of the logged-in user read again (as the app's polling does after a change). */
    static void reloadPlan() {
        final boolean[] done = {false};
        com.ixdevik.fitcamp.GlobalBeans.getSelf().getCurUser().reloadPlan(
                new com.ixdevik.fitcamp.biz.CurrentUser.UserInfoListener() {
                    @Override
                    public void succeed() {
                        done[0] = true;
                    }

                    @Override
                    public void failed(String reason) {
                        throw new AssertionError(reason);
                    }
                });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
    }

    static void click(Activity act, int id) {
        click(act.findViewById(id));
    }

    static void click(View v) {
        assertNotNull(v);
        tapsApart();
        assertTrue(v.performClick());
        idle();
    }

    /**
     * A user's taps come one after another with time between: ButterKnife's click guard (one
     * click per frame, re-armed by a post to the tapped view) is re-armed before each tap, also
     * when the last tap was on a row view that was never attached (its post never runs).
     */
    static void tapsApart() {
        try {
            java.lang.reflect.Field f = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void setText(Activity act, int id, String s) {
        ((TextView) act.findViewById(id)).setText(s);
    }

    /** The dialog fragment shown under tag. */
    static DialogFragment dialog(FragmentActivity act, String tag) {
        idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        return dlg;
    }

    static void clickInDialog(FragmentActivity act, String tag, int id) {
        click(dialog(act, tag).getView().findViewById(id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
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

    static void waitText(final Activity act, final int id, final String want) {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return want.equals(text(act, id));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("want " + want + ", shows: " + text(act, id) + " (toast " + lastToast() + ")");
        }
    }

    static void waitToast(final String want) {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return want.equals(lastToast());
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no toast " + want + ", last: " + lastToast());
        }
    }

    static void waitFinished(final Activity act) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        });
    }
}
