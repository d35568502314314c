// Stand-in for the com.kitnew.ble scale SDK's QNResultCallback, NOT the real SDK (which is not served).
package com.kitnew.ble;

public interface QNResultCallback {
    /** code 0 = ok; other values are errors. */
    void onCompete(int code);
}
