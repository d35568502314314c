/*
 * A tab strip bound to a ViewPager. setViewPager registers a page listener and builds one TextView
 * per page inside a horizontal LinearLayout, which is the single child of this scroll view. Page
 * scroll callbacks store the current page and the swipe fraction, scroll the strip so the active
 * tab stays visible, and request a redraw. onDraw then paints the indicator, underline and
 * dividers from that shared state. Selected state is set when the tabs are built and whenever the
 * pager reports a new page, and a tap only asks the pager to switch, so the pager alone decides
 * the current page.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;

/**
 * ViewPager 的标签条: 每页一个文字标签 (PagerAdapter.getPageTitle), 点标签翻页, 当前页的标签处于
 * selected 状态 (文字颜色、背景可用 selector), 翻页时指示条跟着滑, 标签多时横向滚动让当前标签可见。
 * 属性 (styleable PagerSlidingTabStrip, 前缀 psts):
 * IndicatorColor/IndicatorHeight 指示条, ShowIndicator 是否画, ShortIndicator 只和文字一样宽;
 * UnderlineColor/UnderlineHeight 底线; DividerColor/DividerPadding/HasDivider 标签间竖线;
 * TabPaddingLeftRight 标签左右内边距; ScrollOffset 滚动时当前标签离左边的距离; Padding 整排标签两端的留白;
 * TabBackground 标签背景, TabBgLeft/TabBgMiddle/TabBgRight 分别给首、中、尾标签的背景 (分段按钮样式, 优先);
 * ShouldExpand 标签等分宽度; TextAllCaps 大写。文字大小和颜色取 android:textSize / android:textColor。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /** 下面 obtainStyledAttributes 用的下标 0、1 依此顺序 (id 升序) */
    private static final int[] ATTRS = new int[]{
            android.R.attr.textSize,
            android.R.attr.textColor
    };

    /**
     * Holds the tabs in page order: child i is the tab for page i, because buildTabs clears it
     * first and addTab inserts at i. scrollToChild, updateSelection and onDraw all rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;
    /**
     * Tab count taken from the adapter. It is 0 until setViewPager runs or when the adapter is
     * null, and every child lookup is bounded by it.
     */
    private int tabCount;
    /** 指示条所在页和向下一页滑过的比例 */
    private int currentPosition;
    private float currentOffset;
    /**
     * Last scroll x applied, so scrollToChild skips calls that would not move the strip.
     */
    private int lastScrollX;

    private int indicatorColor;
    private int underlineColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int scrollOffset;
    /**
     * Background resource ids; 0 means the attribute was not set.
     */
    private int tabBackground;
    private int tabBgLeft;
    private int tabBgMiddle;
    private int tabBgRight;
    private boolean shouldExpand;
    private boolean textAllCaps;
    private boolean showIndicator;
    private boolean shortIndicator;
    private boolean hasDivider;
    private int tabTextSize;
    private ColorStateList tabTextColor;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A position past the last built tab has no child, and getChildAt would return null
            // below.
            if (position >= tabCount) {
                return;
            }
            currentPosition = position;
            currentOffset = positionOffset;
            // The scroll offset is the swipe fraction of the current tab's width. For example, 0.5
            // across a 200px tab scrolls 100px past its left edge.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            // Redraws so the indicator follows the swipe.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the swipe settles, the strip snaps to the resting tab with no fractional
            // offset.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container must exist before init, because init adds it as the only child.
        tabsContainer = new LinearLayout(context);
        init(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabsContainer = new LinearLayout(context);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Fill viewport makes the row at least as wide as the strip, so shouldExpand can split the
        // width evenly when there are few tabs.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; clearing the flag lets the indicator, underline and
        // dividers be drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        // Reads android:textSize and android:textColor by their index in ATTRS. A missing color
        // gives null, which is replaced below with a grey default.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tabTextSize = a.getDimensionPixelSize(0, (int) sp(14));
        tabTextColor = a.getColorStateList(1);
        a.recycle();
        if (tabTextColor == null) {
            tabTextColor = ColorStateList.valueOf(0xff666666);
        }

        a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xff666666);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1a000000);
        int dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1a000000);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, (int) dp(3));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, (int) dp(1));
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, (int) dp(12));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, (int) dp(24));
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, (int) dp(52));
        // This padding goes on both ends of the tab row, not on the strip itself.
        int padding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsPadding, 0);
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        tabBgLeft = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBgLeft, 0);
        tabBgMiddle = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBgMiddle, 0);
        tabBgRight = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBgRight, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
        showIndicator = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShowIndicator, true);
        shortIndicator = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShortIndicator, false);
        hasDivider = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsHasDivider, true);
        a.recycle();

        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(dividerColor);
        // The width is at least 1px, so dividers stay visible where dp(1) is below one pixel
        // (0.75px at 0.75 density).
        dividerPaint.setStrokeWidth(Math.max(1, dp(1)));

        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setPadding(padding, 0, padding, 0);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * 绑定 pager (须已设好 adapter), 按它的页建标签
     */
    public void setViewPager(ViewPager pager) {
        // Detaches from the previous pager so its page changes no longer move this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The pager must be non-null here.
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    private void buildTabs() {
        // Rebuilds from scratch, so calling setViewPager again after the adapter changes refreshes
        // the titles and the count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        // Starts from the pager's current page with no partial swipe, so the indicator sits
        // exactly under that tab.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        updateSelection(currentPosition);
        // Posted because the new tabs have no layout positions yet; scrolling now would read their
        // getLeft() as 0.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        // The size was read in pixels, so it is applied as pixels to avoid scaling it a second
        // time.
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setTextColor(tabTextColor);
        tab.setAllCaps(textAllCaps);
        tab.setPadding(tabPadding, 0, tabPadding, 0);

        // The first and last tabs use the left and right drawables only when there are at least
        // two tabs, and inner tabs use the middle one. Each falls back to tabBackground when its
        // own id is 0. A single tab fails all three tests (position 0 is not > 0) and gets
        // tabBackground.
        int bg = tabBackground;
        if (tabCount > 1 && position == 0 && tabBgLeft != 0) {
            bg = tabBgLeft;
        } else if (tabCount > 1 && position == tabCount - 1 && tabBgRight != 0) {
            bg = tabBgRight;
        } else if (position > 0 && position < tabCount - 1 && tabBgMiddle != 0) {
            bg = tabBgMiddle;
        }
        if (bg != 0) {
            tab.setBackgroundResource(bg);
        }

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only changes the pager page; the selection and the indicator then update through
                // pageListener.
                pager.setCurrentItem(position);
            }
        });

        // With shouldExpand, zero width plus weight 1 splits the row evenly. Otherwise each tab is
        // as wide as its text plus tabPadding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabCount; i++) {
            // Drives the selected state that the tab's text color and background selectors react
            // to.
            tabsContainer.getChildAt(i).setSelected(i == position);
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabCount) {
            return;
        }
        // The target is the tab's left edge plus the swipe offset, pulled back by scrollOffset;
        // page 0 at rest stays at its own left edge. For example, a tab at left 300 with offset 50
        // and scrollOffset 156 gives scrollX 194.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // There is nothing to draw before tabs exist, and drawing is skipped in the layout editor
        // preview.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        if (showIndicator) {
            float[] cur = indicatorBounds(currentPosition);
            float left = cur[0];
            float right = cur[1];
            // 滑向下一页时在两个标签之间插值
            if (currentOffset > 0f && currentPosition < tabCount - 1) {
                float[] next = indicatorBounds(currentPosition + 1);
                // Linear blend toward the next tab. At offset 0.25, moving from a tab spanning
                // 0–200 to one spanning 200–360, left is 50 and right is 240.
                left = currentOffset * next[0] + (1f - currentOffset) * left;
                right = currentOffset * next[1] + (1f - currentOffset) * right;
            }
            rectPaint.setColor(indicatorColor);
            canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
        }

        if (underlineHeight > 0) {
            rectPaint.setColor(underlineColor);
            // Spans the tab row's width, including its end padding.
            canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        }

        if (hasDivider) {
            // Draws one divider at the right edge of each tab except the last, inset by
            // dividerPadding from the top and bottom.
            for (int i = 0; i < tabCount - 1; i++) {
                View tab = tabsContainer.getChildAt(i);
                float x = tab.getRight();
                canvas.drawLine(x, dividerPadding, x, height - dividerPadding, dividerPaint);
            }
        }
    }

    /**
     * 第 position 个标签下指示条的左右 x: 整个标签宽, 或 (shortIndicator) 只有文字宽
     */
    private float[] indicatorBounds(int position) {
        TextView tab = (TextView) tabsContainer.getChildAt(position);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (shortIndicator) {
            // Measured with the tab's own paint at its applied text size, then centered on the
            // tab's midpoint.
            float textW = tab.getPaint().measureText(tab.getText().toString());
            float center = (left + right) / 2f;
            left = center - textW / 2f;
            right = center + textW / 2f;
        }
        return new float[]{left, right};
    }
}
