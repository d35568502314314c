/*
 * Keeps the foreground activity in a static weak reference, set on resume and cleared on pause, so
 * a popup can find a live screen without holding a finished one in memory.
 */
package com.ixdevik.fitcamp.biz;

import android.support.v4.app.FragmentActivity;

import java.lang.ref.WeakReference;

/**
 * 记住当前在前台的界面（BaseFragAct 在 onResume/onPause 里登记），奖章弹窗用
 */
public class ActivityWatcher {

    private static WeakReference<FragmentActivity> current;

    public static void onResume(FragmentActivity act) {
        current = new WeakReference<FragmentActivity>(act);
    }

    public static void onPause(FragmentActivity act) {
        // Clearing only when the pausing activity is the registered one stops an older activity's
        // pause from wiping a newer one that registered first.
        if (curAct() == act) {
            current = null;
        }
    }

    /**
     * 没有在前台的界面时为 null
     */
    public static FragmentActivity curAct() {
        WeakReference<FragmentActivity> ref = current;
        return ref == null ? null : ref.get();
    }
}
