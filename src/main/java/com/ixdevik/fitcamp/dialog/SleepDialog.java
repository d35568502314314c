/*
 * Non-cancelable dialog that closes only when its content is tapped. Before closing, it notifies
 * an optional WakeupListener.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SleepDialog extends BaseDialog {
    private WakeupListener listener;

    public SleepDialog setWakeupListener(WakeupListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setCancelable(false) blocks dismissal by the back key and by touching outside, so
        // tapping the content is the only way out.
        setCancelable(false);
        View content = inflater.inflate(R.layout.dlg_sleep, container, false);
        ButterKnife.bind(this, content);

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one, the tap still dismisses the dialog.
                if (listener != null) {
                    listener.onWakeup();
                }
                dismiss();
            }
        });
        return content;
    }

    /**
     * onWakeup is called on the tap, before dismiss runs.
     */
    public interface WakeupListener {
        void onWakeup();
    }

}
