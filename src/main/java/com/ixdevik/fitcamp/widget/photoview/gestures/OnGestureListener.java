/*
 * Callbacks for detected gestures: drag deltas, fling start point with velocities, and scaling
 * about a focus point.
 */
package com.ixdevik.fitcamp.widget.photoview.gestures;

public interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX,
                 float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
