package com.ixdevik.fitcamp.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (not a test of a job): starts the replacement server, launches the manifest's
 * launcher activity in Robolectric against it, follows the screens it opens by itself and prints
 * the texts each shows. Run alone: {@code mvn -B -q test -Dtest=StartCommand}.
 */
@RunWith(RobolectricTestRunner.class)
public class StartCommand {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void startTheApp() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        assertNotNull("the manifest names a launcher", launch);
        System.out.println("server: http://127.0.0.1:" + server.server.port());

        Intent next = launch;
        for (int screen = 0; screen < 4 && next != null; screen++) {
            Activity act = open(next);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== " + act.getClass().getSimpleName() + (act.isFinishing() ? " (finished)" : ""));
            print(act.getWindow().getDecorView(), "  ");
            next = shadowOf(act).getNextStartedActivity();
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the views a user sees (shown, non-empty), in layout order. */
    private static void print(View v, String indent) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString().trim();
            String hint = tv.getHint() == null ? "" : tv.getHint().toString();
            if (text.length() > 0) {
                System.out.println(indent + text);
            } else if (hint.length() > 0) {
                System.out.println(indent + "[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent);
            }
        }
    }
}
