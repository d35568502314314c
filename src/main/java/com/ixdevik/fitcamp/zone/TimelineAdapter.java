/*
 * Feeds a list of timeline posts into PagableAdapter, which handles paging and the rows beyond the
 * data. Posts with images use an image row layout and the rest use a text-only layout. Each row is
 * bound through a ButterKnife Holder stored in the view's tag. A parallel boolean array, rebuilt
 * whenever data is appended, makes only the first row of each day show its day and month.
 */
package com.ixdevik.fitcamp.zone;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PagableAdapter;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * TimeLine的数据绑定器
 */
public class TimelineAdapter extends PagableAdapter {
    private final ImageLoader imgLoader = ImageLoader.getInstance();
    /**
     * Holds the list passed to the constructor as given, or a new empty list when none is passed.
     */
    private final ArrayList<TimelineVO> data;
    private boolean[] showDay;            // 说明本条时间线是否需要些日期信息

    public TimelineAdapter(final Activity act, final ArrayList<TimelineVO> bodyList) {
        super(act);
        if (bodyList==null) data = new ArrayList<>();
        else  data = bodyList;
        calculateaDays();
    }

    /**
     * 添加新的数据
     */
    public void appendData(ArrayList<TimelineVO> circles) {
        if (circles!=null) {
            data.addAll(circles);
            onDataChange();

            // Must run before notifyDataSetChanged so showDay has an entry for every new row when
            // the list rebinds.
            calculateaDays();
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        if (data!=null) data.clear();
    }

    /**
     * 计算当前的通知，哪些条目需要显示天信息
     */
    private void calculateaDays() {
        showDay = new boolean[data.size()];

        // Starting from the smallest int makes the first row always show its date. Example: day
        // counts 0, 0, 1, 3, 3 give true, false, true, true, false.
        int tmpDay = Integer.MIN_VALUE;
        for (int i=0;i<data.size();i++) {
            TimelineVO vo = data.get(i);        // 这里要求数据序号和条目序号相同（至少在原始数据的前部分如此）
            int days = TimeUtil.countPassDay(vo.getTimeStr());
            if (days > tmpDay) {
                showDay[i] = true;
                tmpDay = days;
            } else {
                showDay[i] = false;
            }
        }
    }

    public TimelineVO findNtcById(String ntcId) {
        if (data==null || ntcId==null) return null;
        for (TimelineVO vo : data) {
            // Returns the first post whose dnmc id equals ntcId, scanning in list order.
            if (vo.getDnmcId().equals(ntcId)) return vo;
        }
        return null;
    }

    @Override
    protected int getRealCount() {
        return data.size();
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position)
    {
        int type = super.getItemViewType(position);
        // Only positive types from PagableAdapter are refined, into 1 for text rows or 2 for image
        // rows; other types pass through, which makes up the three types counted above.
        if (type>0) type = getTimelineType(position);
        return type;
    }

    private int getTimelineType(int position) {
        return ListUtil.isEmpty(data.get(position).getImgUrls()) ? 1 : 2;       // 有图片时区分显示
    }

    @Override
    protected View makeItemView(int position, ViewGroup parent) {
        View v;

        if (1 == getTimelineType(position))
            v = View.inflate(act, R.layout.cell_tl_txt, null);
        else
            v = View.inflate(act, R.layout.cell_tl_img, null);

        Holder nh = new Holder();
        ButterKnife.bind(nh, v);
        v.setTag(nh);

        return v;
    }

    @Override
    protected void bandData(int position, View v) {
        // Views without a Holder tag are left untouched.
        if (v.getTag() != null) {
            Holder h = (Holder) v.getTag();
            h.pos = position;
            TimelineVO tl = data.get(position);

            if (2 == getTimelineType(position)) {
                // Only image rows reach this, and their layout provides the optional image views
                // that text rows lack.
                imgLoader.displayImage(tl.getImgUrls().get(0), h.ivFirstImg);
                h.tvImgNum.setText(String.format(Locale.getDefault(), "共%d张", tl.getImgUrls().size()));
            }
            h.tvContent.setText(tl.getContent());

            if (showDay[position]) {
                h.tvDay.setText("" + TimeUtil.dayOfMonth(tl.getTimeStr()));
                h.tvMonth.setText(TimeUtil.monthOfYear(tl.getTimeStr()) + "月");
            } else {
                h.tvDay.setText("");
                h.tvMonth.setText("");
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    class Holder {
        @Bind(R.id.tl_day)
        TextView tvDay;
        @Bind(R.id.tl_month)
        TextView tvMonth;
        @Bind(R.id.tl_content)
        TextView tvContent;

        @Nullable
        @Bind(R.id.tl_image)
        ImageView ivFirstImg;
        @Nullable
        @Bind(R.id.tl_image_num)
        TextView tvImgNum;

        int pos;
    }
}
