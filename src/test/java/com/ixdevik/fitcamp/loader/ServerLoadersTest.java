/*
 * Runs the app's real loaders inside Robolectric against the test server: getting a captcha and
 * logging in with it, a wrong captcha coming back as a failure with the server's reason, and an
 * image upload that can be downloaded again unchanged. Loaders answer asynchronously through a
 * reactor, so each test hands in a recorder and polls TestServer.waitFor until a callback has
 * fired before asserting. GlobalBeans must be set up for the main UI with an activity before any
 * loader runs, which setUp does.
 */
package com.ixdevik.fitcamp.loader;

import android.app.Activity;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.TestServer;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.CaptchaInBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.model.login.LoginInBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's loaders against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerLoadersTest {

    @Rule
    public TestServer server = new TestServer();

    /** What a reactor was handed. */
    static class Answer<T extends InBody> implements AbsLoader.RespReactor<T> {
        /**
         * Stays null until succeed is called; together with code it tells done() whether an answer
         * has arrived.
         */
        T body;
        String code;
        String reason;

        @Override
        public void succeed(T body) {
            this.body = body;
        }

        @Override
        public void failed(String code, String reason) {
            this.code = code;
            this.reason = reason;
        }

        /**
         * The condition to poll: true once either callback has run, so a wait ends on success or
         * on failure alike.
         */
        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return body != null || code != null;
                }
            };
        }
    }

    @Before
    public void setUp() {
        // GlobalBeans needs a created, resumed activity as well as the application before any
        // loader can be used.
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(), act);
    }

    @Test
    public void captchaThenLoginLogsANewNumberIn() throws Exception {
        Answer<CaptchaInBody> sms = new Answer<CaptchaInBody>();
        new CaptchaLoader().load("13912345678", sms);
        TestServer.waitFor(sms.done());
        // A number never seen before is not reported as registered.
        assertFalse(sms.body.isRegist());

        Answer<LoginInBody> login = new Answer<LoginInBody>();
        // The captcha the server handed back is the one it expects, so this login must succeed.
        new LoginLoader().login("13912345678", sms.body.getCaptcha(), login);
        TestServer.waitFor(login.done());
        assertNotNull(login.body.getUuid());

        // The user is recorded as logged in, and GlobalBeans is then set up again with a new
        // activity, so the checks below read the user through a fresh setup.
        GlobalBeans.getSelf().getCurUser().login(login.body.getUuid(), login.body.getPhone(), login.body.isCoach());
        GlobalBeans.initForMainUI(RuntimeEnvironment.getApplication(),
                Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(login.body.getUuid(), GlobalBeans.getSelf().getCurUser().getUid());
        assertEquals("13912345678", GlobalBeans.getSelf().getCurUser().getPhone());
    }

    @Test
    public void aWrongCaptchaFailsWithTheServersReason() throws Exception {
        Answer<CaptchaInBody> sms = new Answer<CaptchaInBody>();
        new CaptchaLoader().load("13912345679", sms);
        TestServer.waitFor(sms.done());

        Answer<LoginInBody> login = new Answer<LoginInBody>();
        // Picks whichever of two fixed codes differs from the real captcha, so the login is always
        // wrong.
        String wrong = sms.body.getCaptcha().equals("0000") ? "1111" : "0000";
        new LoginLoader().login("13912345679", wrong, login);
        TestServer.waitFor(login.done());
        assertNotNull(login.code);
        // "0" is the server's success code, so any other code marks a refusal.
        assertFalse("0".equals(login.code));
        assertTrue(login.reason.contains("验证码"));
    }

    @Test
    public void anUploadedImageComesBackByteForByte() throws Exception {
        byte[] bytes = new byte[3000];
        // A fixed seed gives the same 3000 bytes on every run, so a failure can be reproduced.
        new Random(7).nextBytes(bytes);
        File file = File.createTempFile("avatar", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();

        final String[] url = {null};
        new ImageUploader().upload(file.getPath(), new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String u) {
                // A null result becomes an empty string so the wait below also ends when the
                // upload fails; the URL check then fails instead of the wait running out.
                url[0] = u == null ? "" : u;
            }
        });
        TestServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return url[0] != null;
            }
        });
        // The returned URL must point at the local test server, so the download below reaches it.
        assertTrue(url[0].startsWith("http://127.0.0.1:" + server.server.port()));

        InputStream in = new URL(url[0]).openStream();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // read returns -1 at the end of the stream, which ends the loop; each chunk copies only
        // the n bytes actually read.
        for (int n; (n = in.read(buf)) > 0; ) got.write(buf, 0, n);
        in.close();
        assertArrayEquals(bytes, got.toByteArray());
    }
}
