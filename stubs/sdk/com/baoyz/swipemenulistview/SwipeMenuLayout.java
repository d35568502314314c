// Stand-in for the com.baoyz.swipemenulistview library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package com.baoyz.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * One row of a SwipeMenuListView: the adapter's row view (content) with the menu buttons to its
 * right. A left swipe shifts both left so the menu shows.
 */
public class SwipeMenuLayout extends ViewGroup {
    private final View contentView;
    private final LinearLayout menuView;
    private final SwipeMenu menu;
    private int position;
    /** How far the content is shifted: 0 closed, -menu width open. */
    private int offset;

    SwipeMenuLayout(View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(contentView.getContext());
        this.contentView = contentView;
        this.menu = menu;

        menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            // Each button here is a TextView with only the title, colour, size and background,
            // unlike the library, whose menu item can also show an icon above the title.
            TextView btn = new TextView(getContext());
            btn.setGravity(Gravity.CENTER);
            btn.setText(item.getTitle());
            btn.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            if (item.getBackground() != 0) {
                btn.setBackgroundResource(item.getBackground());
            }
            int w = item.getWidth() > 0 ? item.getWidth() : LinearLayout.LayoutParams.WRAP_CONTENT;
            menuView.addView(btn, new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.MATCH_PARENT));
            final int index = i;
            btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
        }

        addView(contentView);
        addView(menuView);
    }

    /**
     * The row view the adapter made.
     */
    public View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean hasMenu() {
        return menuView.getChildCount() > 0;
    }

    int getMenuWidth() {
        return menuView.getMeasuredWidth();
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset != 0;
    }

    /**
     * Jumps straight to the open offset and redraws at once, unlike the library, whose row scrolls
     * open and shut with an animation.
     */
    void open() {
        setOffset(-getMenuWidth());
    }

    void close() {
        setOffset(0);
    }

    void setOffset(int newOffset) {
        if (newOffset != offset) {
            offset = newOffset;
            placeChildren();
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams lp = contentView.getLayoutParams();
        int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
        int heightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lpHeight);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            contentView.measure(widthMeasureSpec, heightSpec);
        } else {
            contentView.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.EXACTLY), heightSpec);
        }
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(contentView.getMeasuredWidth(), height);
        // A row narrower than before may leave an open offset beyond the menu.
        if (offset < -menuView.getMeasuredWidth()) {
            offset = -menuView.getMeasuredWidth();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        contentView.layout(offset, 0, offset + w, h);
        menuView.layout(w + offset, 0, w + offset + menuView.getMeasuredWidth(), h);
    }
}
