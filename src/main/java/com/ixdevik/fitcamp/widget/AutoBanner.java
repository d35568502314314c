/*
 * Flipping is driven by one Runnable posted on the view's own message queue. schedule() removes
 * any pending post before deciding whether to post again, so at most one flip is queued. It posts
 * only while auto is on, the view is attached and no finger is down, and it is re-run whenever any
 * of those or the adapter change. After each flip the Runnable schedules itself, giving a steady
 * cycle.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ixdevik.fitcamp.frg.main.GetPosition;

/**
 * 轮播图: 一个 ViewPager, auto 时每隔几秒翻到下一页 (手指按住时暂停);
 * loop 时翻过最后一页回到第一页, 否则停在最后一页。
 * 适配器的页数就是图片数, 页号即图片下标; 每次换页把页号报给 gp 设进来的 GetPosition。
 */
public class AutoBanner extends ViewPager {

    /**
     * Delay in ms between flips, and before the first flip after any reschedule.
     */
    private static final long INTERVAL = 3000;

    private boolean loop;
    private boolean auto;
    private GetPosition getPosition;
    private boolean attached;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; while set, nothing is posted.
     */
    private boolean touching;

    private final Runnable flipper = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With 0 or 1 pages nothing flips, but the timer keeps running, so pages added later
            // start flipping on the next tick.
            if (count > 1) {
                int next = getCurrentItem() + 1;
                if (next < count) {
                    setCurrentItem(next, true);
                } else if (loop) {
                    setCurrentItem(0, true);
                }
            }
            // Reschedules itself; schedule() drops the post if the conditions no longer hold.
            schedule();
        }
    };

    public AutoBanner(Context context) {
        this(context, null);
    }

    public AutoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reports each selected page, whether it came from a swipe or an auto flip.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getPosition != null) {
                    getPosition.get(position);
                }
            }
        });
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        // Turning auto off cancels a pending flip; turning it on starts the countdown only once
        // attached.
        schedule();
    }

    /**
     * 当前页号的回调
     */
    public void gp(GetPosition getPosition) {
        this.getPosition = getPosition;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // New data restarts the countdown from zero.
        schedule();
    }

    /**
     * 重新计时; 不自动、未显示或手指按着时不翻
     */
    private void schedule() {
        removeCallbacks(flipper);
        if (auto && attached && !touching) {
            postDelayed(flipper, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Done in dispatch rather than onTouchEvent, so the pause also applies when a child page
        // consumes the touch.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                schedule();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                schedule();
                break;
        }
        // The event is always passed on; the flag only affects flipping.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared before schedule() so the pending flip is removed and not posted again while off
        // the window.
        attached = false;
        schedule();
        super.onDetachedFromWindow();
    }
}
