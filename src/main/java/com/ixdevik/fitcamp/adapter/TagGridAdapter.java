/*
 * Shows a fixed grid of fifteen tag labels that the user can toggle. arr keeps the chosen indices
 * into data in the order they were chosen. Each label view carries its own index as a tag, the
 * click listener toggles that index in arr, and getTags maps arr back to label strings.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import java.util.ArrayList;

public class TagGridAdapter extends AbsFitAdapter {
    private String[] data = {"减脂", "塑形", "增肌", "程序猿", "学生党", "久坐", "熬夜精灵", "应酬多", "出差王", "大象腿", "水蛇腰", "拜拜肉", "马甲线", "翘臀", "麒麟臂"};
    private Activity act;
    /**
     * Selected indices into data, in selection order. It holds no duplicates as long as add is
     * only reached for an unselected label.
     */
    private ArrayList<Integer> arr;

    public TagGridAdapter(Activity act) {
        this.act = act;
        arr = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder h;

        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.cell_grid_tag, null);
            h = new Holder();
            ButterKnife.bind(h, convertView);
            convertView.setTag(h);
        } else {
            h = (Holder) convertView.getTag();
        }
        fillData(h, position);

        return convertView;
    }

    private void fillData(Holder h, int position) {

        if (isSelect(position)) {
            h.tagText.setSelected(true);
        } else {
            h.tagText.setSelected(false);
        }
        h.tagText.setText(data[position]);
        // The index goes on the label itself, which is the view the listener receives, so the
        // click can find its entry.
        h.tagText.setTag(position);
        h.tagText.setOnClickListener(listener);
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int pos = (Integer) view.getTag();
            if (view.isSelected()) {
                view.setSelected(false);
                remove(pos);
            } else {
                view.setSelected(true);
                add(pos);
            }
            // Rebinds every cell so that each view's selected flag is set again from arr.
            notifyDataSetChanged();
        }
    };

    private boolean isSelect(int position) {
        boolean isSel = false;
        // Linear scan over arr, which holds at most fifteen entries while indices stay unique.
        for (int i = 0; i < arr.size(); i++) {

            if (position == arr.get(i)) {
                isSel = true;
                break;
            }
        }
        return isSel;

    }

    /**
     * Example: choosing index 2 and then 0 returns ["增肌", "减脂"].
     */
    public ArrayList<String> getTags() {
        ArrayList<String> tag = new ArrayList<String>();
        for (int i = 0; i < arr.size(); i++) {
            tag.add(data[arr.get(i)]);
        }
        return tag;

    }

    private void remove(int pos) {

        for (int i = 0; i < arr.size(); i++) {

            if (pos == arr.get(i)) {
                // i is an int, so this call removes by index, not by value.
                arr.remove(i);
            }
        }
    }

    private void add(int pos) {

        arr.add(pos);

    }

    class Holder {
        @Bind(R.id.text_tag)
        TextView tagText;
    }
}
