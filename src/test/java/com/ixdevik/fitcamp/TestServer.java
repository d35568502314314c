package com.ixdevik.fitcamp;

import android.os.Looper;

import com.ixdevik.fitcamp.http.ServerAddress;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import fitserver.FitServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server on a free loopback port and points the app's server address at it.
 */
public class TestServer extends ExternalResource {

    public FitServer server;
    /** The server of the running test (AppDriver reads the SMS stand-in from it). */
    static FitServer running;

    @Override
    protected void before() {
        server = FitServer.start(0);
        running = server;
        System.setProperty(ServerAddress.PROPERTY, "http://127.0.0.1:" + server.port());
    }

    @Override
    protected void after() {
        // the app shuts down as its process would, so no late answer reaches the next test
        if (GlobalBeans.getSelf() != null) {
            GlobalBeans.getSelf().onTerminate();
        }
        server.stop();
        running = null;
        System.clearProperty(ServerAddress.PROPERTY);
    }

    /** Runs the main looper until the condition holds: answers reach the app on the main thread. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition, end)) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The condition's answer; one that throws (a screen not filled yet: a null, an empty list)
     * counts as not yet until the time is up.
     */
    public static boolean holds(Callable<Boolean> condition, long end) throws Exception {
        try {
            return condition.call();
        } catch (RuntimeException e) {
            if (System.currentTimeMillis() > end) {
                throw e;
            }
            return false;
        }
    }
}
