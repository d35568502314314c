/*
 * Shows one TextView inflated from cell_specification for each SkuItem name inside the wrapping
 * layout, and tracks a single selected cell. A cell's view id is its index, which the click
 * handler uses to find the new and the old cell, switch their selected state and report the new
 * index to the registered listener. Text size and colour are read from the standard textSize and
 * textColor attributes when the view is built from XML.
 */
package com.ixdevik.fitcamp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.SkuItem;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能 ：自动换行地多栏TextView
 */
public class AutoWrapTextGroup extends AutoWrapLayout {

	private static final Logger LOG = LoggerFactory.getLogger(AutoWrapTextGroup.class);
	/**
	 * Order matters: the constructor reads index 0 as textSize and index 1 as textColor.
	 */
	private static final int[] ATTRS = new int[]{
		android.R.attr.textSize,
			android.R.attr.textColor
	};
	/**
	 * Fallback in pixels when the XML gives no textSize; tabTextColorStateList stays null when no
	 * textColor is given.
	 */
	private int tabTextSize = 12;
	private ColorStateList tabTextColorStateList = null;

	public AutoWrapTextGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		/*context.obtainStyledAttributes()获取样式属性值*/
		TypedArray typedArray = context.obtainStyledAttributes(attrs, ATTRS);
		tabTextSize = typedArray.getDimensionPixelSize(0, tabTextSize);
		tabTextColorStateList = typedArray.getColorStateList(1);
		typedArray.recycle();

	}

	public int getTabTextSize() {
		return tabTextSize;
	}

	public void setTabTextSize(int tabTextSize) {
		this.tabTextSize = tabTextSize;
	}

	public AutoWrapTextGroup(Context context) {
		this(context, null);
	}

	public void setTexts(ArrayList<SkuItem> skus) {
		// Clearing first makes child positions restart at 0, so they line up with the ids assigned
		// below; skus must not be null.
		removeAllViews();
		curIndex = 0;
		for (int i = 0; i < skus.size(); i++) {
			addSubVidw(skus.get(i).getItemName(),i);
		}

	}

	private void addSubVidw(String text, int k) {
		TextView tv = child(k);
        tv.setText(text);
		addView(tv);
	}


	private void addSubView(String text) {
		TextView tv = child();
		tv.setText(text);
		addView(tv);
	}

	private int curIndex;
	/*将cell_specification.xml转成一个View*/
    private TextView child(final int k) {
		TextView tv = (TextView) View.inflate(getContext(), R.layout.cell_specification, null);
		// The click handler finds cells with getChildAt(id), so ids must equal child positions,
		// and adding other children to this group would break that.
		tv.setId(k);
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// curIndex starts at 0 and setTexts resets it to 0. Clicking the selected cell
				// does nothing. listener must be set before a different cell is clicked.
				if (curIndex != v.getId()) {
					// The new cell is marked selected before the old one is cleared, and curIndex
					// changes before the listener is told. Example: with curIndex 0, a tap on cell
					// 3 selects 3, clears 0, sets curIndex to 3 and calls selectChangeListener(3).
					getChildAt(v.getId()).setSelected(true);
					getChildAt(curIndex).setSelected(false);
					curIndex = v.getId();
					listener.selectChangeListener(curIndex);
				}
			}
		});
		return tv;
	}

	private TextView child() {
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(FormatUtil.pixOfDip(6), 0, 0, 0);
		tv.setLayoutParams(params);
		tv.setSingleLine();
		tv.setTextSize(tabTextSize);
		if (tabTextColorStateList != null) {
			tv.setTextColor(tabTextColorStateList);
		}
		tv.setGravity(Gravity.CENTER);

		setChildBackground(tv, childBgDrawable());
		int pad = FormatUtil.pixOfDip(6);
		tv.setPadding(pad, 0, pad, 0);
		return tv;
	}

	private void setChildBackground(TextView tv, Drawable dr) {
		if (Build.VERSION.SDK_INT >= 16) {
			setBackground16(tv, dr);
		} else {
			setBackground15(tv, dr);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setBackground16(TextView tv, Drawable d) {
		tv.setBackground(d);
	}

	private void setBackground15(TextView tv, Drawable d) {
		tv.setBackgroundDrawable(d);
	}

	private Drawable childBgDrawable() {// 设置圆角的背景色
		float[] rids = new float[8];
		for (int i = 0; i < 8; i++) {
			rids[i] = RADIUS;
		}
		RoundRectShape rs = new RoundRectShape(rids, null, null);
		ShapeDrawable sd = new ShapeDrawable();
		sd.setShape(rs);
		sd.getPaint().setColor(randomColor());
		return sd;
	}

	private static int randomColor() {
		int k = (int) (COLORS.length * Math.random());
		return COLORS[k];
	}

	private static final int RADIUS = FormatUtil.pixOfDip(5);

	private static final int[] COLORS = {
			Color.parseColor("#fe706f"), Color.parseColor("#e687fe"),
			Color.parseColor("#73bc77"), Color.parseColor("#e0bb4c"),
			Color.parseColor("#8a9fed"), Color.parseColor("#ee8ded"),
			Color.parseColor("#eccf80"), Color.parseColor("#9fb9c8"),
			Color.parseColor("#769ebd"), Color.parseColor("#bbd976") };

	/*获取当前Index*/
	public int getCurIndex() {
		// This is the index of the last cell chosen by a tap, or 0 after setTexts and before any
		// tap.
		return curIndex;
	}


	/**
	 * Called only from a cell click, and only when the tapped cell differs from the current one,
	 * with the new index.
	 */
	public interface AutoWrapTextListener{
		public void selectChangeListener(int position);
	}

	private AutoWrapTextListener listener;

	public AutoWrapTextListener getListener() {
		return listener;
	}

	public void setListener(AutoWrapTextListener listener) {
		this.listener = listener;
	}
}
