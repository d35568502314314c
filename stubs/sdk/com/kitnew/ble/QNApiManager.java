// Stand-in for the com.kitnew.ble scale SDK's QNApiManager, NOT the real SDK (which is not served).
package com.kitnew.ble;

import android.content.Context;

public class QNApiManager {
    private static QNBleApi api;

    /** One api object for the process. */
    public static synchronized QNBleApi getApi(Context context) {
        if (api == null) {
            api = new QNBleApi();
        }
        return api;
    }
}
