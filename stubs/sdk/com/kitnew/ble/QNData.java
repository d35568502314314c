// Stand-in for the com.kitnew.ble scale SDK's QNData, NOT the real SDK (which is not served).
// Built only for a reading a test hands the stand-in (QNBleApi.giveReading).
package com.kitnew.ble;

import android.util.SparseArray;

public class QNData {
    private final float weight;
    private final SparseArray<Float> values;

    QNData(float weight, SparseArray<Float> values) {
        this.weight = weight;
        this.values = values;
    }

    public float getWeight() {
        return weight;
    }

    /** The value of one measured type (the app reads 3 BMI, 4 fat, 7 water, 9 muscle); 0 if absent. */
    public float getFloatValue(int type) {
        Float v = values.get(type);
        return v == null ? 0 : v;
    }
}
