/*
 * List adapter for second-level discovery items: each row is a cell_move_example inflated once and
 * then reused, and its single text view gets the name of the ItemDetailContent at that position.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ItemDetailContent;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.ArrayList;

/**
 * 发现条目的第二级：一行一个内容的名字（cell_move_example）。点击由 ListView 处理（位置即下标）。
 */
public class ItemDetailAdapter extends AbsFitAdapter {

    /**
     * Same fixed row height as the move example rows, 40dip.
     */
    private static int cellHeight = FormatUtil.pixOfDip(40.0f);

    private final ArrayList<ItemDetailContent> list;
    /**
     * Used here only as the context for inflating rows.
     */
    private final Activity act;

    /**
     * A null list shows no row.
     */
    public ItemDetailAdapter(ArrayList<ItemDetailContent> list, Activity act) {
        this.list = list;
        this.act = act;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.cell_move_example, null);
            // Inflated without a parent, so the row height is set here.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, cellHeight));
        }
        // Looked up on every bind because no holder is kept; the row has this one text view.
        TextView tv = (TextView) convertView.findViewById(R.id.cell_move_example_textView);
        TypeSafer.text(tv, list.get(position).getName());
        return convertView;
    }
}
