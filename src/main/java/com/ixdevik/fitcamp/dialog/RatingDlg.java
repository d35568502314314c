/*
 * A dialog with a rating bar whose value is echoed, with one decimal, in a text view. The right
 * button reports the current rating to SureListener before dismissing, and the left button only
 * dismisses.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;

@Deprecated
public class RatingDlg extends BaseDialog {

    /**
     * Called with the rating bar's value at the moment the right button is pressed.
     */
    public interface SureListener {
        void onSure(float score);
    }

    @Bind(R.id.dlg_rating)
    RatingBar ratingBar;
    @Bind(R.id.dlg_score)
    TextView tvScore;

    private SureListener listener;

    public RatingDlg setSureListener(SureListener sure) {
        listener = sure;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_rating, container, false);
        ButterKnife.bind(this, view);

        // Until the first change the score text stays as the layout defines it.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // Runs on every change, so 3.5 displays as "3.5"; the format uses the default
                // locale, so the decimal separator follows the device.
                tvScore.setText(String.format("%1.1f", v));
            }
        });

        return view;
    }


    @OnClick({R.id.dlgbtn_left, R.id.dlgbtn_right})
    public void onClick(View view) {
        // With no listener, the right button just dismisses like the left one.
        if (R.id.dlgbtn_right == view.getId() && listener != null)
            listener.onSure(ratingBar.getRating());
        dismiss();
    }
}
