/*
 * Shows a slogan set through setSlogan and dismisses when the background view is tapped.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;

public class SloganDialog extends BaseDialog {

    private String slogan;

    public SloganDialog setSlogan(String text) {
        slogan = text;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited frmView is cast to TextView, so that view must be a TextView. String
        // concatenation shows a null slogan as the text "null".
        View content = inflater.inflate(R.layout.dlg_slogan, container, false);
        ButterKnife.bind(this, content);

        ((TextView) frmView).setText("" + slogan);
        return content;
    }

    @OnClick(R.id.dlg_whole)
    void onClick() {
        dismiss();
    }

}
