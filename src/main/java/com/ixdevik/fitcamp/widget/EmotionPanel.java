/*
 * A ViewPager that slides in and out from the bottom and can size itself to its content. animShow
 * makes it visible before the slide-in starts; animHide sets it GONE only after the slide-out
 * ends, and both then call the optional AnimListener. onMeasure measures twice when the height is
 * not fixed: once normally so the pages exist, then again at the tallest page's height plus
 * padding.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdevik.fitcamp.R;

/**
 * 表情面板: 按页横滑的表情格 (页由 EmotionPanelAdapter 给出), 从底部滑入/滑出。
 * 高度不是定值时取最高一页的高度。
 */
public class EmotionPanel extends ViewPager {

    public interface AnimListener {
        void onAnimEnd();
    }

    public EmotionPanel(Context context) {
        super(context);
    }

    public EmotionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示并从底部滑入, 滑入结束后回调
     */
    public void animShow(final AnimListener l) {
        // Made visible first, since an animation on a hidden view would not be seen.
        setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_bottom);
        anim.setAnimationListener(new EndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (l != null) {
                    l.onAnimEnd();
                }
            }
        });
        startAnimation(anim);
    }

    /**
     * 向底部滑出, 结束后置为 GONE 再回调
     */
    public void animHide(final AnimListener l) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.out_to_bottom);
        anim.setAnimationListener(new EndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden only once the slide-out ends, so the panel stays on screen while it
                // moves.
                setVisibility(View.GONE);
                if (l != null) {
                    l.onAnimEnd();
                }
            }
        });
        startAnimation(anim);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先让 ViewPager 量一次 (这时才建出页面)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // ViewPager 自己不支持 wrap_content: 按最高一页再量
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each page is measured with the parent's width spec and an unbounded height to
                // get its natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // If no page exists yet, the height stays 0 and the first measurement stands.
            if (height > 0) {
                height += getPaddingTop() + getPaddingBottom();
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
    }

    /**
     * Base for listeners that only need the end event: start and repeat do nothing.
     */
    private abstract static class EndListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
