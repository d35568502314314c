/*
 * Generic multi-column wheel picker: callers supply one label list per column plus optional start
 * positions, frozen columns and width weights before showing, and initPickers turns them into
 * ScrollerNumberPicker views once the layout exists. Each wheel writes its settled index into the
 * shared indexs array, and confirm hands that array to PickerListener. Subclasses fill labels in
 * onCreate and turn indexes back into values through getLabel.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.UiTool;
import com.ixdevik.fitcamp.widget.ScrollerNumberPicker;

import java.util.List;

/**
 * 多列文字选择器：每个 label 列表一列滚轮。确定时把每列选中的序号按列的顺序回调。
 * 冻结的列（例如单位）不能滚动。
 */
public class PickTextDlg extends BaseDialog implements View.OnClickListener {

    public interface PickerListener {
        void onPicked(int... pos);
    }

    /**
     * Protected so subclasses can read the column lists; the number of lists sets the number of
     * wheels.
     */
    protected List<String>[] labels;
    private int[] positions;
    private int[] freezed;
    private int[] colWeights;
    private PickerListener listener;

    /** 当前每列选中的序号 */
    private int[] indexs;

    public PickTextDlg setLabels(List<String>... lists) {
        labels = lists;
        return this;
    }

    public String getLabel(int col, int idx) {
        return labels[col].get(idx);
    }

    /**
     * 每列初始选中的序号，没给的列从 0 开始
     */
    public PickTextDlg setPositions(int... positions) {
        this.positions = positions;
        return this;
    }

    /**
     * 不能滚动的列；不存在的列忽略
     */
    public PickTextDlg setFreezedColumns(int... cols) {
        freezed = cols;
        return this;
    }

    /**
     * 各列的宽度比例，没给的列为 1
     */
    public PickTextDlg setColWeights(int[] weights) {
        colWeights = weights;
        return this;
    }

    public PickTextDlg setListener(PickerListener l) {
        listener = l;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_picker, container, false);
        ButterKnife.bind(this, rootView);

        LinearLayout group = (LinearLayout) rootView.findViewById(R.id.dlg_picker_scroller_group);
        initPickers(inflater, group);

        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.btn_cancel),
                rootView.findViewById(R.id.btn_confirm)
        );
        return rootView;
    }

    private void initPickers(LayoutInflater inflater, LinearLayout group) {
        if (labels == null) {
            // Without labels no wheel is added and confirm reports an empty index list.
            indexs = new int[0];
            return;
        }
        indexs = new int[labels.length];
        if (positions != null) {
            // Extra positions are ignored and missing ones stay 0: positions {5} with three
            // columns gives {5, 0, 0}.
            System.arraycopy(positions, 0, indexs, 0, Math.min(positions.length, indexs.length));
        }

        for (int col = 0; col < labels.length; col++) {
            ScrollerNumberPicker picker = (ScrollerNumberPicker) inflater.inflate(
                    R.layout.single_scroll_picker, group, false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) picker.getLayoutParams();
            // Zero width with a weight makes the columns share the row in proportion: weights {2}
            // over three columns gives 2:1:1.
            lp.width = 0;
            lp.weight = (colWeights != null && col < colWeights.length) ? colWeights[col] : 1;
            picker.setLayoutParams(lp);

            picker.setData(labels[col]);
            // The wheel starts at the same index stored in indexs, so confirming without scrolling
            // reports the start positions.
            picker.setDefault(indexs[col]);
            if (isFreezed(col)) {
                // A frozen column is disabled on the picker view but keeps its label list and
                // start index.
                picker.setEnable(false);
            }
            // Each listener carries its own column so its updates land in the right slot of
            // indexs.
            picker.setOnSelectListener(new TxtSelectListener(col));
            group.addView(picker);
        }
    }

    private boolean isFreezed(int col) {
        if (freezed != null) {
            for (int c : freezed) {
                if (c == col) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_frame:
                break;
            case R.id.btn_confirm:
                if (listener != null) {
                    listener.onPicked(indexs);
                }
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

    @Override
    protected void animAppear() {
        // Without super, only the frame slides and the whole view is not faded.
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
    }

    private class TxtSelectListener implements ScrollerNumberPicker.OnSelectListener {

        final int col;

        TxtSelectListener(int col) {
            this.col = col;
        }

        @Override
        public void endSelect(int id, String text) {
            // Only endSelect updates the index; positions passed while scrolling are not recorded.
            indexs[col] = id;
        }

        @Override
        public void selecting(int id, String text) {
        }
    }
}
