/*
 * Pages emotion images in a view pager, eight per page in a four-column grid. The constructor
 * loads the emotion list once and counts pages by rounding up. Each page gets an InsideGridView
 * whose EmotionAdapter shows that page's slice. Tapping an image passes its EmotionVO to the
 * PickListener, if one was given.
 */
package com.ixdevik.fitcamp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixdevik.fitcamp.bean.EmotionVO;
import com.ixdevik.fitcamp.biz.EmotionManager;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.widget.InsideGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EmotionPanelAdapter extends PagerAdapter {
    private static final int PAGE_SIZE = 8;
    private static final int NUM_COL = 4;
    private final List<EmotionVO> emotions;
    private final int count;
    private final Context ctx;
    private final PickListener listener;

    public EmotionPanelAdapter(Context ctx, PickListener listener) {

        this.emotions = EmotionManager.getEmotions(ctx);
        // e.g. 17 emotions give ceil(17 / 8.0) = 3 pages. The float division keeps the partial
        // last page, which integer division would drop.
        this.count = (int) Math.ceil(this.emotions.size() / (float) PAGE_SIZE);
        this.ctx = ctx;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        InsideGridView panel = new InsideGridView(ctx);

        panel.setNumColumns(NUM_COL);

        panel.setAdapter(new EmotionAdapter(position));

        container.addView(panel);


        return panel;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        ((View) object).setTag(null);
        container.removeView((View) object);

    }


    private class EmotionAdapter extends BaseAdapter {
        private final List<EmotionVO> ems;

        /**
         * Takes the slice from page * 8 up to (page + 1) * 8, capped at the list size. With 17
         * emotions, page 2 covers index 16 alone. subList is a view of the full list, not a copy.
         */
        public EmotionAdapter(int page) {

            int end = (page + 1) * PAGE_SIZE;
            if (end > EmotionPanelAdapter.this.emotions.size()) {
                end = EmotionPanelAdapter.this.emotions.size();
            }
            this.ems = EmotionPanelAdapter.this.emotions.subList(page * PAGE_SIZE, end);
        }


        @Override
        public int getCount() {
            return this.ems.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds a new ImageView on every call and ignores the recycled view. The cell is 100 dp
         * high, and CENTER_INSIDE only shrinks images larger than it.
         */
        @Override
        public View getView(final int i, View coverView, ViewGroup parent) {
            ImageView iv = new ImageView(ctx);
            iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(100)));
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            final EmotionVO emotionVO = this.ems.get(i);

            ImageLoader.getInstance().displayImage(EmotionManager.getUriById(ctx, emotionVO.getId()), iv);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With a null listener, taps do nothing.
                    if (EmotionPanelAdapter.this.listener != null) {
                        EmotionPanelAdapter.this.listener.onPickEmotion(emotionVO);
                    }

                }
            });

            return iv;
        }
    }


    public interface PickListener {

        void onPickEmotion(EmotionVO emotion);

    }

}
