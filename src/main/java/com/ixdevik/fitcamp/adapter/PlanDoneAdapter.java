/*
 * Variant of PlanAdapter that swaps in a taller cell layout and a PdHolder. After the base fill it
 * shows the plan's grade as stars and as a one-decimal score, plus a rate button only while the
 * plan is unrated. Tapping the button opens a RatingDlg whose confirmed score is passed to
 * uploadScore.
 */
package com.ixdevik.fitcamp.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.dialog.RatingDlg;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.List;

@Deprecated
public class PlanDoneAdapter extends PlanAdapter {

    public PlanDoneAdapter(List<PlanVO> data) {
        super(data);
    }

    @Override
    protected Holder makeHolder() {
        return new PdHolder();
    }

    @Override
    protected int layoutForCell() {
        return R.layout.cell_plan_done;
    }

    @Override
    protected int heightForCell() {
        return FormatUtil.pixOfDip(256);
    }

    @Override
    protected void fillCellData(Holder h) {
        super.fillCellData(h);
        // The cast holds because makeHolder in this class returns a PdHolder.
        PdHolder pdh = (PdHolder)h;
        PlanVO plan = plans.get(h.pos);
        float rate = TypeSafer.parseFloat(plan.getGrade());
        pdh.ratingBar.setRating(rate);
        // The score is shown with one decimal in the default locale, so a grade of 4 shows as 4.0.
        pdh.tvScore.setText(String.format("%1.1f", rate));
        // A null flag counts as not yet rated and keeps the button visible.
        if (plan.getHasRate() != null && plan.getHasRate()) {
            pdh.btnRate.setVisibility(View.GONE);
        } else {
            pdh.btnRate.setVisibility(View.VISIBLE);
        }
    }

    public class PdHolder extends Holder {

        @Bind(R.id.plan_rating_show)
        RatingBar ratingBar;
        @Bind(R.id.plan_rating_score)
        TextView tvScore;
        @Bind(R.id.btn_rate)
        TextView btnRate;

        @OnClick(R.id.btn_rate)
        void rateClicked(View v) {
            RatingDlg dlg = new RatingDlg().setSureListener(new RatingDlg.SureListener() {
                @Override
                public void onSure(float score) {
                    uploadScore(score);
                }
            });
            // The button's context must be a FragmentActivity, because the dialog is shown through
            // its support fragment manager; any other context throws ClassCastException.
            dlg.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "rating");
        }

        private void uploadScore(float score) {
            int pos = this.pos;
            PlanVO vo = plans.get(this.pos);
        }

    }

}
