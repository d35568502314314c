/*
 * Draws a white point-line chart: one column per x label, horizontal grid rows labelled with y
 * steps, a polyline, and a black circle showing each value. setXlabelsAndValues computes the
 * rounded y range, inflates and binds the layout, and builds the labels, grid lines and circles.
 * onLayout then turns each non-null value into pixel coordinates, refills the point list handed to
 * the polygon, and moves each circle onto its point. A null value keeps an empty column, so column
 * indices stay aligned with value indices.
 */
package com.ixdevik.fitcamp.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PointLineChart extends FrameLayout
{
	private static final float TEXT_SIZE_NORMAL = 12;
	private static final int TEXT_COLOR_LEVEL_4 = R.color.txt_lvl_4;
	private static final int LINE_COLOR = R.color.line_color;
	private static final int SIZE_MATCH = -1;
	private static final int POINT_RADIUS = FormatUtil.pixOfDip(10);
	private static final float TEXT_SIZE_SMALL = 8f;

	@Bind(R.id.chart_x_panel)
	LinearLayout xPanel;
	@Bind(R.id.chart_y_panel)
	LinearLayout yPanel;
	@Bind(R.id.chart_v_lines)
	LinearLayout vLines;
	@Bind(R.id.chart_polygon)
	PolygonLine polygon;
	@Bind(R.id.chart_points)
	LinearLayout vPoints;

	/**
	 * The x labels and values are paired by index, and only the first min(size) pairs are drawn.
	 * Values may be null.
	 */
	private List<Float> _values;
	private List<String> _xLabels;
	private List<Float> _yValues;

	/**
	 * onLayout clears and refills this list in place rather than replacing it, so it stays the
	 * same list object that was passed to polygon.
	 */
	private final List<Point> _points = new ArrayList<Point>();

	public PointLineChart(Context context)
	{
		super(context);
	}

	public PointLineChart(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public PointLineChart(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(21)
	public PointLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// ----------以上为类声明和构造函数-------------

	public void setXlabelsAndValues(List<String> xLabels, List<Float> values)
	{
		// The white background is set even when empty input makes the method return without
		// drawing.
		setBackgroundColor(Color.WHITE);

		if (xLabels == null || xLabels.size() == 0 || values == null || values.size() == 0)
		{
			return;
		}
		this._xLabels = xLabels;
		this._values = values;
		// calculateY must run before addBackgroudLayer, which reads _yValues. Inflate and bind
		// must come before any container is used. removeAllViews keeps a repeated call from
		// stacking a second layout.
		calculateY();

		removeAllViews();
		inflate(getContext(), R.layout.weight_chart, this);

		ButterKnife.bind(this);

		addBackgroudLayer();

		polygon
		.setLineColor(Color.BLACK)
		.setLineW(FormatUtil.pixOfDip(1))
		.setPoints(_points);

		addValuePoints();
	}

	float maxY;
	float minY;

	private void calculateY()
	{
		// Null values are skipped. Example: values 56.3 and 59.2 give minY 56 and maxY 60,
		// interval 1, and labels 60, 59, 58, 57, 56. All-equal values such as 58.0 give 58 and 58,
		// so maxY is widened to 60 and the interval becomes 0.5 rather than zero.
		maxY = 0;
		minY = 1000;

		for (Float v : _values)
		{
			if (v != null)
			{
				if (v > maxY)
				{
					maxY = v;
				}
				if (v < minY)
				{
					minY = v;
				}
			}
		}

		minY = (float) Math.floor(minY);
		maxY = (float) Math.ceil(maxY);
		if (maxY == minY)
		{
			maxY = minY + 2;
		}

		_yValues = new ArrayList<Float>();
		final float interval = (maxY - minY) / 4; // 纵坐标有五条线,间隔为 (maxY - minY) / 4
		// Counting down from maxY makes the first label and the first grid row the top one.
		for (float value = maxY; value >= minY; value -= interval)
		{
			_yValues.add(value);
		}
	}

	private void addBackgroudLayer()
	{
		for (int i = 0; i < _yValues.size(); i++)
		{
			yPanel.addView(makeXYLabel(String.format("%.1f", _yValues.get(i))),
			new LinearLayout.LayoutParams(SIZE_MATCH, 0, 1));
			vLines.addView(makeVline(), new LinearLayout.LayoutParams(SIZE_MATCH, 0, 1));
		}

		for (int j = 0; j < _xLabels.size(); j++)
		{
			xPanel.addView(makeXYLabel(_xLabels.get(j)), new LinearLayout.LayoutParams(0, SIZE_MATCH, 1));
		}
	}

	private TextView makeXYLabel(String txt)
	{
		TextView tv = new TextView(getContext());
		tv.setText(txt);
		tv.setTextSize(TEXT_SIZE_NORMAL);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(getResources().getColor(TEXT_COLOR_LEVEL_4));
		return tv;
	}

	private View makeVline()
	{
		// A one-pixel line centered vertically in a row that takes an equal share of the height.
		RelativeLayout lay = new RelativeLayout(getContext());
		View line = new View(getContext());
		line.setBackgroundColor(getResources().getColor(LINE_COLOR));

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SIZE_MATCH, 1);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);

		lay.addView(line, lp);

		return lay;
	}

	private void addValuePoints()
	{
		final int count = Math.min(_xLabels.size(), _values.size());

		for (int i = 0; i < count; i++)
		{
			Float v = _values.get(i);
			// A null value still gets an empty column, so child i of vPoints stays index i of
			// _values, which setPointCenter relies on.
			vPoints.addView(v != null ? makePoint(formatVaule(v)) : new RelativeLayout(getContext()),
					new LinearLayout.LayoutParams(0, SIZE_MATCH, 1));
		}
	}

	private View makePoint(String value)
	{
		final CircleTextView tv = new CircleTextView(getContext());
		tv.setBgColor(Color.BLACK);
		tv.setGravity(Gravity.CENTER);
		tv.setText(value);
		tv.setTextSize(TEXT_SIZE_SMALL);
		tv.setTextColor(Color.WHITE);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(POINT_RADIUS * 2, POINT_RADIUS * 2);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);

		RelativeLayout lay = new RelativeLayout(getContext());
		lay.addView(tv, lp);

		return lay;
	}

	private void setPointCenter(int i, Point p)
	{
		if (i < vPoints.getChildCount())
		{
			ViewGroup child = (ViewGroup) vPoints.getChildAt(i);
			View v = (View) child.getChildAt(0);
			// This runs after super.onLayout has positioned the circle, so it overrides only the
			// vertical placement. The horizontal centering in the column is kept.
			v.setTop(p.y - POINT_RADIUS);
			v.setBottom(p.y + POINT_RADIUS);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		if (_xLabels != null && _values != null)
		{
			// 先计算坐标点
			int yLblH = yPanel.getChildAt(0).getMeasuredHeight();
			int xLblW = xPanel.getChildAt(0).getMeasuredWidth();

			_points.clear();
			final int count = Math.min(_xLabels.size(), _values.size());
			for (int j = 0; j < count; j++)
			{
				Float boxed = _values.get(j);
				if (boxed == null)
				{
					continue;
				}
				float value = boxed;

				// Columns share the width equally, so the center of column j lies (j + 0.5) label
				// widths from the left.
				int x = (int) ((j + 0.5) * xLblW);

				// Maps maxY to half a label height below the top and minY to half a label height
				// above the bottom. Example: height 440, label height 40, range 56..60 and value
				// 58 give 20 + 400 * 2 / 4 = 220.
				int y = (int) (yLblH / 2 + ((vLines.getMeasuredHeight() - yLblH) * (maxY - value)) / (maxY - minY));

				Point p = new Point(x, y);
				_points.add(p);

				setPointCenter(j, p);
			}
		}
	}

	private static String formatVaule(float v)
	{
		// Shows at most one decimal and drops trailing zeros: 58.0 gives "58" and 58.34 gives
		// "58.3".
		DecimalFormat df = new DecimalFormat("0");
		df.setMaximumFractionDigits(1);
		return df.format(v);
	}
}
