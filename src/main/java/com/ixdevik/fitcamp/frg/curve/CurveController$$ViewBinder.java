/*
 * Connects the eight view fields of a CurveController to views found by id under the given source:
 * the two title texts, the time text, the max and min labels, the PolygonLine, the x-axis label
 * panel and the bottom text. Every lookup is required, so the panel layout must contain all eight
 * ids. unbind sets each field back to null.
 */
package com.ixdevik.fitcamp.frg.curve;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.PolygonLine;

public class CurveController$$ViewBinder<T extends CurveController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_title_left, "field 'txtTitleLeft'");
    target.txtTitleLeft = finder.castView(view, R.id.chart_title_left, "field 'txtTitleLeft'");
    view = finder.findRequiredView(source, R.id.chart_title_right, "field 'txtTitleRight'");
    target.txtTitleRight = finder.castView(view, R.id.chart_title_right, "field 'txtTitleRight'");
    view = finder.findRequiredView(source, R.id.chart_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.chart_time, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.text_max_value, "field 'txtMax'");
    target.txtMax = finder.castView(view, R.id.text_max_value, "field 'txtMax'");
    view = finder.findRequiredView(source, R.id.text_min_value, "field 'txtMin'");
    target.txtMin = finder.castView(view, R.id.text_min_value, "field 'txtMin'");
    // The chart_polygon view must be a PolygonLine, because castView converts it to the field's
    // type.
    view = finder.findRequiredView(source, R.id.chart_polygon, "field 'polygon'");
    target.polygon = finder.castView(view, R.id.chart_polygon, "field 'polygon'");
    view = finder.findRequiredView(source, R.id.chart_x_panel, "field 'xPanel'");
    target.xPanel = finder.castView(view, R.id.chart_x_panel, "field 'xPanel'");
    view = finder.findRequiredView(source, R.id.chart_bottom_right, "field 'txtBottom'");
    target.txtBottom = finder.castView(view, R.id.chart_bottom_right, "field 'txtBottom'");
  }

  @Override public void unbind(T target) {
    target.txtTitleLeft = null;
    target.txtTitleRight = null;
    target.txtTime = null;
    target.txtMax = null;
    target.txtMin = null;
    target.polygon = null;
    target.xPanel = null;
    target.txtBottom = null;
  }
}
