package com.ixdevik.fitcamp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.act.WelcomeActivity;
import com.ixdevik.fitcamp.frg.user.ComposeFrg;
import com.ixdevik.fitcamp.frg.user.LoginFrg;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import fitserver.SmsBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app from its launcher as a user does, for the area tests (needs the TestServer rule).
 * startApp: launcher → MainActivity. loginNewUser: launcher → MainActivity → LoginFrg (opened by
 * the home tab) → captcha (read from the server, the SMS stand-in) → login → ComposeFrg filled in
 * (camera photo → PickAvatarFrg crop, pickers) → back on MainActivity, logged in.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Starts the manifest's launcher (WelcomeActivity), lets its splash time pass and builds the
     * MainActivity it starts. Nobody logged in: the home tab has just started LoginFrg
     * (openNext(main) builds it).
     */
    public static ActivityController<MainActivity> startApp() {
        // an app started before (this test or an earlier one): let its delayed start-up work
        // (advert refresh 2 s after the main screen) run, then end it as leaving the app does
        if (GlobalBeans.getSelf() != null) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            GlobalBeans.getSelf().onTerminate();
        }
        enableClicks();
        // the device's media scanner, which a camera intent's EXTRA_OUTPUT file goes through
        Robolectric.setupContentProvider(MediaScannerStandIn.class, MediaStore.AUTHORITY);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the launcher finishes itself", welcome.get().isFinishing());
        Intent next = shadowOf(welcome.get()).getNextStartedActivity();
        assertNotNull("the launcher starts the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Logs a new number in through the login screen from the app's start, fills the first-time
     * profile as a user does and returns the new uid. Afterwards the main screen is resumed, and
     * nothing is left in the started-activities queue.
     */
    public static String loginNewUser(String phone) {
        loginOnMain(phone);
        String uid = GlobalBeans.getSelf().getCurUser().getUid();
        assertNotNull(uid);
        return uid;
    }

    /** As loginNewUser; the main screen the app comes back to, in the same app. */
    public static MainActivity loginOnMain(String phone) {
        ActivityController<MainActivity> main = startApp();
        NaviActivity login = openNext(main.get());
        assertTrue(hosted(login) instanceof LoginFrg);

        // phone → captcha
        setText(login, R.id.editor_phone, phone);
        click(login, R.id.login_fetch_captcha);
        final TextView fetch = (TextView) login.findViewById(R.id.login_fetch_captcha);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fetch.getText().toString().endsWith("s");
            }
        });
        String code = SmsBox.captchaOf(TestServer.running, phone);
        assertNotNull("the server sent a captcha", code);
        setText(login, R.id.editor_captcha, code);
        click(login, R.id.btn_login);
        waitFinished(login);

        // a new number goes on to the first-time profile
        NaviActivity compose = openNext(login);
        assertTrue(hosted(compose) instanceof ComposeFrg);
        fillProfile(compose, "新学员" + phone.substring(phone.length() - 4), "每天进步一点点");
        click(compose, R.id.navi_right_txt);
        waitFinished(compose);

        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return main.get();
    }

    /**
     * Builds and sets up the activity that was started last (by {@code from} or anything before
     * it), consuming it from the queue. Results go back with
     * {@code shadowOf(from).receiveResult(intent, code, data)}.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertNotNull("not an explicit activity: " + intent, intent.getComponent());
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            T act = (T) Robolectric.buildActivity(cls, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return act;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment a NaviActivity hosts. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T hosted(NaviActivity a) {
        return (T) a.getSupportFragmentManager().findFragmentById(R.id.act_content);
    }

    /**
     * The viewer's (PictureActivity's) current page, once its picture is loaded from the server:
     * the page's image, the one in the pager's view.
     */
    public static ImageView shownPicture(Activity viewer) {
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.pic_pager);
        final ImageView[] page = new ImageView[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                page[0] = null;
                for (int i = 0; i < pager.getChildCount(); i++) {
                    View v = pager.getChildAt(i);
                    if (v.getLeft() == pager.getScrollX()) {
                        page[0] = (ImageView) v;
                    }
                }
                return page[0] != null && page[0].getDrawable() instanceof BitmapDrawable
                        && shadowOf(page[0].getDrawable()).getCreatedFromResId() == -1;
            }
        });
        return page[0];
    }

    /* ************************ the first-time profile ************************ */

    /** Fills every field of ComposeFrg through its own cells, pickers and the avatar crop. */
    private static void fillProfile(NaviActivity compose, String nick, String slogan) {
        // avatar: the camera takes a photo, PickAvatarFrg crops it
        click(compose, R.id.cell_avatar);
        clickInDialog(compose, "individual", R.id.take_photo);
        Intent camera = shadowOf(compose).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out == null) {
            // the host's Instrumentation moved EXTRA_OUTPUT into the intent's ClipData
            out = camera.getClipData().getItemAt(0).getUri();
        }
        writePhoto(new File(out.getPath()));
        shadowOf(compose).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        NaviActivity crop = openNext(compose);
        Intent cropIntent = crop.getIntent();
        click(crop, R.id.doneBtn);
        assertTrue(crop.isFinishing());
        shadowOf(compose).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        setText(compose, R.id.edit_name, nick);
        setText(compose, R.id.edit_slogan, slogan);
        // each picker confirmed at its first offer
        click(compose, R.id.cell_sex);
        clickInDialog(compose, "gender", R.id.btn_confirm);
        click(compose, R.id.cell_birthday);
        clickInDialog(compose, "date", R.id.btn_confirm);
        click(compose, R.id.cell_height);
        clickInDialog(compose, "height", R.id.btn_confirm);
        click(compose, R.id.cell_weight);
        clickInDialog(compose, "weight", R.id.btn_confirm);
        click(compose, R.id.cell_aim);
        clickInDialog(compose, "aim", R.id.btn_confirm);
    }

    /** A photo as the camera would leave it in EXTRA_OUTPUT (or a gallery holds). */
    public static void writePhoto(File file) {
        Bitmap bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF2E9E6B);
        try (FileOutputStream os = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Data rows of the list's adapter (the paging footer is the one row that is not enabled). */
    public static int rows(ListView list) {
        ListAdapter a = adapterOf(list);
        int n = 0;
        while (n < a.getCount() && a.isEnabled(n)) {
            n++;
        }
        return n;
    }

    /** Shows the paging footer, as scrolling to the end does: it asks for the next page. */
    public static void showFooter(ListView list) {
        ListAdapter a = adapterOf(list);
        a.getView(a.getCount() - 1, null, list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's own adapter (without the header wrapper). */
    public static ListAdapter adapterOf(ListView list) {
        ListAdapter a = list.getAdapter();
        if (a instanceof HeaderViewListAdapter) {
            a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a;
    }

    /**
     * Stand-in for the device's media provider: the host's Instrumentation hands a camera
     * intent's file (targetSdk 23) to MediaStore.scanFile and puts the answer in EXTRA_OUTPUT;
     * this one answers with the file's own uri.
     */
    public static class MediaScannerStandIn extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // scan_file: the scanned file (named by arg, or handed as EXTRA_STREAM) keeps its file uri
            Bundle out = new Bundle();
            File file = extras == null ? null : (File) extras.getSerializable(Intent.EXTRA_STREAM);
            if (arg != null) {
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            } else if (file != null) {
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            return out;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /* ************************ small steps ************************ */

    private static void setText(Activity act, int id, String text) {
        ((TextView) act.findViewById(id)).setText(text);
    }

    private static void click(Activity act, int id) {
        enableClicks();
        View v = act.findViewById(id);
        assertNotNull("no view " + act.getResources().getResourceEntryName(id), v);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ButterKnife's debounced clicks share one static switch that a click turns off and a posted
     * runnable turns on again. Robolectric drops the main looper's queue when a test ends, so a
     * test that ended right after such a click would leave every later click in the JVM ignored.
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view inside the dialog fragment shown under tag. */
    private static void clickInDialog(FragmentActivity act, String tag, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dlg = (DialogFragment) act.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dlg);
        View v = dlg.getView().findViewById(id);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void waitFinished(final Activity act) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        });
    }

    private static void waitFor(Callable<Boolean> condition) {
        try {
            TestServer.waitFor(condition);
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
