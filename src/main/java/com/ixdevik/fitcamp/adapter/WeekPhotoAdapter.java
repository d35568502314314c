/*
 * Builds the cells of a three-column grid with one cell per week entry. A week with an image URL
 * shows that picture, loaded through the shared ImageLoader. A week without one shows a
 * placeholder labelled with its week number. Each cell is tagged with its position so that the
 * click handlers can find the entry again. Tapping a photo opens the big-picture viewer; tapping a
 * placeholder or long-pressing a photo passes the position to the PhotoDelegate.
 */
package com.ixdevik.fitcamp.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.WeekPhotoVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Gridview的数据适配
 * 
 */
@Deprecated
public class WeekPhotoAdapter extends AbsFitAdapter implements View.OnClickListener, View.OnLongClickListener {

    private static final int PAD5 = FormatUtil.pixOfDip(5.0F);
    /**
     * Total horizontal gap in one row: three columns leave two gaps of PAD5 each, so 2 × PAD5.
     */
    private static final int ALL_HSPACE = PAD5 * (/* column: */3 - /* horizonal */(1));

    /**
     * Callback that receives the position of the week whose photo should be picked.
     */
    public static interface PhotoDelegate {
        public void pick(int position);
    }

    private final Activity act;
    private final List<WeekPhotoVO> weekPhotos;
    private PhotoDelegate delegate;

    public WeekPhotoAdapter(Activity act, List<WeekPhotoVO> data) {
        this.act = act;
        this.weekPhotos = data;
    }

    public WeekPhotoAdapter setDelegate(PhotoDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    @Override
    public int getCount() {
        return weekPhotos == null ? 0 : weekPhotos.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // weekPhotos must be non-null here, because getCount reports 0 only when it is null.
        final WeekPhotoVO vo = weekPhotos.get(position);
        final String url = vo.getImage();

        // convertView is never reused, so every call builds, sizes and tags a new view.
        View view = null;
        if (url != null) {
            view = makePhotoView(url);
        } else {
            view = makeStubCell(vo.getWeekNo());
        }

        final int w = ScreenUtil.getScreenWidth(act);
        // Side of the square cell. For example, with a 1080 px screen and PAD5 of 15 px, (1080 −
        // 30) / 3 = 350 px.
        final int h = (int) ((w - ALL_HSPACE) / 3f);
        view.setLayoutParams(new AbsListView.LayoutParams(h, h));
        // onClick and onLongClick read this tag back to look up the entry.
        view.setTag(Integer.valueOf(position));

        return view;
    }

    private View makePhotoView(String url) {
        final ImageView iv = new ImageView(act);
        iv.setOnClickListener(this);
        iv.setOnLongClickListener(this);

        // Photo cells get both listeners; placeholder cells only get the click listener.
        ImageLoader.getInstance().displayImage(url, iv);

        return iv;
    }

    private View makeStubCell(int week) {
        final TextView tv = new TextView(act);
        tv.setBackgroundResource(R.drawable.frm_weekphoto_stub);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.camera, 0, 0);
        tv.setCompoundDrawablePadding(PAD5);
        tv.setPadding(0, PAD5 * 4, 0, 0);
        tv.setText(String.format("第%d周\n效果图", week));
        tv.setTextColor(act.getResources().getColor(R.color.txt_lvl_2));
        tv.setTextSize(act.getResources().getInteger(R.integer.txt_size_3));
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setOnClickListener(this);

        return tv;
    }

    @Override
    public void onClick(View v) {
        final int pos = ((Integer) v.getTag()).intValue();
        final WeekPhotoVO week = weekPhotos.get(pos);
        if (week.getImage() != null) {
            // 点击已有图片, 进入大图浏览
            ActivitySwitcher.showBigPicture(act, new ArrayList<String>() {
                {
                    add(week.getImage());
                }
            }, 0);
        } else {
            // 点击空位置, 进入上传图片
            pickWeekPhoto(pos);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        final int pos = ((Integer) v.getTag()).intValue();
        pickWeekPhoto(pos);
        return true;
    }

    /**
     * When no delegate has been set, nothing happens, so taps on placeholders are ignored.
     */
    private void pickWeekPhoto(int pos) {
        if (delegate != null) {
            delegate.pick(pos);
        }
    }
}
