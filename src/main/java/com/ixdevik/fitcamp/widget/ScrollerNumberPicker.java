/*
 * A vertical wheel picker. offset, the scroll distance from item 0 to the center line, is the one
 * state shared by drawing, touch and animation, and the selected index is offset / unitHeight
 * rounded. Drags move offset through scrollTo, which clamps it and fires selecting when the
 * rounded index changes. On release a fling or a snap starts in the Scroller, and computeScroll
 * feeds each step back through scrollTo. A fling that runs out ends with a snap to the nearest
 * item, and a finished snap reports endSelect, so a gesture that completes settles exactly on an
 * item.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.ixdevik.fitcamp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直滚动一列文字, 中间两条线之间的一项为选中项。
 * 滚动中选中项变化时回调 selecting, 停稳后回调 endSelect (id 为下标)。
 * 属性 (styleable NumberPicker): normalTextColor/normalTextSize 普通项, selecredTextColor/
 * selecredTextSize 选中项, unitHight 每项高度 (不给则按控件高度均分 itemNumber 份), itemNumber 可见项数,
 * lineColor 选中框线色, maskHight 上下边渐隐区高度, noEmpty 不停在空文字项上, isEnable 能否滚动。
 */
public class ScrollerNumberPicker extends View {

    public interface OnSelectListener {
        /** 停稳 */
        void endSelect(int id, String text);

        /** 滚动中经过 */
        void selecting(int id, String text);
    }

    /**
     * Snap animation length in milliseconds.
     */
    private static final int SNAP_DURATION = 200;

    /**
     * At IDLE, computeScroll ignores the Scroller. FLING chains into a snap when it ends, and SNAP
     * ends with endSelect.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FLING = 1;
    private static final int STATE_SNAP = 2;

    /**
     * Own copy of the items: setData copies the caller's list, so later changes to that list are
     * not seen.
     */
    private final List<String> data = new ArrayList<String>();
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private int unitHeight;
    /**
     * True when unitHight was given. Otherwise unitHeight is recomputed from the view height in
     * onSizeChanged.
     */
    private final boolean unitFixed;
    private int itemNumber;
    private int maskHeight;
    private boolean noEmpty;
    private boolean enable;

    /** 第 0 项到中线的滚动距离, 选中项 = offset / unitHeight 四舍五入 */
    private int offset;
    /**
     * Rounded index of offset, kept in sync by scrollTo and setSelected. It is compared against so
     * that selecting fires only on a change.
     */
    private int selected;
    private OnSelectListener listener;

    private final Scroller scroller;
    private int state = STATE_IDLE;
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * downY is the press position, used for the touch-slop test. lastY is the previous event's y,
     * used for incremental drag deltas.
     */
    private float downY;
    /**
     * Becomes true once the finger has moved beyond touchSlop; until then the gesture counts as a
     * tap.
     */
    private boolean moved;
    private final int touchSlop;
    private final int minFling;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberPicker);
        normalPaint.setColor(a.getColor(R.styleable.NumberPicker_normalTextColor, 0xff999999));
        normalPaint.setTextSize(a.getDimension(R.styleable.NumberPicker_normalTextSize, sp(14)));
        selectedPaint.setColor(a.getColor(R.styleable.NumberPicker_selecredTextColor, 0xff333333));
        selectedPaint.setTextSize(a.getDimension(R.styleable.NumberPicker_selecredTextSize, sp(18)));
        unitFixed = a.hasValue(R.styleable.NumberPicker_unitHight);
        unitHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_unitHight, (int) dp(40));
        itemNumber = a.getInt(R.styleable.NumberPicker_itemNumber, 5);
        linePaint.setColor(a.getColor(R.styleable.NumberPicker_lineColor, 0xffdddddd));
        // -1 when absent, which makes the fade zone default to one row height in onDraw.
        maskHeight = a.getDimensionPixelSize(R.styleable.NumberPicker_maskHight, -1);
        noEmpty = a.getBoolean(R.styleable.NumberPicker_noEmpty, false);
        enable = a.getBoolean(R.styleable.NumberPicker_isEnable, true);
        a.recycle();

        // Clamped to at least 1, so the division in onSizeChanged and the rounding by unitHeight
        // never divide by zero.
        if (itemNumber < 1) {
            itemNumber = 1;
        }
        if (unitHeight < 1) {
            unitHeight = 1;
        }
        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(Math.max(1, dp(1)));

        scroller = new Scroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFling = vc.getScaledMinimumFlingVelocity();
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /* ********************************************************** */

    public void setData(List<String> list) {
        // Stops any running animation so it cannot scroll against the new list.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Keeps the old index, clamped to the new size. For example, index 7 with a new list of 3
        // items becomes 2.
        setSelected(selected);
        // Width depends on the widest item text, so a new layout is needed.
        requestLayout();
    }

    /**
     * 直接选中第 index 项, 不回调
     */
    public void setDefault(int index) {
        scroller.forceFinished(true);
        state = STATE_IDLE;
        setSelected(index);
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void setSelected(int index) {
        // With an empty list, min gives -1 and max lifts it to 0, so the index and offset both
        // become 0.
        selected = Math.max(0, Math.min(index, data.size() - 1));
        offset = selected * unitHeight;
        invalidate();
    }

    private String textAt(int index) {
        // Out-of-range indexes read as empty text, which noEmpty also treats as empty.
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }

    private int maxOffset() {
        // Offset of the last item; it is 0 for an empty or single-item list.
        return Math.max(0, (data.size() - 1) * unitHeight);
    }

    /* ********************************************************** */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textW = 0;
        for (String s : data) {
            // The widest text is measured with the selected paint, the one used for the centered
            // item.
            textW = Math.max(textW, selectedPaint.measureText(s));
        }
        int w = (int) textW + getPaddingLeft() + getPaddingRight();
        // Tall enough for itemNumber rows, for example 5 rows of 40dp plus padding.
        int h = unitHeight * itemNumber + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!unitFixed) {
            // Rows split the content height evenly, for example 200px of content and 5 items gives
            // 40px. The animation stops and offset is recomputed so the same item stays centered
            // at the new row height.
            int contentH = h - getPaddingTop() - getPaddingBottom();
            unitHeight = Math.max(1, contentH / itemNumber);
            scroller.forceFinished(true);
            state = STATE_IDLE;
            offset = selected * unitHeight;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int top = getPaddingTop();
        final int bottom = getHeight() - getPaddingBottom();
        final float centerY = (top + bottom) / 2f;
        final float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        // Fade zone height is maskHight when given (0 turns fading off), otherwise one row.
        final int fade = maskHeight >= 0 ? maskHeight : unitHeight;
        final int cur = Math.round(offset / (float) unitHeight);

        for (int i = 0; i < data.size(); i++) {
            // Item i sits i rows below the center, shifted up by offset. For example, offset 80
            // with 40px rows puts item 2 on the center line.
            float y = centerY + i * unitHeight - offset;
            // Skips items more than one row outside the content area.
            if (y < top - unitHeight || y > bottom + unitHeight) {
                continue;
            }
            Paint p = i == cur ? selectedPaint : normalPaint;
            int color = p.getColor();
            // 上下渐隐: 离边越近越淡
            float edge = Math.min(y - top, bottom - y);
            if (fade > 0 && edge < fade) {
                // Alpha scales linearly with the distance to the nearer edge. An item half the
                // fade zone from the edge gets half its color's alpha, and beyond the edge the
                // ratio clamps to 0.
                float ratio = Math.max(0f, edge / fade);
                p.setAlpha((int) (Color.alpha(color) * ratio));
            }
            Paint.FontMetrics fm = p.getFontMetrics();
            // The baseline is shifted by the midpoint of ascent and descent so the text is
            // vertically centered on y.
            canvas.drawText(data.get(i), centerX, y - (fm.ascent + fm.descent) / 2, p);
            // Restores the full color, because setAlpha changed the shared paint.
            p.setColor(color);
        }

        // Two lines one row apart frame the center item.
        float half = unitHeight / 2f;
        canvas.drawLine(getPaddingLeft(), centerY - half, getWidth() - getPaddingRight(), centerY - half, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + half, getWidth() - getPaddingRight(), centerY + half, linePaint);
    }

    /* ********************************************************** */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves disabled or empty pickers' touches to other views.
        if (!enable || data.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                state = STATE_IDLE;
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = downY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && Math.abs(event.getY() - downY) > touchSlop) {
                    moved = true;
                }
                if (moved) {
                    // Dragging down makes the y delta positive, which lowers offset and brings
                    // earlier items to the center.
                    scrollTo((int) (offset - (event.getY() - lastY)));
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    velocityTracker.computeCurrentVelocity(1000);
                    int vy = (int) velocityTracker.getYVelocity();
                    if (Math.abs(vy) > minFling) {
                        state = STATE_FLING;
                        // The velocity is negated because offset grows as the content moves up.
                        // The fling range is limited to the first through the last item.
                        scroller.fling(0, offset, 0, -vy, 0, 0, 0, maxOffset());
                        invalidate();
                    } else {
                        snap(Math.round(offset / (float) unitHeight));
                    }
                } else {
                    // 点在哪一项就滚到哪一项
                    float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
                    // The tap's distance from the center, in rows, picks the item. For example,
                    // with 40px rows and item 3 centered (offset 120), a tap 80px below the center
                    // rounds 200/40 to item 5.
                    snap(Math.round((event.getY() - centerY + offset) / unitHeight));
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture still settles on the nearest item.
                snap(Math.round(offset / (float) unitHeight));
                recycleTracker();
                break;
        }
        return true;
    }

    private void recycleTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 移到 y (限在首尾项之间), 选中项变了就回调 selecting
     */
    private void scrollTo(int y) {
        offset = Math.max(0, Math.min(y, maxOffset()));
        int cur = Math.round(offset / (float) unitHeight);
        if (cur != selected) {
            selected = cur;
            if (listener != null) {
                listener.selecting(selected, textAt(selected));
            }
        }
        invalidate();
    }

    /**
     * 平滑停到 index 项 (noEmpty 时改停最近的非空项), 停稳后 endSelect
     */
    private void snap(int index) {
        // Clamps first. With noEmpty, the nearest non-empty item is then searched, with the
        // earlier item winning a tie.
        index = Math.max(0, Math.min(index, data.size() - 1));
        if (noEmpty) {
            index = nearestNotEmpty(index);
        }
        int dy = index * unitHeight - offset;
        // Already aligned, so it finishes at once; scrollTo syncs selected before endSelect
        // reports it.
        if (dy == 0) {
            state = STATE_IDLE;
            scrollTo(offset);
            notifyEnd();
        } else {
            state = STATE_SNAP;
            // computeScroll drives the animation from here.
            scroller.startScroll(0, offset, 0, dy, SNAP_DURATION);
            invalidate();
        }
    }

    private int nearestNotEmpty(int index) {
        // Widens the search by one step each round, checking below before above. If every item is
        // empty, the index is kept.
        for (int d = 0; d < data.size(); d++) {
            if (index - d >= 0 && !textAt(index - d).isEmpty()) {
                return index - d;
            }
            if (index + d < data.size() && !textAt(index + d).isEmpty()) {
                return index + d;
            }
        }
        return index;
    }

    private void notifyEnd() {
        if (listener != null) {
            listener.endSelect(selected, textAt(selected));
        }
    }

    @Override
    public void computeScroll() {
        if (state == STATE_IDLE) {
            return;
        }
        boolean more = scroller.computeScrollOffset();
        if (more) {
            // Each animation step goes through scrollTo, so selecting fires as items pass the
            // center.
            scrollTo(scroller.getCurrY());
        }
        if (!more || scroller.isFinished()) {
            // A fling can stop between items, so it snaps; a finished snap reports the final item.
            if (state == STATE_FLING) {
                snap(Math.round(offset / (float) unitHeight));
            } else {
                state = STATE_IDLE;
                notifyEnd();
            }
        }
    }
}
