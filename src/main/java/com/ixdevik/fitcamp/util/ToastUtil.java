package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixdevik.fitcamp.FitApp;

/**
 * One Toast is reused, so a new message replaces the one on screen. Calls made off the main
 * thread are posted to it.
 */
public class ToastUtil {

    private static Toast toast;
    private static Handler handler;

    public static void show(final String msg) {
        if (!isMainThread()) {
            post(new Runnable() {
                @Override
                public void run() {
                    show(msg);
                }
            });
            return;
        }
        Context ctx = FitApp.self;
        if (ctx == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }

    public static void cancel() {
        if (!isMainThread()) {
            post(new Runnable() {
                @Override
                public void run() {
                    cancel();
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
            // a cancelled Toast is not shown again
            toast = null;
        }
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private static synchronized void post(Runnable r) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(r);
    }
}
