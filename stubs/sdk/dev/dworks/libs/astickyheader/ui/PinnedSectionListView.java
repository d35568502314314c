// Stand-in for the dev.dworks.libs.astickyheader library, NOT the real library (which is not served):
// a small working replacement written from the app's calls.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the header of the section at the top pinned over the rows while they
 * scroll; the next header pushes it up. The adapter names the header rows (SectionAdapter, which
 * SimpleSectionedListAdapter is). Touches on the pinned header go to no row.
 */
public class PinnedSectionListView extends ListView {

    /** An adapter whose rows include section headers. */
    public interface SectionAdapter {
        boolean isSectionHeader(int position);
    }

    private ListAdapter adapter;
    private SectionAdapter sections;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow;
    private final int shadowHeight;

    private View pinnedView;
    private int pinnedType = -1;
    private int pinnedPosition = -1;
    private boolean pinnedShown;
    /** 0, or negative while the next header pushes the pinned one up. */
    private int pinnedTop;
    private boolean touchOnPinned;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x40000000, 0x00000000});
        shadowHeight = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Whether a small shadow is drawn under the pinned header (drawn by default). */
    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        sections = newAdapter instanceof SectionAdapter ? (SectionAdapter) newAdapter : null;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        pinnedView = null;
        pinnedType = -1;
        pinnedPosition = -1;
        pinnedShown = false;
        super.setAdapter(newAdapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        updatePinned();
        if (pinnedShown) {
            int extra = shadowVisible ? shadowHeight : 0;
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTop);
            canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + extra);
            pinnedView.draw(canvas);
            if (shadowVisible) {
                shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(), pinnedView.getHeight() + extra);
                shadow.draw(canvas);
            }
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float top = getPaddingTop() + pinnedTop;
            touchOnPinned = pinnedShown && ev.getY() >= top && ev.getY() < top + pinnedView.getHeight();
        }
        if (touchOnPinned) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchOnPinned = false;
            }
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Finds the section of the first visible row and, unless its header row itself sits in place,
     * makes the pinned copy of that header.
     */
    private void updatePinned() {
        pinnedShown = false;
        if (sections == null || getChildCount() == 0) {
            return;
        }
        int headerCount = getHeaderViewsCount();
        int first = getFirstVisiblePosition() - headerCount;
        int count = adapter.getCount();
        if (first < 0 || first >= count) {
            return;
        }
        int section = first;
        while (section >= 0 && !sections.isSectionHeader(section)) {
            section--;
        }
        if (section < 0) {
            return;
        }
        if (section == first && getChildAt(0).getTop() >= getPaddingTop()) {
            return;
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (pinnedView == null || pinnedPosition != section || pinnedView.getWidth() != width) {
            int type = adapter.getItemViewType(section);
            View convert = type == pinnedType ? pinnedView : null;
            pinnedView = adapter.getView(section, convert, this);
            pinnedType = type;
            pinnedPosition = section;
            ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
        }

        // The next visible header pushes the pinned one up.
        pinnedTop = 0;
        for (int i = 1; i < getChildCount(); i++) {
            int p = first + i;
            if (p >= count) {
                break;
            }
            if (sections.isSectionHeader(p)) {
                int limit = getChildAt(i).getTop() - getPaddingTop();
                if (limit < pinnedView.getHeight()) {
                    pinnedTop = limit - pinnedView.getHeight();
                }
                break;
            }
        }
        pinnedShown = true;
    }
}
