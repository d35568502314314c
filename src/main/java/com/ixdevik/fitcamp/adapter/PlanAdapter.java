/*
 * Shows PlanVO plans as fixed-height cells. getView reuses a recycled cell or inflates a new one,
 * stores the row position in its Holder and calls fillCellData. fillCellData looks up the plan and
 * passes it to the static fillData, which writes the image, text, price, enrolment and status.
 * Subclasses change the cell by overriding layoutForCell, heightForCell, makeHolder and
 * fillCellData.
 */
package com.ixdevik.fitcamp.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

public class PlanAdapter extends AbsFitAdapter {

    protected List<PlanVO> plans;

    public PlanAdapter(List<PlanVO> data) {
        plans = data;
    }

    protected int layoutForCell() {
        return R.layout.cell_plan;
    }

    protected int heightForCell() {
        return FormatUtil.pixOfDip(150);
    }

    protected Holder makeHolder() {
        return new Holder();
    }

    @Override
    public int getCount() {
        return plans == null ? 0 : plans.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        Holder h;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), layoutForCell(), null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, heightForCell());
            view.setLayoutParams(lp);
            h = makeHolder();
            view.setTag(h);
            ButterKnife.bind(h, view);
        } else {
            view = convertView;
            h = (Holder) view.getTag();
        }
        // The position is kept in the holder so fillCellData, and methods on subclass holders, can
        // find this cell's plan.
        h.pos = position;
        fillCellData(h);
        return view;
    }

    protected void fillCellData(Holder h) {
        PlanVO plan = plans.get(h.pos);
        fillData(h, plan);
    }

    public static void fillData(Holder h, PlanVO plan) {
        ImageLoader.getInstance().displayImage(plan.getImage(), h.imgView);
        h.vTitle.setText(plan.getTitle());
        h.vDesc.setText(plan.getLevel() + " | " + plan.getTrainPart() + " | " + plan.getDuration() + "天");
        // A price above 0.01 is shown as a whole number with the fraction cut off, so 99.9 shows
        // as ￥99. Anything at or below 0.01 shows the free label.
        if (plan.getPrice() > 0.01f){
            h.vPrice.setText("￥" + (int)plan.getPrice());
        } else {
            h.vPrice.setText("免费");
        }
        h.vMembers.setText(String.format(Locale.getDefault(), "%d/%d人", plan.getApplyNum(), plan.getCapacity()));
        if (h.percentBg != null) {
            // A full or overfull plan fills the whole bar. Otherwise the fill is that share of the
            // background width, multiplied before dividing to keep integer precision: a width of
            // 200 with 3 of 10 places gives 60. A capacity of 0 with 0 applicants also takes the
            // first branch, so the division never runs with a zero divisor.
            if (plan.getApplyNum() >= plan.getCapacity()){
                h.percentFill.getLayoutParams().width = h.percentBg.getLayoutParams().width;
            } else {
                int w = h.percentBg.getLayoutParams().width;
                h.percentFill.getLayoutParams().width = w * plan.getApplyNum() / plan.getCapacity();
            }
        }
        // Comparing from the literal sends a null status to the else branch instead of throwing.
        if ("on".equals(plan.getStatus())) {
            h.vState.setText("报名中");
            h.vState.setBackgroundResource(R.drawable.bg_chat_state);
        } else {
            h.vState.setText("已开班");
            h.vState.setBackgroundResource(R.drawable.bg_chat_state_on);
        }
    }

    public static class Holder {

        @Bind(R.id.plan_image)
        ImageView imgView;
        @Bind(R.id.plan_title)
        TextView vTitle;
        @Bind(R.id.plan_desc)
        TextView vDesc;
        @Bind(R.id.plan_price)
        TextView vPrice;
        @Bind(R.id.plan_members)
        TextView vMembers;
        @Bind(R.id.plan_state)
        TextView vState;
        @Nullable
        @Bind(R.id.percent_bg)
        View percentBg;
        @Nullable
        @Bind(R.id.percent_fill)
        View percentFill;

        int pos;
    }

}
