/*
 * Touch gesture detector contract: it consumes MotionEvents, reports scaling or dragging, and
 * notifies a listener.
 */
package com.ixdevik.fitcamp.widget.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);

}
