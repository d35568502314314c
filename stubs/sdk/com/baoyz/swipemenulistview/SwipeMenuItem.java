// Stand-in for the com.baoyz.swipemenulistview library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;

/**
 * One button of a swipe menu: a title on a background.
 */
public class SwipeMenuItem {
    private final Context context;
    private String title;
    private int titleColor = Color.WHITE;
    /** In sp; 0 keeps the default size. */
    private int titleSize;
    /** A drawable or color resource id; 0 = none. */
    private int background;
    /** In pixels; 0 = as wide as the title. */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
    }

    public void setTitleSize(int sp) {
        this.titleSize = sp;
    }

    public void setBackground(int resId) {
        this.background = resId;
    }

    public void setWidth(int px) {
        this.width = px;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }
}
