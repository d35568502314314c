/*
 * Robolectric tests that drive the me tab against the per-test server and then check what was
 * stored through MeDesk.profile. The first test logs in, checks the tab against the seeded
 * profile, and opens the profile editor. There it triggers both required-field messages, takes an
 * avatar through the camera intent and the crop screen, picks gender and birthday, and saves. It
 * then checks every stored field and that the tab shows the new values. The second test opens the
 * body check, compares height and weight with the server's values and commits a body shape. All
 * screen steps come from the MeSteps helpers.
 */
package com.ixdevik.fitcamp.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixdevik.fitcamp.AppDriver;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.frg.settings.IndividualFrg;
import com.ixdevik.fitcamp.frg.user.BodyCheckFrg;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import fitserver.MeDesk;

import static com.ixdevik.fitcamp.me.MeSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, editing the profile, the body check. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * JUnit builds a new test-class instance for each test method, so each test gets its own
     * TestServer; server.server is what the MeDesk lookups read from.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void meTabShowsTheSavedProfileAndEditingSavesIt() throws Exception {
        MainActivity main = loginOnMeTab("13900001201");
        // The uid is the key for every later MeDesk.profile lookup, so it is read right after
        // login.
        String uid = GlobalBeans.getSelf().getCurUser().getUid();
        waitText(main, R.id.user_nick, "新学员1201");
        assertEquals("每天进步一点点", text(main, R.id.user_slogan));

        NaviActivity ind = open(main, R.id.layout_person_info, IndividualFrg.class);
        waitText(ind, R.id.frg_individual_nickname, "新学员1201");
        assertEquals("13900001201", text(ind, R.id.frg_individual_phone));
        // both fields are required, with the app's messages
        setText(ind, R.id.frg_individual_nickname, "  ");
        // A nickname of only spaces still counts as empty and gets the nickname message.
        click(ind, R.id.frg_individual_button);
        assertEquals("请输入昵称", lastToast());
        // The nickname is made valid first, so the next Save gets past that check and reaches the
        // slogan check.
        setText(ind, R.id.frg_individual_nickname, "阿强");
        setText(ind, R.id.frg_individual_slogan, "");
        click(ind, R.id.frg_individual_button);
        assertEquals("请输入宣言", lastToast());
        setText(ind, R.id.frg_individual_slogan, "坚持就是胜利");

        // a new avatar from the camera through the crop, uploaded
        String oldAvatar = MeDesk.profile(server.server, uid, "avatar");
        click(ind, R.id.frg_individual_portrait_relativelayout);
        clickInDialog(ind, "individual", R.id.take_photo);
        // Robolectric records started activities instead of running them; this pops the camera
        // intent the dialog fired.
        Intent camera = shadowOf(ind).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a photo to the file the app named in EXTRA_OUTPUT, as a camera would, before
        // RESULT_OK is reported.
        AppDriver.writePhoto(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(ind).receiveResult(camera, Activity.RESULT_OK, null);
        // Running the main looper lets onActivityResult start the crop screen that openNext then
        // picks up.
        idle();
        NaviActivity crop = AppDriver.openNext(ind);
        click(crop, R.id.doneBtn);
        // The crop screen's own result code and intent are handed back to the editor, as if it had
        // returned.
        shadowOf(ind).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();

        // gender and birthday through their pickers
        click(ind, R.id.frg_individual_gender_relativelayout);
        clickInDialog(ind, "genderPicker", R.id.btn_confirm);
        click(ind, R.id.frg_individual_birthday_relativelayout);
        clickInDialog(ind, "DatePickerDlg", R.id.btn_confirm);
        // The picker defaults are read off the screen, so the server checks hold whatever those
        // defaults are.
        final String gender = text(ind, R.id.frg_individual_gender);
        final String birthday = text(ind, R.id.frg_individual_birthday);

        // the upload has to be back before Save (the avatar goes out with it)
        Thread.sleep(300);
        idle();
        click(ind, R.id.frg_individual_button);
        waitFinished(ind);
        assertEquals("保存成功", lastToast());
        assertEquals("阿强", MeDesk.profile(server.server, uid, "nickname"));
        assertEquals("坚持就是胜利", MeDesk.profile(server.server, uid, "slogan"));
        assertEquals(gender, MeDesk.profile(server.server, uid, "gender"));
        assertEquals(birthday, MeDesk.profile(server.server, uid, "birthday"));
        assertNotEquals(oldAvatar, MeDesk.profile(server.server, uid, "avatar"));

        // the me tab reloads on EVT_USER_EDITED and shows what was saved
        waitText(main, R.id.user_nick, "阿强");
        assertEquals("坚持就是胜利", text(main, R.id.user_slogan));
    }

    @Test
    public void bodyCheckSavesTheBodyShape() {
        MainActivity main = loginOnMeTab("13900001202");
        String uid = GlobalBeans.getSelf().getCurUser().getUid();
        final NaviActivity check = open(main, R.id.person_check, BodyCheckFrg.class);
        // Height comes from the server, so the expected "cm" label follows whatever value was
        // seeded.
        final String height = MeDesk.profile(server.server, uid, "height");
        waitText(check, R.id.person_height, height + "cm");
        assertEquals(MeDesk.profile(server.server, uid, "init_weight") + "kg", text(check, R.id.person_weight));
        // the third body shape, then commit
        android.widget.GridView grid = (android.widget.GridView) check.findViewById(R.id.check_body_shape);
        // Of the six shapes, position 2 (the third) is stored as "form_type_3".
        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2)));
        click(check, R.id.check_commit);
        waitFinished(check);
        assertEquals("提交成功", lastToast());
        assertEquals("form_type_3", MeDesk.profile(server.server, uid, "body_shape"));
        // Height must be unchanged, so committing the shape leaves the other body fields alone.
        assertEquals(height, MeDesk.profile(server.server, uid, "height"));
    }
}
