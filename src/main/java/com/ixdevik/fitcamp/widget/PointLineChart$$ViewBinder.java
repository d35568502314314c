/*
 * Binds the five chart containers of PointLineChart to views already inflated into the source, and
 * clears those references again. bind has to run after the layout is inflated, because every
 * lookup is required.
 */
package com.ixdevik.fitcamp.widget;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PointLineChart$$ViewBinder<T extends com.ixdevik.fitcamp.widget.PointLineChart> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent. castView checks the
    // view's type before the assignment.
    view = (View) finder.findRequiredView(source, R.id.chart_x_panel, "field 'xPanel'");
    target.xPanel = (LinearLayout) finder.castView(view, R.id.chart_x_panel, "field 'xPanel'");
    view = (View) finder.findRequiredView(source, R.id.chart_y_panel, "field 'yPanel'");
    target.yPanel = (LinearLayout) finder.castView(view, R.id.chart_y_panel, "field 'yPanel'");
    view = (View) finder.findRequiredView(source, R.id.chart_v_lines, "field 'vLines'");
    target.vLines = (LinearLayout) finder.castView(view, R.id.chart_v_lines, "field 'vLines'");
    view = (View) finder.findRequiredView(source, R.id.chart_polygon, "field 'polygon'");
    target.polygon = (PolygonLine) finder.castView(view, R.id.chart_polygon, "field 'polygon'");
    view = (View) finder.findRequiredView(source, R.id.chart_points, "field 'vPoints'");
    target.vPoints = (LinearLayout) finder.castView(view, R.id.chart_points, "field 'vPoints'");
  }

  @Override
  public void unbind(T target)
  {
    // Nulling the fields stops the chart from holding on to the inflated views.
    target.xPanel = null;
    target.yPanel = null;
    target.vLines = null;
    target.polygon = null;
    target.vPoints = null;
  }
}
