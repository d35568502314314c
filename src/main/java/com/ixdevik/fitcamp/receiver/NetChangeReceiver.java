/*
 * Reacts to each connectivity broadcast by asking the app-wide NetState to read the network state
 * again.
 */
package com.ixdevik.fitcamp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixdevik.fitcamp.GlobalBeans;

/**
 * 网络变化的广播 (CONNECTIVITY_ACTION, registered by GlobalBeans): refreshes the global NetState.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        GlobalBeans beans = GlobalBeans.getSelf();
        // Skips the refresh when GlobalBeans.getSelf() or its NetState is null, instead of
        // throwing from onReceive.
        if (beans != null && beans.getNetState() != null) {
            beans.getNetState().refresh();
        }
    }
}
