/*
 * Connects the chart fragment's fields and click handlers to views from its layout. bind looks up
 * each required view by id in the given source and stores five of them on the target. It also
 * attaches click listeners that forward taps from the four period tabs to tabClicked, and from two
 * buttons to setUpWeighter and setUpInput. unbind clears only the stored fields; the listeners
 * stay on the views.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class TrainChartFrg$$ViewBinder<T extends TrainChartFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is a required-view call, so a layout lacking one of these ids stops binding with
    // the quoted description naming the field or method that needed it.
    view = finder.findRequiredView(source, R.id.root_linear, "field 'rootLinear'");
    target.rootLinear = view;
    view = finder.findRequiredView(source, R.id.frg_train_analysis, "field 'analysePanel'");
    target.analysePanel = view;
    view = finder.findRequiredView(source, R.id.train_curve_weight, "field 'curveWeight'");
    target.curveWeight = view;
    view = finder.findRequiredView(source, R.id.train_curve_fat, "field 'curveFat'");
    target.curveFat = view;
    view = finder.findRequiredView(source, R.id.train_curve_muscle, "field 'curveMuscle'");
    target.curveMuscle = view;
    // All four tabs share one handler, and tabClicked tells them apart by the id of the view it is
    // passed.
    view = finder.findRequiredView(source, R.id.chart_tab_week, "method 'tabClicked'");
    // ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap on a tab reaches tabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_tab_month, "method 'tabClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_tab_season, "method 'tabClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.chart_tab_year, "method 'tabClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.tabClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.intelligent_weigher, "method 'setUpWeighter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setUpWeighter();
      }
    });
    view = finder.findRequiredView(source, R.id.manipulate_input, "method 'setUpInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.setUpInput();
      }
    });
  }

  /**
   * Only the five view fields are nulled, and the target must not use them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.rootLinear = null;
    target.analysePanel = null;
    target.curveWeight = null;
    target.curveFat = null;
    target.curveMuscle = null;
  }
}
