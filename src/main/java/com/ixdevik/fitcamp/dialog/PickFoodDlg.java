/*
 * A dialog with three scrolling pickers: grams, another amount and units. Their labels and
 * starting positions come from setLabels and setPositions, which must be called before
 * onCreateView because initPickers reads them only once. When a picker stops, TxtSelectListener
 * writes its index into the shared indexs array. For the units picker it also switches which
 * amount picker is visible, depending on whether the unit text is "g". On confirm the listener
 * receives mass and indexs, an optional background view is recoloured, and the Completed callback
 * runs.
 */
package com.ixdevik.fitcamp.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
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
import com.ixdevik.fitcamp.http.Completed;
import com.ixdevik.fitcamp.widget.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Suppresses the lint check on fragment constructors, which flags the constructor that takes a
 * Completed callback.
 */
@SuppressLint("ValidFragment")
public class PickFoodDlg extends BaseDialog {
    /**
     * Optional callback that confirm runs after the listener; it stays null when the no-argument
     * constructor is used.
     */
    private Completed completed;
    /**
     * Optional view whose background confirm recolours just before notifying the listener.
     */
    private View bg;


    public View getBg() {
        return bg;
    }

    public void setBg(View bg) {
        this.bg = bg;
    }

    /**
     * Receives the list given to setMass and the final position of each picker in order: gram,
     * other, units.
     */
    public interface PickerListener {
        void onPicked(ArrayList<Integer> grm, int... indexs);
    }

    public PickFoodDlg() {

    }

    public PickFoodDlg(Completed completed) {
        this.completed = completed;
    }

    @Bind(R.id.dlg_picker_scroller_group)
    LinearLayout pickerGroup;
    @Bind(R.id.dlg_picker_1)
    ScrollerNumberPicker gramPikcer;
    @Bind(R.id.dlg_picker_other)
    ScrollerNumberPicker otherPicker;
    @Bind(R.id.dlg_picker_units)
    ScrollerNumberPicker unitsPicker;

    /**
     * One label list per picker: entry 0 feeds the gram picker, 1 the other picker and 2 the units
     * picker, so initPickers needs at least three lists.
     */
    protected List<String>[] labels;
    private PickerListener listener;
    /**
     * The selection listeners write into this array, and confirm passes this same array to
     * PickerListener.
     */
    private int[] indexs;
    private ArrayList<Integer> mass;

    /**
     * Visibility swaps are posted through this handler instead of being applied inside the select
     * callback.
     */
    private Handler uiHandler = GlobalBeans.getSelf().getHandler();

    public PickFoodDlg setLabels(List<String>... lists) {
        labels = lists;
        return this;
    }

    /**
     * Throws if grp or index is out of range, and throws NullPointerException if labels was never
     * set.
     */
    public String getLabel(int grp, int index) {
        return labels[grp].get(index);
    }

    /**
     * The array is kept as given, not copied, so later picker selections write into the caller's
     * array.
     */
    public PickFoodDlg setPositions(int... positions) {
        this.indexs = positions;
        return this;
    }

    public PickFoodDlg setListener(PickerListener l) {
        this.listener = l;
        return this;
    }

    public void setMass(ArrayList<Integer> mass) {
        this.mass = mass;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding has to come before initPickers because binding is what fills the picker fields.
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
        // With no labels the pickers are left unconfigured and indexs keeps whatever setPositions
        // gave.
        if (labels != null) {
            // Without setPositions every picker starts at position 0, and the array length follows
            // labels; for example, three lists give {0, 0, 0}.
            if (indexs == null)
                indexs = new int[labels.length];

            gramPikcer.setData(labels[0]);
            gramPikcer.setDefault(indexs[0]);
            gramPikcer.setOnSelectListener(new TxtSelectListener(0));

            otherPicker.setData(labels[1]);
            otherPicker.setDefault(indexs[1]);
            // The other picker starts hidden whatever the initial unit, so the gram picker shows
            // until the units picker settles on something other than "g".
            otherPicker.setVisibility(View.INVISIBLE);
            otherPicker.setOnSelectListener(new TxtSelectListener(1));

            unitsPicker.setData(labels[2]);
            unitsPicker.setDefault(indexs[2]);
            // With only one unit there is nothing to choose, so the units picker is disabled.
            if (labels[2].size() == 1)
                unitsPicker.setEnable(false);
            unitsPicker.setOnSelectListener(new TxtSelectListener(2));
        }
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
            // Without a listener neither bg nor completed is touched, but the dialog still
            // dismisses below.
            if (listener != null) {
                if (bg != null)
                    bg.setBackgroundColor(Color.parseColor("#fef3da"));
                // mass is null here if setMass was never called.
                listener.onPicked(mass, indexs);

                if (completed != null)
                    completed.onCompleted();
            }
        }
        dismiss();
    }

    private class TxtSelectListener implements ScrollerNumberPicker.OnSelectListener {

        /**
         * Identifies the picker this listener serves: 0 gram, 1 other, 2 units.
         */
        int tag;

        TxtSelectListener(int tag) {
            this.tag = tag;
        }

        @Override
        public void endSelect(int id, final String text) {
            // Records the final position. For the units picker the text then picks the visible
            // amount picker: "g" shows the gram picker, and any other unit shows the other picker.
            indexs[tag] = id;
            if (tag >= 2)
                if (!text.equals("g"))
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            gramPikcer.setVisibility(View.INVISIBLE);
                            otherPicker.setVisibility(View.VISIBLE);
                        }
                    });
                else
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            gramPikcer.setVisibility(View.VISIBLE);
                            otherPicker.setVisibility(View.INVISIBLE);
                        }
                    });
        }

        @Override
        public void selecting(int id, String text) {

        }
    }
}
