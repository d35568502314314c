package com.ixdevik.fitcamp.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixdevik.fitcamp.biz.EventCenter;

/**
 * Keeps whether the device has a connected network. No event is sent on a change: no
 * EventType for it exists.
 */
public class NetState implements INetState {
    private final ConnectivityManager connManager;
    private volatile boolean connected;

    public NetState(Context ctx, EventCenter eventCenter) {
        connManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        refresh();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void refresh() {
        NetworkInfo info = connManager == null ? null : connManager.getActiveNetworkInfo();
        connected = info != null && info.isConnected();
    }
}
