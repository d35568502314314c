/*
 * Lets the user tick sports in a list, where per-row booleans in states drive the highlight and
 * the check image. Each tap flips the row's state and adds or removes the sport in
 * AddSportFrg.hiList. It also moves PickSportFrg.sportCurrentCount by one and updates the
 * activity's count badge and the look of the right-hand title button. hiList and the counters are
 * static fields of those fragment classes.
 */
package com.ixdevik.fitcamp.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.bean.SportVO;
import com.ixdevik.fitcamp.frg.punch.AddSportFrg;
import com.ixdevik.fitcamp.frg.punch.PickSportFrg;

import java.util.ArrayList;
import java.util.List;

public class SportsPickAdapter extends SportsAdapter implements View.OnClickListener {
    protected boolean[] isChecked;
    private TextView tvRight;
    private List<Boolean> states = new ArrayList<>();
    /**
     * Same list as the base class's data, held in a field of its own.
     */
    private List<SportVO> data;

    public SportsPickAdapter(List<SportVO> data, boolean[] isChecked, TextView tvRight) {
        super(data);
        this.isChecked = isChecked;
        this.tvRight = tvRight;
        this.data = data;

        // 更新右上角按钮
        NaviActivity act = (NaviActivity) tvRight.getContext();
        // The initial badge and button state come from AddSportFrg.sportSelectCount. tvRight's
        // context must be a NaviActivity, or the cast throws.
        if ( AddSportFrg.sportSelectCount <= 0) {
            tvRight.setEnabled(false);
            act.hideRightCount();
            tvRight.setTextColor(Color.parseColor("#80ffffff"));
        } else {
            tvRight.setEnabled(true);
            tvRight.setTextColor(Color.WHITE);
            act.showRightCount();
            act.changeRightCount( AddSportFrg.sportSelectCount);
        }
    }

    /**
     * Keeps the given list and, if it is empty, fills it in place with one false per item. A
     * non-empty list must already have an entry per row, since getView indexes it by position.
     */
    public void setStates(List<Boolean> states) {
        this.states = states;
        if (states.size() <= 0) {
            for (int i=0;i<data.size();i++){
                states.add(false);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Only an empty list is filled. A list that already has entries is not grown when data
        // grows.
        if (states.size() <= 0) {
            for (int i=0;i<data.size();i++){
                states.add(false);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        v.setOnClickListener(this);
        // Unticked rows drop their sport from hiList each time they are drawn.
        if (states.get(position)) {
            v.setBackgroundColor(Color.parseColor("#fef3da"));
        } else {
            v.setBackgroundColor(Color.WHITE);
            AddSportFrg.hiList.remove(data.get(position));
        }
        return v;
    }

    @Override
    protected void fillData(Holder h) {
        super.fillData(h);
        if (data.size() > h.pos) {
            h.tvDesc.setText(data.get(h.pos).getDetail());
            h.image.setImageResource(R.drawable.daka_add_finish);
            refreshImage(h);
        }
    }

    private void refreshImage(Holder h) {
        h.image.setVisibility(states.get(h.pos) ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        NaviActivity act = (NaviActivity) v.getContext();
        // The tag is the Holder set by SportsAdapter.getView. A view without a tag is ignored.
        if (v.getTag() != null) {
            Holder h = (Holder) v.getTag();
            states.set(h.pos, !states.get(h.pos));
            refreshImage(h);
            if (states.get(h.pos)) {
                AddSportFrg.hiList.add(data.get(h.pos));
                PickSportFrg.sportCurrentCount++;
                v.setBackgroundColor(Color.parseColor("#fef3da"));
            } else {
                AddSportFrg.hiList.remove(data.get(h.pos));
                PickSportFrg.sportCurrentCount--;
                v.setBackgroundColor(Color.WHITE);
            }

            // The badge follows the counter and is hidden at zero or below.
            if (PickSportFrg.sportCurrentCount > 0) {
                act.showRightCount();
                act.changeRightCount(PickSportFrg.sportCurrentCount);
            } else {
                act.hideRightCount();
            }

            // The button is enabled only if some entry in states is true, found by scanning them
            // all. The counter plays no part here.
            tvRight.setEnabled(false);
            tvRight.setTextColor(Color.parseColor("#80ffffff"));
            for (int i=0;i<states.size();i++){
                if(states.get(i)){
                    tvRight.setEnabled(true);
                    tvRight.setTextColor(Color.WHITE);
                    break;
                }
            }

        }
    }
}
