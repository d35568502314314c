/*
 * Drives a reusable chart panel with a title, a current value and time, max and min labels, a
 * PolygonLine curve, and either a row of x-axis labels or a single bottom text. The constructor
 * binds the views and styles the line, so the panel passed in must already contain every bound id.
 * setDataSource shows the texts and maps each CurveVO value to a pixel point between max and min,
 * while clearChartData resets the chart. showBottomText and showBottomLabels swap which bottom row
 * is visible.
 */
package com.ixdevik.fitcamp.frg.curve;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.curve.CurveVO;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.ixdevik.fitcamp.widget.PolygonLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘制曲线的通用控制器
 */
public class CurveController {

    public CurveController(View panel, int bgResId, int titleId) {
        // Views are bound first because the following lines already use txtTitleLeft and polygon.
        ButterKnife.bind(this, panel);
        panel.setBackgroundResource(bgResId);
        txtTitleLeft.setText(titleId);
        polygon.setLineColor(FORE_COLOR).setRadius(POINT_RADIUS).setLineW(FormatUtil.pixOfDip(1));
    }

    private static final int FORE_COLOR = 0xffffffff;
    private static final int POINT_RADIUS = FormatUtil.pixOfDip(4);

    @Bind(R.id.text_max_value)
    TextView txtMax;
    @Bind(R.id.text_min_value)
    TextView txtMin;
    @Bind(R.id.chart_polygon)
    PolygonLine polygon;
    @Bind(R.id.chart_x_panel)
    LinearLayout xPanel;
    @Bind(R.id.chart_bottom_right)
    TextView txtBottom;
    @Bind(R.id.chart_title_left)
    TextView txtTitleLeft;
    @Bind(R.id.chart_title_right)
    TextView txtTitleRight;
    @Bind(R.id.chart_time)
    TextView txtTime;

    /**
     * 展示底部文字，并隐藏x坐标轴标签
     */
    public void showBottomText(String text) {
        xPanel.setVisibility(View.GONE);
        txtBottom.setVisibility(View.VISIBLE);
        txtBottom.setText(text);
    }

    /**
     * 展示底部坐标轴文字标签
     */
    public void showBottomLabels() {
        txtBottom.setVisibility(View.GONE);
        xPanel.setVisibility(View.VISIBLE);
    }

    public void setBottomLabels(ArrayList<String> labels) {
        xPanel.removeAllViewsInLayout();
        if (!ListUtil.isEmpty(labels)) {
            // Each label after the first is preceded by a weight-1 Space, so the leftover width is
            // shared equally and the first and last labels sit at the panel edges; three labels
            // get two equal gaps. Null or empty labels leave the panel empty.
            for (int i = 0; i < labels.size(); i++) {
                if (i != 0) {
                    Space space = new Space(xPanel.getContext());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    xPanel.addView(space, lp);
                }
                TextView tv = new TextView(xPanel.getContext());
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                tv.setTextColor(0xffffffff);
                tv.setTextSize(xPanel.getResources().getInteger(R.integer.txt_size_4));
                tv.setText(labels.get(i));
                xPanel.addView(tv);
            }
        }
    }

    public void clearChartData() {
        txtMax.setText("0");
        txtMin.setText("0");
        polygon.setPoints(null);
        polygon.invalidate();
    }

    public void setDataSource(String curValue, String time, String max, String min, ArrayList<? extends CurveVO> data) {
        txtTitleRight.setText(curValue);
        txtTime.setText(time);
        txtMax.setText(max);
        txtMin.setText(min);
        // max and min are shown as given and also parsed to floats to scale the curve.
        renderCurve(TypeSafer.parseFloat(max), TypeSafer.parseFloat(min), data);
    }

    /**
     * Reads the polygon's measured size, so it yields useful points only after the view has been
     * laid out.
     */
    private void renderCurve(float max, float min, ArrayList<? extends CurveVO> data) {
        // The width is split into data.size() - 1 gaps so the first and last points sit at the
        // edges like the bottom labels; with width 210, radius 5 and four values, x runs 5 to 205.
        final float xLblW = (float) (polygon.getMeasuredWidth() - POINT_RADIUS * 2) / Math.max(1, data.size() - 1);
        final float panelH = polygon.getMeasuredHeight() - POINT_RADIUS * 2;
        List<Point> points = new ArrayList<Point>(data.size());
        for (int j = 0; j < data.size(); j++) {
            float value = data.get(j).getValue();
            int x = POINT_RADIUS + (int) (j * xLblW);
            // A value equal to max lands at the top (y = radius) and one equal to min at the
            // bottom; with height 110, radius 5, max 80, min 60 and value 70, panelH is 100 and y
            // = 5 + 10 * 100 / 20 = 55.
            int y = POINT_RADIUS + (int) ((max - value) * panelH / (max - min));
            Point p = new Point(x, y);
            points.add(p);
        }
        polygon.setPoints(points);
        polygon.invalidate();
    }
}
