/*
 * Two-button confirmation dialog: it shows an optional description and reports only a tap on the
 * right button through SureListener, while the left button and the backdrop just close it. Setters
 * return this so they chain before the dialog is shown.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.UiTool;

/**
 * 确认框：一句说明，取消/确定两个按钮。只有确定才回调 SureListener。
 */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public interface SureListener {
        void onSure();
    }

    private String desc;
    private SureListener listener;

    public ConfirmDialog setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public ConfirmDialog setSureListener(SureListener sure) {
        listener = sure;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_confirm, container, false);
        // Also fills frmView through the BaseDialog binder.
        ButterKnife.bind(this, rootView);

        TextView tvDesc = (TextView) rootView.findViewById(R.id.dlg_desc);
        // With no description set, the text from the layout stays.
        if (desc != null) {
            tvDesc.setText(desc);
        }
        // dlg_frame 只是吃掉点击，免得点到内容框也关闭
        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.dlgbtn_left),
                rootView.findViewById(R.id.dlgbtn_right)
        );
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_frame:
                break;
            case R.id.dlgbtn_right:
                // The listener runs before dismiss() starts the exit animation; with no listener
                // the dialog simply closes.
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
                break;
            // Covers dlg_whole and dlgbtn_left: both close the dialog without calling the
            // listener.
            default:
                dismiss();
                break;
        }
    }
}
