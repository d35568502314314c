/*
 * Lists fitness targets as rows of title and content at a fixed height. The list is supplied
 * through setList after construction, and a null list shows no rows. getView reuses the Holder
 * tagged on a recycled row or inflates and binds a new one, and fillData then writes the target at
 * that position.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.FittnessTargetVO;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;

public class FittnessTargetAdapter extends AbsFitAdapter {

    /**
     * Row height in dp, converted to pixels each time a row is inflated.
     */
    private static final int cellHeight = 40;

    private List<FittnessTargetVO> list;

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View v = convertView;
        Holder h = null;
        if (convertView == null) {
            v = View.inflate(parent.getContext(), R.layout.cell_fittness_target, null);
            v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(cellHeight)));
            h = new Holder();
            v.setTag(h);
            ButterKnife.bind(h, v);
        } else {
            h = (Holder) v.getTag();
        }

        fillData(h, i);

        return v;
    }

    /**
     * Positions 2 and 3 get a unit suffix: content "175" at position 2 shows 175cm, and "70" at
     * position 3 shows 70kg. Other positions show the content unchanged.
     */
    void fillData(Holder h, int postion) {

        FittnessTargetVO fittnessTargetVO = list.get(postion);
        h.title.setText(fittnessTargetVO.getTitle());
        String tmp = fittnessTargetVO.getContent();
        if (postion == 2)
            tmp += "cm";
        else if (postion == 3)
            tmp += "kg";
        h.content.setText(tmp);

    }

    public List<FittnessTargetVO> getList() {

        return list;
    }

    public void setList(List<FittnessTargetVO> list) {
        this.list = list;
    }

    /**
     * Narrows the return type to FittnessTargetVO. Returns null only when no list is set, and
     * otherwise pos must lie within the list.
     */
    @Override
    public FittnessTargetVO getItem(int pos) {
        return this.list == null ? null : this.list.get(pos);
    }


    class Holder {
        @Bind(R.id.cell_fittness_target_title)
        TextView title;

        @Bind(R.id.cell_fittness_target_content)
        TextView content;
    }
}
