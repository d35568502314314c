// Stand-in for the com.baoyz.swipemenulistview library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows open a menu of buttons (made by the SwipeMenuCreator) on a horizontal
 * swipe. A button click goes to the OnMenuItemClickListener with the row's adapter position
 * (header views not counted). One menu is open at a time; a touch elsewhere closes it.
 * Each adapter row is wrapped in a SwipeMenuLayout, which is also the view item clicks report.
 */
public class SwipeMenuListView extends ListView {
    /** The menu sits right of the row and opens on a swipe to the left (the only direction). */
    public static final int DIRECTION_LEFT = 1;

    public interface OnMenuItemClickListener {
        /**
         * @return true keeps the menu open, false closes it
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final int TOUCH_NONE = 0, TOUCH_SWIPE = 1, TOUCH_CLOSING = 2, TOUCH_VERTICAL = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int swipeDirection = DIRECTION_LEFT;
    private final int touchSlop;

    private SwipeMenuLayout openLayout;
    private SwipeMenuLayout touchLayout;
    private int touchState;
    private float downX, downY;
    private int downOffset;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setSwipeDirection(int direction) {
        this.swipeDirection = direction;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openLayout = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout layout, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        if (!keepOpen) {
            layout.close();
            if (openLayout == layout) {
                openLayout = null;
            }
        }
    }

    // ******************** touch ********************

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (touchState == TOUCH_CLOSING) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_SWIPE || startSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (touchState == TOUCH_CLOSING) {
            // The touch that closed a menu does nothing else.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchState = TOUCH_NONE;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_SWIPE || startSwipe(ev)) {
                    drag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == TOUCH_SWIPE) {
                    settle();
                    touchState = TOUCH_NONE;
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        touchLayout = layoutAt((int) downX, (int) downY);
        if (openLayout != null && openLayout.isOpen()
                && !(touchLayout == openLayout && downX >= openLayout.getRight() + openLayout.getOffset())) {
            // A touch outside the open menu's buttons closes it.
            openLayout.close();
            openLayout = null;
            touchLayout = null;
            touchState = TOUCH_CLOSING;
        }
        downOffset = touchLayout == null ? 0 : touchLayout.getOffset();
    }

    private SwipeMenuLayout layoutAt(int x, int y) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SwipeMenuLayout && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return (SwipeMenuLayout) child;
            }
        }
        return null;
    }

    /**
     * Decides, once the finger has moved past the touch slop, whether this touch swipes a row.
     */
    private boolean startSwipe(MotionEvent ev) {
        if (touchState != TOUCH_NONE || touchLayout == null || !touchLayout.hasMenu()
                || swipeDirection != DIRECTION_LEFT) {
            return false;
        }
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        if (dy > touchSlop && dy >= dx) {
            touchState = TOUCH_VERTICAL;
            return false;
        }
        if (dx > touchSlop && dx > dy) {
            touchState = TOUCH_SWIPE;
            downX = ev.getX();
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Ends the list's own handling of this touch (pressed row, long press, click).
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
            return true;
        }
        return false;
    }

    private void drag(MotionEvent ev) {
        int offset = (int) (downOffset + ev.getX() - downX);
        offset = Math.max(-touchLayout.getMenuWidth(), Math.min(0, offset));
        touchLayout.setOffset(offset);
    }

    /** On release the row opens fully if more than half the menu shows, else closes. */
    private void settle() {
        if (touchLayout.getOffset() < -touchLayout.getMenuWidth() / 2) {
            touchLayout.open();
            if (openLayout != null && openLayout != touchLayout) {
                openLayout.close();
            }
            openLayout = touchLayout;
        } else {
            touchLayout.close();
            if (openLayout == touchLayout) {
                openLayout = null;
            }
        }
    }

    // ******************** adapter ********************

    /**
     * Wraps every row view of the app's adapter in a SwipeMenuLayout with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout ? (SwipeMenuLayout) convertView : null;
            View content = adapter.getView(position, layout == null ? null : layout.getContentView(), parent);
            if (content.getParent() instanceof SwipeMenuLayout) {
                // The adapter handed back a view that already has its row.
                layout = (SwipeMenuLayout) content.getParent();
            } else {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(content, menu, SwipeMenuListView.this);
            }
            layout.setPosition(position);
            // A rebound row starts closed.
            layout.close();
            if (openLayout == layout) {
                openLayout = null;
            }
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
