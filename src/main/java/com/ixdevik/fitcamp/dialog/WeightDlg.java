/*
 * Builds a three-column picker: whole kilograms from 30 to 200, tenths from .0 to .9 and a fixed
 * kg unit. It preselects the given weight rounded to 0.1 and turns the picked labels back into a
 * float for WeightListener.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;

import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选体重（公斤，一位小数）：整数一列、小数一列，再加一列固定的 "kg"。
 */
public class WeightDlg extends PickTextDlg {

    private static final int MIN = 30;
    private static final int MAX = 200;
    /** 没有体重或超出范围时从这里开始 */
    private static final float DEFAULT = 60;

    public interface WeightListener {
        void weightPicked(float weight);
    }

    /**
     * Read by fillWeight in onCreate, so setWeight must be called before the dialog is created to
     * take effect.
     */
    private float weight = DEFAULT;

    public WeightDlg setWeight(float weight) {
        this.weight = weight;
        return this;
    }

    public WeightDlg setListener(final WeightListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... pos) {
                // "62" + ".5" -> 62.5
                listener.weightPicked(TypeSafer.parseFloat(getLabel(0, pos[0]) + getLabel(1, pos[1])));
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fillWeight();
    }

    private void fillWeight() {
        List<String>[] wt = new List[3];
        wt[0] = new ArrayList<String>();
        for (int i = MIN; i <= MAX; i++) {
            wt[0].add(String.valueOf(i));
        }
        wt[1] = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            wt[1].add("." + i);
        }
        wt[2] = Collections.singletonList("kg");

        // 按 0.1 取整后拆成整数和小数位，例如 62.46 -> 62 和 .5
        int tenths = Math.round(weight * 10);
        // The valid range is 300..2009 tenths, i.e. 30.0..200.9 kg; anything else, including
        // negatives, falls back to 60.0.
        if (tenths < MIN * 10 || tenths > MAX * 10 + 9) {
            tenths = Math.round(DEFAULT * 10);
        }
        // For 625 tenths: column 0 gets index 625/10-30 = 32 (label 62), column 1 gets index 5
        // (.5), and the unit column gets index 0.
        setLabels(wt).setPositions(tenths / 10 - MIN, tenths % 10, 0).setFreezedColumns(2);
    }
}
