/*
 * Shows a plain list of strings, one text row each. getView inflates a fixed-height row and binds
 * a new Holder when no recycled view is given. Otherwise it takes the Holder back from the
 * recycled view's tag. Then fillData writes the string at that index.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.List;

@Deprecated
public class MoveExampleApdater extends AbsFitAdapter {

    /**
     * The 40 dip row height is converted to pixels once, when the class is loaded, and shared by
     * every row.
     */
    private static int cellHeight = FormatUtil.pixOfDip(40.0f);
    private List<String> mlist;

    public MoveExampleApdater(List<String> list) {
        mlist = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row.
        return (mlist == null)?0:mlist.size();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        Holder h;
        View view;
        if (convertView == null) {
            view = View.inflate(parent.getContext(), R.layout.cell_move_example,null);
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,cellHeight));
            h = new Holder();
            // The Holder is tagged before binding so a recycled view can give it back later
            // without another lookup.
            view.setTag(h);
            ButterKnife.bind(h,view);
        } else {
            view = convertView;
            h = (Holder) view.getTag();
        }
        fillData(h,mlist.get(i));
        return view;
    }

    private void fillData(Holder h, String s) {
        h.textView.setText(s);
    }


    class Holder{
        @Bind(R.id.cell_move_example_textView)
        TextView textView;
    }
}
