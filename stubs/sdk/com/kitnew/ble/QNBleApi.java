// Stand-in for the com.kitnew.ble scale SDK's QNBleApi, NOT the real SDK (which is not served).
// It scans but never finds a scale: autoConnect leaves it scanning, and no callback comes until the
// caller gives up (stopScan). initSDK reports 0 (ok).
package com.kitnew.ble;

import java.util.Date;

public class QNBleApi {
    private boolean scanning;

    QNBleApi() {
    }

    public void initSDK(String appId, QNResultCallback callback) {
        if (callback != null) {
            callback.onCompete(0);
        }
    }

    /** Starts looking for the user's scale; none is ever found. */
    public void autoConnect(String userId, int height, int gender, Date birthday, QNBleCallback callback) {
        scanning = true;
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stopScan() {
        scanning = false;
    }

    /** Nothing is ever connected. */
    public void disconnectAll() {
    }
}
