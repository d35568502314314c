// Stand-in for the com.kitnew.ble scale SDK's QNBleApi, NOT the real SDK (which is not served).
// It finds a scale only when a test has handed it a reading (giveReading): the next autoConnect then
// reports that scale and the reading through the callback, on the caller's thread. With none pending
// it scans but finds nothing: autoConnect leaves it scanning, and no callback comes until the caller
// gives up (stopScan). initSDK reports 0 (ok).
package com.kitnew.ble;

import android.util.SparseArray;

import java.util.Date;

public class QNBleApi {
    private static QNBleDevice pendingDevice;
    private static QNData pendingData;

    private boolean scanning;
    private QNBleDevice connected;

    QNBleApi() {
    }

    /**
     * The scale a test stands the user on: the next autoConnect finds deviceName and reports weight
     * with the typed values (3 BMI, 4 fat, 7 water, 9 muscle).
     */
    public static synchronized void giveReading(String deviceName, float weight, SparseArray<Float> values) {
        pendingDevice = new QNBleDevice(deviceName);
        pendingData = new QNData(weight, values);
    }

    public void initSDK(String appId, QNResultCallback callback) {
        if (callback != null) {
            callback.onCompete(0);
        }
    }

    /** Starts looking for the user's scale; finds the one a test handed over, if any. */
    public void autoConnect(String userId, int height, int gender, Date birthday, QNBleCallback callback) {
        QNBleDevice device;
        QNData data;
        synchronized (QNBleApi.class) {
            device = pendingDevice;
            data = pendingData;
            pendingDevice = null;
            pendingData = null;
        }
        if (device == null) {
            scanning = true;
            return;
        }
        scanning = false;
        connected = device;
        callback.onConnectStart(device);
        callback.onConnected(device);
        callback.onCompete(0);
        callback.onUnsteadyWeight(device, data.getWeight());
        callback.onReceivedData(device, data);
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stopScan() {
        scanning = false;
    }

    public void disconnectAll() {
        connected = null;
    }
}
