/*
 * Shows item details as fixed-height image cells with a title. getView inflates a cell only when
 * no recycled view is given, tags it with a bound Holder, and otherwise reuses the tagged holder.
 * fillData then asks the shared ImageLoader to load the item's image URL and sets the title
 * through TypeSafer.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ItemDetail;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DiscItemAdapter extends AbsFitAdapter {

    private List<ItemDetail> mlist;
    /**
     * 200 dp in pixels, computed once at class load and shared across instances.
     */
    private static int cellHeight = FormatUtil.pixOfDip(200);
    private Activity act;

    public DiscItemAdapter(List<ItemDetail> list, Activity act) {

        mlist = list;
        this.act = act;

    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mlist == null ? 0 : mlist.size();
    }

    /**
     * Items are not exposed through getItem or getItemId, which return null and 0 for every
     * position.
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
            // The cell is inflated without a parent, so list layout params are set here to fill
            // the width at cellHeight.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));

            h = new Holder();
            view.setTag(h);
            ButterKnife.bind(h, view);
        } else {
            h = (Holder) view.getTag();
        }

        ItemDetail itemDetail = mlist.get(i);
        fillData(h, itemDetail);

        return view;
    }

    private void fillData(Holder h, ItemDetail itemDetail) {

        ImageLoader.getInstance().displayImage(itemDetail.getImage_url(), h.imageView);
        TypeSafer.text(h.title, itemDetail.getTitle());
    }

    class Holder {
        @Bind(R.id.cell_imageView)
        ImageView imageView;

        @Bind(R.id.cell_image_title)
        TextView title;
    }
}
