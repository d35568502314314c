/*
 * A dialog for choosing an amount of water with three scrolling pickers built in initPickers:
 * millilitres in steps of 10, a count in half steps, and a unit. TxtSelectListener stores each
 * picker's final position in indexs. For the unit picker it also shows the millilitre picker only
 * while the unit is "ml". confirm turns the positions into one value for WaterListener: either the
 * millilitre label as it stands, or the count times that unit's factor entry.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PickWaterDlg extends BaseDialog {

    /**
     * Receives the amount confirm computes; for example, a count of 2.5 with unit position 2 gives
     * 2.5 × 250 = 625.
     */
    public interface WaterListener {
        void waterPicked(float weight);
    }

    // millilitres per unit, in the order of the unit labels
    private static final int[] factor = {1, 150, 250, 400};

    @Bind(R.id.dlg_picker_scroller_group)
    LinearLayout pickerGroup;
    @Bind(R.id.dlg_picker_1)
    ScrollerNumberPicker mlPikcer;
    @Bind(R.id.dlg_picker_other)
    ScrollerNumberPicker otherPicker;
    @Bind(R.id.dlg_picker_units)
    ScrollerNumberPicker unitsPicker;

    /**
     * Label lists for the ml, count and unit pickers, rebuilt every time onCreateView runs.
     */
    private List<String>[] labels;
    private WaterListener listener;
    /**
     * Selected positions, indexed the same way as labels; confirm reads all three.
     */
    private int[] indexs;

    private Handler uiHandler = GlobalBeans.getSelf().getHandler();

    /**
     * Creates three slots each, which initPickers then fills.
     */
    public PickWaterDlg() {
        labels = new List[3];
        indexs = new int[3];
    }

    public PickWaterDlg setListener(WaterListener listener) {
        this.listener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_food_picker, container, false);
        ButterKnife.bind(this, view);

        initPickers();
        return view;
    }

    @Override
    protected void animAppear() {
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }


    private void initPickers() {
        labels[0] = new ArrayList<>();
        // i runs from 1 to 49, giving labels "10" to "490", so position p means (p + 1) × 10 ml.
        for (int i = 1; i < 50; i++) {
            labels[0].add(String.format("%d", i * 10));
        }
        // Position 1 starts the picker on "20".
        indexs[0] = 1;

        labels[1] = new ArrayList<>();
        // i runs from 1 to 39, giving 0.5 to 19.5 in steps of 0.5; Locale.US keeps the decimal
        // separator a dot whatever the device locale.
        for (int i = 1; i < 40; i++) {
            labels[1].add(String.format(Locale.US, "%.1f", i / 2f));
        }
        // Position 1 starts the picker on "1.0".
        indexs[1] = 1;

        // Units are in the same order as factor; entry 0 must stay "ml" because confirm tests
        // position 0 and the select listener tests the text "ml".
        labels[2] = new ArrayList<String>() {{
            add("ml");
            add("小杯");
            add("中杯");
            add("大杯");
        }};
        // Starting on the third unit means the count picker is the one in use, which fits mlPikcer
        // starting hidden below.
        indexs[2] = 2;

        mlPikcer.setData(labels[0]);
        mlPikcer.setDefault(indexs[0]);
        mlPikcer.setOnSelectListener(new TxtSelectListener(0));
        mlPikcer.setVisibility(View.INVISIBLE);

        otherPicker.setData(labels[1]);
        otherPicker.setDefault(indexs[1]);
        otherPicker.setOnSelectListener(new TxtSelectListener(1));

        unitsPicker.setData(labels[2]);
        unitsPicker.setDefault(indexs[2]);
        if (labels[2].size() == 1)
            unitsPicker.setEnable(false);
        unitsPicker.setOnSelectListener(new TxtSelectListener(2));
    }

    @OnClick({R.id.dlg_whole, R.id.btn_cancel, R.id.dlg_frame})
    void cancel(View v) {
        // A click on dlg_frame matches no case and does nothing; only the whole-dialog area and
        // the cancel button dismiss.
        switch (v.getId()) {
            case R.id.dlg_whole:
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View v) {
        if (v.getId() == R.id.btn_confirm) {
            if (listener != null) {
                float weight;
                // Unit 0 takes the ml label as it stands, so position 1 gives 20. Other units
                // multiply the count by factor; with the default positions, "1.0" × 250 gives 250.
                if (indexs[2] == 0)
                    weight = TypeSafer.parseInt(labels[0].get(indexs[0]));
                else
                    weight = TypeSafer.parseFloat(labels[1].get(indexs[1])) * factor[indexs[2]];
                listener.waterPicked(weight);
            }
        }
        dismiss();
    }

    private class TxtSelectListener implements ScrollerNumberPicker.OnSelectListener {

        int tag;

        TxtSelectListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void endSelect(int id, String text) {
            // Records the final position. The unit picker also switches which amount picker is
            // visible by comparing its label with "ml".
            indexs[tag] = id;
            if (tag >= 2)
                if (!text.equals("ml"))
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mlPikcer.setVisibility(View.INVISIBLE);
                            otherPicker.setVisibility(View.VISIBLE);
                        }
                    });
                else
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mlPikcer.setVisibility(View.VISIBLE);
                            otherPicker.setVisibility(View.INVISIBLE);
                        }
                    });
        }

        @Override
        public void selecting(int id, String text) {

        }
    }
}
