/*
 * Percentage picker on PickTextDlg with one decimal: a whole-number wheel from 1 to 99, a tenths
 * wheel and a frozen "%" column; the two picked labels are joined and parsed back to a float.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;

import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选百分比（体脂率、骨骼肌率，一位小数）：整数一列、小数一列，再加一列固定的 "%"。
 */
public class PercentDlg extends PickTextDlg {

    private static final int MIN = 1;
    private static final int MAX = 99;

    public interface PercentListener {
        void percentPicked(float percent);
    }

    private float percent;

    public PercentDlg setPercent(float percent) {
        this.percent = percent;
        return this;
    }

    public PercentDlg setListener(final PercentListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... pos) {
                // "18" + ".5" -> 18.5
                listener.percentPicked(TypeSafer.parseFloat(getLabel(0, pos[0]) + getLabel(1, pos[1])));
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels and start positions are fixed here, so setPercent must be called before the
        // dialog is shown.
        fillPercent();
    }

    private void fillPercent() {
        List<String>[] pc = new List[3];
        pc[0] = new ArrayList<String>();
        for (int i = MIN; i <= MAX; i++) {
            pc[0].add(String.valueOf(i));
        }
        pc[1] = new ArrayList<String>();
        for (int i = 0; i < 10; i++) {
            pc[1].add("." + i);
        }
        pc[2] = Collections.singletonList("%");

        // 超出范围的取最近的一端
        int tenths = Math.round(percent * 10);
        tenths = Math.max(MIN * 10, Math.min(MAX * 10 + 9, tenths));
        setLabels(pc).setPositions(tenths / 10 - MIN, tenths % 10, 0).setFreezedColumns(2);
    }
}
