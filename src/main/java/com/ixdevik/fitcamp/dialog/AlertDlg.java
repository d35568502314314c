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
 * 提示框：标题、说明和一个确定按钮。setCancelable(false) 时点背景不关闭，只能点确定。
 */
public class AlertDlg extends BaseDialog implements View.OnClickListener {

    public interface SureListener {
        void onSure();
    }

    private String title;
    private String desc;
    private SureListener listener;

    public AlertDlg setTitle(String title) {
        this.title = title;
        return this;
    }

    public AlertDlg setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public AlertDlg setSureListener(SureListener sure) {
        listener = sure;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_alert, container, false);
        ButterKnife.bind(this, rootView);

        if (title != null) {
            ((TextView) rootView.findViewById(R.id.dlg_title)).setText(title);
        }
        if (desc != null) {
            ((TextView) rootView.findViewById(R.id.dlg_desc)).setText(desc);
        }
        UiTool.listenClick(this,
                rootView.findViewById(R.id.dlg_whole),
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.dlgbtn_confirm)
        );
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlgbtn_confirm:
                if (listener != null) {
                    listener.onSure();
                }
                dismiss();
                break;
            case R.id.dlg_whole:
                if (isCancelable()) {
                    dismiss();
                }
                break;
            default:
                // dlg_frame：吃掉点击
                break;
        }
    }
}
