/*
 * Deprecated two-column picker for a water amount. The first column lists counts from 0.5 to 19.5
 * in steps of 0.5 and the second lists a unit. A pick multiplies the count by the unit's factor
 * and passes the float to a WaterListener.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;

import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class WaterDlg extends PickTextDlg {

    /**
     * Indexed by the unit column: ml counts as 1 and the three cup labels as 150, 250 and 400. For
     * example, a count of 1.5 with the second unit gives 1.5 × 150 = 225.
     */
    private final static int[] factor = new int[]{1, 150, 250, 400};

    public WaterDlg setListener(final WaterListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... pickedIndex) {
                float us = TypeSafer.parseFloat(getLabel(0, pickedIndex[0])) * factor[pickedIndex[1]];
                listener.waterPicked(us);
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillWater();
    }

    private void fillWater() {
        List<String>[] wt = new List[2];
        int[] pos = new int[]{0, 0};
        wt[0] = new ArrayList<String>();
        // i runs from 1 to 39, so i / 2f gives 0.5 to 19.5. Locale.US keeps a dot as the decimal
        // separator whatever the device locale.
        for (int i = 1; i < 40; i++) {
            wt[0].add(String.format(Locale.US, "%.1f", i / 2f));
        }
        wt[1] = new ArrayList<String>() {{
            add("ml");
            add("小杯");
            add("中杯");
            add("大杯");
        }};
        setLabels(wt).setPositions(pos);

    }

    public interface WaterListener {
        void waterPicked(float us);
    }

}
