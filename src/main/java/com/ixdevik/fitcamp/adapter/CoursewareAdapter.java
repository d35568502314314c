/*
 * Deprecated list adapter that shows one image per URL string in fixed-height rows. getView reuses
 * a recycled row when it is given one; otherwise it inflates a new row, sizes it and stores a
 * bound Holder as its tag. The URL at the position is then passed to the shared ImageLoader, which
 * loads it into the holder's image view.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

@Deprecated
public class CoursewareAdapter extends BaseAdapter {

    private List<String> mlist;
    /**
     * Row height of 200 dp, converted to pixels once when the class loads and shared by every
     * instance.
     */
    private static int cellHeight = FormatUtil.pixOfDip(200);

    public CoursewareAdapter(List<String> list) {

        mlist = list;

    }

    @Override
    public int getCount() {
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * getItem and getItemId do not expose the data: they return null and 0 for every position.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parentView) {
        View view = convertView;
        Holder h = null;
        if (convertView == null) {
            view = View.inflate(parentView.getContext(), R.layout.cell_image, null);
            // The row is inflated without a parent, so explicit list layout params give it full
            // width and the fixed height.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));

            h = new Holder();
            view.setTag(h);
            ButterKnife.bind(h, view);
        } else {
            h = (Holder) view.getTag();
        }

        String url = mlist.get(i);
        fillData(h, url);

        return view;
    }

    private void fillData(Holder h, String url) {

        ImageLoader.getInstance().displayImage(url, h.imageView);
    }

    class Holder {
        @Bind(R.id.cell_imageView)
        ImageView imageView;
    }
}
