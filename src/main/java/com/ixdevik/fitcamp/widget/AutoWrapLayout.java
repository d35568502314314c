/*
 * Places children left to right and starts a new row when the next child would reach the right
 * padding edge, with wordSpace pixels between neighbours and rowSpace between rows. onMeasure
 * keeps LinearLayout's width and derives the height by running the same wrap walk that onLayout
 * uses to place children, so the two loops must stay in step.
 */
package com.ixdevik.fitcamp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdevik.fitcamp.R;

/**
 * 功能 ：流式布局
 */
public class AutoWrapLayout extends LinearLayout {
	
	/**
	 * These defaults apply only to the code constructor; the XML constructor overwrites both, with
	 * 0 when an attribute is missing.
	 */
	private int rowSpace = 2;
	private int wordSpace = 2;

	public AutoWrapLayout(Context context) {
		super(context);
	}

	public AutoWrapLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		/*获取自定义样式rowSpace数值和wordSpace数值*/
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoWrapLayout);
		// Index 0 is read as wordSpace and index 1 as rowSpace, so the order must match the
		// attributes of the AutoWrapLayout styleable.
		wordSpace = typedArray.getDimensionPixelOffset(0, 0);
		rowSpace = typedArray.getDimensionPixelOffset(1, 0);
		typedArray.recycle();
	}

	public void setRowSpace(int rowSpace) {
		this.rowSpace = rowSpace;
	}

	public void setWordSpace(int wordSpace) {
		this.wordSpace = wordSpace;
	}
	/*用于调用measureWidth()测量宽度和调用measureHeight()测量高度*/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureWidth(), measureHeight());
	}

	private int measureWidth() {
		int width = getMeasuredWidth();
		return width;
	}
	/*测量高度*/
	private int measureHeight() {
		int width = measureWidth();
		int contentW = width - getPaddingRight();
		int count = getChildCount();
		int rowY = getPaddingTop();
		int posX = getPaddingLeft();
		int rowHeight = 0;
		for (int k = 0; k < count; k++) {
			View childView = getChildAt(k);
			// A zero spec is UNSPECIFIED, so each child measures at its natural size whatever the
			// row width; onLayout reuses these sizes.
			childView.measure(0, 0);
			int childW = childView.getMeasuredWidth();
			rowHeight = maxInt(rowHeight, childView.getMeasuredHeight());
			// Example: with contentW 100, left padding 0, wordSpace 2 and widths 60 then 50, the
			// first child sits at x 0 and posX becomes 62; 62 + 50 = 112 reaches 100, so the
			// second starts a new row at x 0. rowHeight is never reset, so each row step uses the
			// tallest child seen so far.
			if (posX + childW >= contentW) {
				rowY += rowHeight + rowSpace;
				posX = getPaddingLeft();
			}
			posX += childW + wordSpace;
		}
		// With no children the height is top padding + rowSpace + bottom padding.
		return rowY + rowHeight + rowSpace + getPaddingBottom();
	}
	/*获取最大值*/
	private static int maxInt(int a, int b) {
		return a < b ? b : a;
	}
	/*为子View布局*/
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int contentW = width - getPaddingRight();
		int count = getChildCount();
		int posX = getPaddingLeft();
		int posY = getPaddingTop();
		int rowHeight = 0;
		for (int k = 0; k < count; k++) {
			View childView = getChildAt(k);
			int pw = childView.getMeasuredWidth();
			rowHeight = maxInt(rowHeight, childView.getMeasuredHeight());
			if (posX + pw >= contentW) {
				posY += rowHeight + rowSpace;
				posX = getPaddingLeft();
			}
			// Each child gets the height of the tallest child laid out so far, not its own
			// measured height.
			childView.layout(posX, posY, posX + pw, posY + rowHeight);
			posX += pw + wordSpace;
		}
	}
}
