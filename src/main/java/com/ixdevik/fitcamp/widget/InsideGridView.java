/*
 * A GridView that never scrolls by itself: each measure pass gives the grid an unbounded AT_MOST
 * height, so it reports the full height of all its rows. The enclosing scrolling parent then does
 * the scrolling, and the width spec passes through unchanged.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 不滚动的 GridView: 高度按全部行量出, 用在 ScrollView / ListView 里
 */
public class InsideGridView extends GridView {

    public InsideGridView(Context context) {
        super(context);
    }

    public InsideGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsideGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加最大可用值 (低两位留给 mode), GridView 就会量出所有行的总高
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
