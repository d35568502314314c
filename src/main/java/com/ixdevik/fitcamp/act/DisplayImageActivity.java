/*
 * Shows a swipeable pager of images whose URLs, captions and starting index come from static
 * fields of ImageDisplayManager, which must be filled before this screen opens. Each page is an
 * ImageView loaded by Universal Image Loader. Tapping any image finishes the activity. Selecting a
 * page updates the "n/total" counter and the caption. When an image finishes loading, its bitmap
 * density is rescaled against the pager's measured size.
 */
package com.ixdevik.fitcamp.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ImageDisplayManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class DisplayImageActivity extends BaseFragAct implements View.OnClickListener {
    private ViewPager mViewPager;
    private List<String> mUrlList;
    private List<String> mComments;
    private TextView tvComment;
    private TextView mIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_display_image);
        initialViewPager();
    }

    private void initialViewPager() {
        mUrlList = ImageDisplayManager.imageUrls;
        mComments = ImageDisplayManager.imgComments;
        tvComment = (TextView) findViewById(R.id.act_display_image_comment);
        mIndex = (TextView) findViewById(R.id.act_display_image_index);
        // The counter is 1-based: currentIndex 0 with five URLs reads "1/5".
        mIndex.setText(String.format("%d/%d", ImageDisplayManager.currentIndex + 1, mUrlList.size()));
        tvComment.setText(getComment(ImageDisplayManager.currentIndex));

        mViewPager = (ViewPager) findViewById(R.id.act_display_image_viewPager);
        mViewPager.setAdapter(new PhotoAdapter(mUrlList));
        // Set after the adapter so the pager opens on currentIndex instead of page 0.
        mViewPager.setCurrentItem(ImageDisplayManager.currentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvComment.setText(getComment(position));
                mIndex.setText(String.format("%d/%d", position + 1, mUrlList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    private class PhotoAdapter extends PagerAdapter {
        private final List<String> data;

        public PhotoAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null URL list gives an empty pager.
            return data == null ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewPager.LayoutParams());
            // Every page uses the activity as its click listener, and onClick finishes no matter
            // which view was tapped.
            imageView.setOnClickListener(DisplayImageActivity.this);
            // Null options make the loader use its default display options; loadingListener
            // receives each completed bitmap.
            ImageLoader.getInstance().displayImage(data.get(position), imageView, null, loadingListener);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private String getComment(int pos) {
        // Returns empty text when there are no captions, the position is past the end of the
        // caption list, or the caption is null, so the caption list may be shorter than the URL
        // list.
        return mComments == null || pos >= mComments.size() || mComments.get(pos) == null ? "" : mComments.get(pos);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so that load callbacks arriving after destruction skip resizeBitmap, which reads
        // the pager size.
        mViewPager = null;
    }

    private final ImageLoadingListener loadingListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mViewPager != null && !isFinishing()) {
                resizeBitmap(loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    };

    // 按ViewPager尺寸调整图片密度，从而改变显示大小
    private void resizeBitmap(Bitmap bmp) {
        float vw = mViewPager.getMeasuredWidth();
        float vh = mViewPager.getMeasuredHeight();
        float bw = bmp.getWidth();
        float bh = bmp.getHeight();
        float scale = bmp.getDensity();
        // The axis with the larger bitmap-to-pager ratio drives the scale. For example, a
        // 1080x1920 pager and a 2160x1920 bitmap at density 480 give a width ratio of 2 against a
        // height ratio of 1, so density becomes 480 × 1080/2160 = 240. Equal ratios leave it
        // unchanged, and the int cast drops any fraction.
        if (bw / vw > bh / vh) {
            scale *= (vw / bw);
        } else if (bh / vh > bw / vw) {
            scale *= vh / bh;
        }
        bmp.setDensity((int) scale);
    }
}
