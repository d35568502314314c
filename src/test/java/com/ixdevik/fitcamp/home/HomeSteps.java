package com.ixdevik.fitcamp.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.widget.AutoBanner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.FitServer;
import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small steps the home and punch tests share. */
final class HomeSteps {

    private HomeSteps() {
    }

    /** Logs a new number in, starts the app again (logged in) and waits for the home page. */
    static MainActivity loggedInHome(String phone) {
        AppDriver.loginNewUser(phone);
        return home();
    }

    /** Starts the app (someone logged in) and waits until the home page has its data. */
    static MainActivity home() {
        // an earlier start's delayed work (polling, adverts) runs before that start is torn down
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        final MainActivity main = AppDriver.startApp().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((AutoBanner) main.findViewById(R.id.home_banner)).getAdapter() != null;
            }
        });
        return main;
    }

    /** Like AppDriver.openNext, keeping the controller (for the pause/resume a covering screen makes). */
    @SuppressWarnings("unchecked")
    static <T extends Activity> org.robolectric.android.controller.ActivityController<T> openNextController(Activity from) {
        Intent intent = nextIntent(from);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            org.robolectric.android.controller.ActivityController<T> c =
                    org.robolectric.Robolectric.buildActivity(cls, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The home page body the server computes for the user now. */
    static JSONObject homeBody(FitServer server, String uid) {
        return ZoneBox.get(server, uid, "/homepage/" + uid);
    }

    static void click(Activity act, int id) {
        View v = act.findViewById(id);
        assertNotNull("no view " + act.getResources().getResourceEntryName(id), v);
        click(v);
    }

    static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown under tag in fm (after its show transaction ran). */
    static DialogFragment dialog(FragmentManager fm, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dlg = (DialogFragment) fm.findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        return dlg;
    }

    /** Clicks a view of a dialog, then lets its closing animation end. */
    static void clickInDialog(DialogFragment dlg, int id) {
        View v = dlg.getView().findViewById(id);
        assertNotNull("no view in dialog", v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    /** The intent the activity started last, consumed from its queue. */
    static Intent nextIntent(Activity act) {
        Intent i = shadowOf(act).getNextStartedActivity();
        assertNotNull("nothing was started", i);
        return i;
    }

    /** The fragment a NaviActivity intent names. */
    static void assertHosts(Intent navi, Class<? extends Fragment> cls) {
        assertEquals(cls.getName(), navi.getStringExtra("fragment_name"));
    }

    /** Answers the camera CameraActivity opened with a photo written where it asked. */
    static void takePhoto(Activity camera) {
        Intent capture = shadowOf(camera).getNextStartedActivity();
        assertNotNull("the camera was not opened", capture);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFFE8B04A);
        try (FileOutputStream os = new FileOutputStream(new File(out.getPath()))) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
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
}
