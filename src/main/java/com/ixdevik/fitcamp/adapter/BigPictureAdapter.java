/*
 * PagerAdapter for full-screen picture viewing. Each page is an ImageView created when the pager
 * asks for it, scaled to fit, given the shared click listener and loaded from the URL as rewritten
 * by ImageUrlWraper.makeUrlL. setAvatar and setClickListener are chained setters read inside
 * instantiateItem, so they must be called before pages are created; pages made earlier keep the
 * old values.
 */
package com.ixdevik.fitcamp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大图浏览的每一页：一张完整显示的大图，点击交给 clickListener（一般是关闭）。
 * 头像模式下加载中、失败时显示大的默认头像。
 */
public class BigPictureAdapter extends PagerAdapter {

    /**
     * Shared avatar options: the big stub covers loading, empty URLs and failures, results are
     * cached in memory and on disk, and resetViewBeforeLoading clears the previous image first.
     */
    private static final DisplayImageOptions AVATAR_OPTS = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.stub_avatar_big)
            .showImageForEmptyUri(R.mipmap.stub_avatar_big)
            .showImageOnFail(R.mipmap.stub_avatar_big)
            .cacheInMemory(true).cacheOnDisc(true)
            .resetViewBeforeLoading(true)
            .build();

    private final List<String> urls;
    private boolean isAvatar = false;
    private View.OnClickListener clickListener;

    public BigPictureAdapter(List<String> urls) {
        this.urls = urls;
    }

    public BigPictureAdapter setAvatar(boolean isAvatar) {
        this.isAvatar = isAvatar;
        return this;
    }

    public BigPictureAdapter setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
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
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(container.getContext());
        // FIT_CENTER shows the whole picture, unlike the banner's crop.
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A null listener leaves taps on the page doing nothing.
        iv.setOnClickListener(clickListener);

        String url = ImageUrlWraper.makeUrlL(urls.get(position));
        if (isAvatar) {
            ImageLoader.getInstance().displayImage(url, iv, AVATAR_OPTS);
        } else {
            // Outside avatar mode the loader's default options apply, with no stub image.
            ImageLoader.getInstance().displayImage(url, iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
