/*
 * Backs a list with two row shapes: position 0 shows a title plus an image loaded from the item's
 * content string, and every later position shows a title and content text. getView picks the
 * layout and row height by type and passes them to handleViewType. handleViewType either inflates
 * a new row with a freshly bound holder or reuses the holder tagged on a recycled view. fillData
 * then writes the IndividualVO at that position into that holder, casting it by the type derived
 * from the position.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.IndividualVO;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的--个人信息列表
 */
@Deprecated
public class IndividualAdapter extends AbsFitAdapter{
    /**
     * These type ids must stay within 0 to getViewTypeCount()-1, and getView's switch matches the
     * literal values 0 and 1.
     */
    private static int PortraitType = 0;
    private static int CommonType = 1;
    private List<IndividualVO> list;

    public IndividualAdapter(List<IndividualVO> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items, position 0 gives 0 and positions 1 to 4 give 1, so only the first row is a
        // portrait row.
        return (position == 0) ? PortraitType : CommonType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null;
        switch (type) {
            case 0:
                // Heights are in dip and converted by FormatUtil.pixOfDip: 60 for the portrait row
                // and 40 for the others.
                v = handleViewType(position, convertView, parent, R.layout.cell_individual_portrait, 60, PortraitHolder.class);
                break;
            case 1:
                v = handleViewType(position, convertView, parent, R.layout.cell_individual_common, 40, CommonHolder.class);
                break;
        }
        return v;
    }

    /**
     * impl is created through its public no-argument constructor. The caller must pass the holder
     * class that matches the type fillData will cast to.
     */
    private <T> View handleViewType(int position, View convertView, ViewGroup parent, int layout, int height, Class<T> impl) {
        Object o = null;
        View v;
        if (convertView == null) {
            v = View.inflate(parent.getContext(), layout, null);
            v.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(height)));
            try {
                o = impl.newInstance();
            } catch (Exception e) {
            }
            // The holder is stored as the view's tag so a recycled convertView returns it.
            // ListView only recycles views of the same item type, so the tag matches the cast in
            // fillData.
            v.setTag(o);
            ButterKnife.bind(o, v);
        } else {
            v = convertView;
            o = v.getTag();
        }
        // This runs for new and recycled rows alike, so every shown field is rewritten on each
        // call.
        fillData(o, position);
        return v;
    }

    void fillData(Object h, int position) {
        IndividualVO individualVO = list.get(position);
        int type = getItemViewType(position);
        if (type == PortraitType) {
            PortraitHolder holder = (PortraitHolder) h;
            holder.title.setText(individualVO.getTitle());
            // In the portrait row the content string serves as the image URI passed to
            // ImageLoader.
            ImageLoader.getInstance().displayImage(individualVO.getContent(), holder.portrait);
        } else {
            CommonHolder holder = (CommonHolder) h;
            holder.title.setText(individualVO.getTitle());
            holder.content.setText(individualVO.getContent());
        }
    }

    static class PortraitHolder {
        @Bind(R.id.cell_individual_portrait_title)
        TextView title;
        @Bind(R.id.cell_individual_portrait_image)
        ImageView portrait;

        public PortraitHolder() {
        }

        public static PortraitHolder newInstance() {
            return new PortraitHolder();
        }
    }

    static class CommonHolder {
        @Bind(R.id.cell_individual_common_title)
        TextView title;
        @Bind(R.id.cell_individual_common_content)
        TextView content;

        public CommonHolder() {
        }

        public static CommonHolder newInstance() {
            return new CommonHolder();
        }
    }
}
