// Stand-in for the Getui push SDK's com.igexin.sdk.PushManager, NOT the real SDK (which is not served).
// It has only the members the app calls and does nothing: no push service, no client id.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The real SDK starts its push service here; the stand-in starts nothing. */
    public void initialize(Context context) {
    }
}
