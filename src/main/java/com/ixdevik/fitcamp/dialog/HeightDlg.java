/*
 * Height picker built on PickTextDlg: one wheel of whole centimetres from 100 to 250 and a frozen
 * "cm" column, with the picked label parsed back to an int for HeightListener.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;

import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选身高（厘米，整数）：一列数字加一列固定的 "cm"。
 */
public class HeightDlg extends PickTextDlg {

    private static final int MIN = 100;
    private static final int MAX = 250;
    /** 没有身高或超出范围时从这里开始 */
    private static final int DEFAULT = 170;

    public interface HeightListener {
        void heightPicked(int height);
    }

    private int height = DEFAULT;

    public HeightDlg setHeight(int height) {
        this.height = height;
        return this;
    }

    public HeightDlg setListener(final HeightListener listener) {
        setListener(new PickerListener() {
            @Override
            public void onPicked(int... pos) {
                // The index is turned back into its text and parsed, so the wheel showing "180"
                // reports 180 whatever its index.
                listener.heightPicked(TypeSafer.parseInt(getLabel(0, pos[0])));
            }
        });
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Labels and start position are fixed here, so setHeight must be called before the dialog
        // is shown to take effect.
        fillHeight();
    }

    private void fillHeight() {
        List<String>[] ht = new List[2];
        ht[0] = new ArrayList<String>();
        for (int i = MIN; i <= MAX; i++) {
            ht[0].add(String.valueOf(i));
        }
        ht[1] = Collections.singletonList("cm");

        // Height 180 starts at index 80; 0 or 300 falls back to 170, which is index 70.
        int h = (height < MIN || height > MAX) ? DEFAULT : height;
        setLabels(ht).setPositions(h - MIN, 0).setFreezedColumns(1);
    }
}
