/*
 * A RelativeLayout that reports its height changes after the first layout to a single listener, as
 * shrink (1) or grow (2).
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 高度变化时通知的 RelativeLayout。窗口 adjustResize 时软键盘弹出/收起会改变它的高度,
 * 由此得知键盘状态。
 */
public class ResizeRelativeLayout extends RelativeLayout {

    /** stateChange 的参数: 变矮 (键盘弹出) */
    private static final int STATE_SHRINK = 1;
    /** stateChange 的参数: 变高 (键盘收起) */
    private static final int STATE_GROW = 2;

    public interface ResizeListener {
        /**
         * @param state 1 变矮 (键盘弹出), 2 变高 (键盘收起)
         */
        void stateChange(int state);
    }

    /**
     * Only one listener is kept: setting another replaces it, and null stops notifications.
     */
    private ResizeListener resizeListener;

    public ResizeRelativeLayout(Context context) {
        super(context);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setResizeListener(ResizeListener l) {
        this.resizeListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局 (oldh 为 0) 和高度没变的不算
        if (resizeListener != null && oldh != 0 && h != oldh) {
            // Width changes alone never notify, since only h and oldh are compared.
            resizeListener.stateChange(h < oldh ? STATE_SHRINK : STATE_GROW);
        }
    }
}
