/*
 * PagerAdapter for banners. Each page is a full-size, center-cropped ImageView built when the
 * pager asks for it, loaded by Universal Image Loader from the URL at its position, and removed
 * from the container when the pager discards it. The page object is the view itself, which
 * isViewFromObject and destroyItem rely on.
 */
package com.ixdevik.fitcamp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 首页、班级页顶部的轮播图：每页一张图，点击时报告它在 urls 里的位置。
 * 循环、自动翻页由 AutoBanner 负责，这里的页数就是图片数。
 */
public class BannerAdapter extends PagerAdapter {

    public interface BannerListener {
        void OnItemClick(int pos);
    }

    private final ArrayList<String> urls;
    private BannerListener listener;

    /**
     * The list is kept as is; a null list shows no page.
     */
    public BannerAdapter(ArrayList<String> urls) {
        this.urls = urls;
    }

    /**
     * Returns this for chaining; it may be set after pages exist, since a click reads the field at
     * tap time.
     */
    public BannerAdapter setListener(BannerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getCount() {
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (listener != null) {
                    // The position is captured when the page is built, so a page keeps reporting
                    // that index until the pager builds it again.
                    listener.OnItemClick(position);
                }
            }
        });
        ImageLoader.getInstance().displayImage(urls.get(position), iv);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem returns the view as the page object.
        container.removeView((View) object);
    }
}
