/*
 * Reuses the parent's view and only changes its description text: left-aligned, vertically
 * centred, and scrollable so long multi-line tips stay readable inside the dialog.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;

/**
 * 健康小原则/运动小原则：AlertDlg 的样子，说明是多行条目，左对齐，长了可以滚动。
 */
public class HealthTipDlg extends AlertDlg {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        TextView tvDesc = (TextView) rootView.findViewById(R.id.dlg_desc);
        tvDesc.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // ScrollingMovementMethod lets the TextView scroll its own text by dragging, without an
        // enclosing ScrollView.
        tvDesc.setMovementMethod(new ScrollingMovementMethod());
        return rootView;
    }
}
