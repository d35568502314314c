/*
 * Puts one optional touch listener in front of EditText's own touch handling.
 */
package com.ixdevik.fitcamp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 可旁听触摸的输入框: 触摸事件先给 watcher 看, watcher 返回 true 时事件就此消费,
 * 否则照常交给 EditText (弹键盘、移光标)
 */
public class WatchableEditText extends EditText {

    private View.OnTouchListener touchWatcher;

    public WatchableEditText(Context context) {
        super(context);
    }

    public WatchableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null removes the watcher.
     */
    public void setTouchWatcher(View.OnTouchListener watcher) {
        this.touchWatcher = watcher;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs before the field's own handling for every event; with no watcher set, touches
        // behave exactly as in EditText.
        if (touchWatcher != null && touchWatcher.onTouch(this, event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
