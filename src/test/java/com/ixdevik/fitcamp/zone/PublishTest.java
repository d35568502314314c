/*
 * Publishes notices end to end through the UI and checks what the author's follower receives.
 * setUp logs in the author and has the server create a second user who follows them. Each test
 * opens the publish screen from the circle's camera button, fills it in and confirms. It then
 * checks the follower's feed through ZoneBox requests and the row the circle list shows. back()
 * chains screens started for a result by replaying a finished screen's result into its caller.
 * Pictures come from photo(), which writes small JPEGs to the cache dir, and from Gallery, whose
 * static paths must be set before it is registered.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.NaviActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import fitserver.ZoneBox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing from the circle's camera button: a notice with pictures and a tag, a vote,
 * an activity. The author's followers see it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @Rule
    public TestServer server = new TestServer();

    /**
     * User id returned by the login; the tests compare the feed's user_uuid against it.
     */
    private String me;
    /**
     * A second user created only on the server; it follows me, so me's notices reach its friend
     * feed and unread count.
     */
    private String fan;

    @Before
    public void setUp() {
        me = AppDriver.loginNewUser("13900000301");
        fan = ZoneBox.newUser(server.server, "13900000302", "粉丝");
        ZoneBox.follow(server.server, fan, me);
    }

    @Test
    public void publishesTextPicturesAndATag() throws Exception {
        NaviActivity circle = ZoneSteps.circle();
        ZoneSteps.click(circle.findViewById(R.id.navi_right_img));
        NaviActivity pub = ZoneSteps.next(circle);
        EditText edit = (EditText) pub.findViewById(R.id.notice_content);
        // The trailing space stays in the text, and the expected content below keeps it after the
        // tag.
        edit.setText("晨跑打卡 ");
        edit.setSelection(edit.length());

        // the tag picker
        ZoneSteps.click(pub.findViewById(R.id.tag_button));
        final NaviActivity pick = ZoneSteps.next(pub);
        final ListView tags = (ListView) pick.findViewById(R.id.pick_tag_list);
        // The tag list fills in after a server round trip, so the scan below waits for at least
        // one row.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter().getCount() > 0;
            }
        });
        int run = -1;
        // Picks the last row whose text contains the tag; if none matched, run stays -1 and
        // getView fails.
        for (int i = 0; i < tags.getAdapter().getCount(); i++) {
            if (tags.getAdapter().getItem(i).toString().contains("跑步")) {
                run = i;
            }
        }
        tags.performItemClick(tags.getAdapter().getView(run, null, tags), run, run);
        back(pick, pub);
        // The chosen tag is appended to the text after the cursor as "#tag# ", space included.
        assertEquals("晨跑打卡 #跑步# ", ((EditText) pub.findViewById(R.id.notice_content)).getText().toString());

        // two pictures from the gallery
        String[] photos = {photo("a.jpg"), photo("b.jpg")};
        Gallery.paths = photos;
        // Registers Gallery for the MediaStore authority after its paths are set, so the image
        // chooser's query sees exactly these two files.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        GridView grid = (GridView) pub.findViewById(R.id.pub_images);
        // Cell 0 of the publish grid opens the image chooser while no picture is picked yet.
        ZoneSteps.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.image));
        NaviActivity choose = ZoneSteps.next(pub);
        final GridView gallery = (GridView) choose.findViewById(R.id.image_grid);
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gallery.getAdapter().getCount() == 2;
            }
        });
        gallery.performItemClick(null, 0, 0);
        gallery.performItemClick(null, 1, 1);
        ZoneSteps.click(choose.findViewById(R.id.navi_right_txt));
        back(choose, pub);
        // The grid now has three cells for the two pictures, while the published row below shows
        // only the two images.
        assertEquals(3, grid.getAdapter().getCount());

        ZoneSteps.click(pub.findViewById(R.id.navi_right_txt));
        // Publishing uploads and posts in the background, so the screen's finishing is awaited
        // rather than asserted.
        waitFinished(pub);

        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        View row = ZoneSteps.row(list, 0);
        assertEquals("晨跑打卡 #跑步# ", ((TextView) row.findViewById(R.id.circle_content)).getText().toString());
        assertEquals(2, ((GridView) row.findViewById(R.id.circle_imgs)).getAdapter().getCount());

        JSONObject seen = ZoneBox.get(server.server, fan, "/zone/getFriendDynamics/" + fan + "/0/10")
                .getJSONArray("dynamics_list").getJSONObject(0);
        assertEquals(me, seen.getString("user_uuid"));
        assertEquals("跑步", seen.getJSONArray("tag_list").getString(0));
        // The stored image URL points back at the local test server, which shows the picture was
        // uploaded, not just referenced by path.
        assertTrue(seen.getJSONArray("image_list").getString(0).startsWith("http://127.0.0.1:"));
        JSONObject tag = new JSONObject();
        tag.put("tag", "跑步");
        // The tag search finds the notice through the posted "tag" field.
        assertEquals(1, ZoneBox.post(server.server, fan, "/zone/getTagDynamics/" + fan + "/0/10", tag.toJSONString())
                .getJSONArray("dynamics_list").size());
        // One new notice from a followed user raises the follower's unread count to "1"; the
        // response key is spelled as the server sends it.
        assertEquals("1", ZoneBox.get(server.server, fan, "/zone_message/getDynamicsUnreadNum/" + fan)
                .getString("dynmics_unread_num"));
    }

    /** A picture that cannot be uploaded ends the publishing with a message, nothing published. */
    @Test
    public void aFailedUploadEndsThePublishing() throws Exception {
        NaviActivity circle = ZoneSteps.circle();
        ZoneSteps.click(circle.findViewById(R.id.navi_right_img));
        final NaviActivity pub = ZoneSteps.next(circle);
        ((EditText) pub.findViewById(R.id.notice_content)).setText("上传不了的图");
        String gone = photo("gone.jpg");
        Gallery.paths = new String[]{gone};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        GridView grid = (GridView) pub.findViewById(R.id.pub_images);
        ZoneSteps.click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.image));
        NaviActivity choose = ZoneSteps.next(pub);
        final GridView gallery = (GridView) choose.findViewById(R.id.image_grid);
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gallery.getAdapter().getCount() == 1;
            }
        });
        gallery.performItemClick(null, 0, 0);
        ZoneSteps.click(choose.findViewById(R.id.navi_right_txt));
        back(choose, pub);
        // The chosen file is deleted only after it was picked, so the chooser accepts it but the
        // upload at publish time cannot read it.
        assertTrue(new File(gone).delete());

        ZoneSteps.click(pub.findViewById(R.id.navi_right_txt));
        // The failure is shown as a toast. The test waits for that exact text, then checks that
        // the screen stays open and the author's own list is empty.
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "图片上传失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(!pub.isFinishing());
        assertTrue(ZoneBox.get(server.server, me, "/zone/getDynamics/" + me + "/0/10").getJSONArray("dynamics_list").isEmpty());
    }

    @Test
    public void publishesAVote() {
        NaviActivity circle = ZoneSteps.circle();
        ZoneSteps.click(circle.findViewById(R.id.navi_right_img));
        NaviActivity pub = ZoneSteps.next(circle);
        PubNoticeFrg frg = AppDriver.hosted(pub);
        // Tapping the title opens the type menu, whose second child is the vote type and third the
        // activity type.
        ZoneSteps.click(pub.findViewById(R.id.navi_title));
        // the first tap hides the first-run guide over the menu, the second picks
        ZoneSteps.click(frg.menuBox.getChildAt(1));
        ZoneSteps.click(frg.menuBox.getChildAt(1));
        ViewGroup panel = (ViewGroup) pub.findViewById(R.id.panel_vote);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // After one tap on add option, the panel's first three children each carry an option
        // editor, and the loop fills them in order.
        ZoneSteps.click(pub.findViewById(R.id.vote_add_option));
        String[] texts = {"跑步", "游泳", "骑行"};
        for (int i = 0; i < 3; i++) {
            ((TextView) panel.getChildAt(i).findViewById(R.id.option_editor)).setText(texts[i]);
        }
        ((EditText) pub.findViewById(R.id.notice_content)).setText("周末练什么？");
        ZoneSteps.click(pub.findViewById(R.id.navi_right_txt));
        waitFinished(pub);

        JSONObject vote = ZoneBox.get(server.server, fan, "/zone/getFriendDynamics/" + fan + "/0/10")
                .getJSONArray("dynamics_list").getJSONObject(0);
        assertEquals("vote", vote.getString("type"));
        JSONArray info = vote.getJSONArray("vote_info");
        assertEquals(3, info.size());
        // Options keep their order on the server: index 2 holds the third text.
        assertEquals("骑行", info.getJSONObject(2).getString("content"));
        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        ViewGroup box = (ViewGroup) ZoneSteps.row(list, 0).findViewById(R.id.circle_box_stub);
        // The last child of the row's vote box is expected to hold seven views for this
        // three-option vote.
        assertEquals(7, ((ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildCount());
    }

    @Test
    public void publishesAnActivityWithPlaceAndTime() {
        NaviActivity circle = ZoneSteps.circle();
        ZoneSteps.click(circle.findViewById(R.id.navi_right_img));
        NaviActivity pub = ZoneSteps.next(circle);
        PubNoticeFrg frg = AppDriver.hosted(pub);
        ZoneSteps.click(pub.findViewById(R.id.navi_title));
        // As with the vote, the first tap clears the guide and the second one picks the activity
        // type.
        ZoneSteps.click(frg.menuBox.getChildAt(2));
        ZoneSteps.click(frg.menuBox.getChildAt(2));
        ((EditText) pub.findViewById(R.id.notice_content)).setText("周六夜跑");
        ((EditText) pub.findViewById(R.id.act_address)).setText("滨江公园");
        // the time as DatePickerDlg hands it back (its pickers' min date fails under Robolectric)
        String time = "2030-05-04 19:00";
        ((TextView) pub.findViewById(R.id.act_begin_time)).setText(time);
        ZoneSteps.click(pub.findViewById(R.id.navi_right_txt));
        waitFinished(pub);

        JSONObject act = ZoneBox.get(server.server, fan, "/zone/getFriendDynamics/" + fan + "/0/10")
                .getJSONArray("dynamics_list").getJSONObject(0);
        assertEquals("activity", act.getString("type"));
        assertEquals("滨江公园", act.getJSONObject("activity_info").getString("address"));
        // The server stores the time text exactly as the screen sent it.
        assertEquals(time, act.getJSONObject("activity_info").getString("date_time"));
        ListView list = ZoneSteps.waitRows(circle, R.id.social_list, 1);
        assertTrue(((TextView) ZoneSteps.row(list, 0).findViewById(R.id.act_address)).getText().toString()
                .contains("滨江公园"));
    }

    /** The result of a screen started for a result goes back to the one that started it. */
    static void back(Activity from, Activity to) {
        // A screen that was not finished has no result to hand back, so this fails early instead
        // of delivering a stale one.
        assertTrue(from.isFinishing());
        Intent started = from.getIntent();
        // Passing the intent that started the screen lets Robolectric look up the request code it
        // was started with and call the caller's onActivityResult.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        // Runs the work the result posted on the main looper before the test reads the caller's
        // views.
        ZoneSteps.idle();
    }

    /**
     * Blocks through ZoneSteps.waitFor until the activity has called finish, for screens that
     * finish after a background request.
     */
    static void waitFinished(final Activity act) {
        ZoneSteps.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return act.isFinishing();
            }
        });
    }

    static String photo(String name) throws Exception {
        // Each call writes a 40x30 single-colour JPEG into the app cache dir under the given name,
        // replacing any earlier file of that name, and returns its absolute path.
        File f = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bmp = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(0xFF2F80ED);
        try (FileOutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f.getAbsolutePath();
    }

    /** The device gallery: MediaStore's images, one DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static so a test can set it before Robolectric builds the provider; each test that
         * registers Gallery assigns it first, since the value outlives the test.
         */
        static String[] paths = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String p : paths) {
                c.addRow(new Object[]{p});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
