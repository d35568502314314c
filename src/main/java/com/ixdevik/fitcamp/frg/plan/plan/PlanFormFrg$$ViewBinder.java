/*
 * Connects a PlanFormFrg to its inflated layout. bind looks up the three value TextViews and
 * stores them in the fragment's fields, and it wires the three row layouts to the fragment's pick
 * methods through debouncing click listeners. unbind clears the TextView references.
 * findRequiredView fails when an id is missing from the layout, and the quoted text names the
 * field or method the view was meant for.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanFormFrg$$ViewBinder<T extends PlanFormFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.txt_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.txt_fat, "field 'tvFat'");
    target.tvFat = finder.castView(view, R.id.txt_fat, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.txt_muscle, "field 'tvMuscle'");
    target.tvMuscle = finder.castView(view, R.id.txt_muscle, "field 'tvMuscle'");
    view = finder.findRequiredView(source, R.id.layout_weight, "method 'pickWeight'");
    // A debouncing listener drops rapid repeat taps, so a double tap on a row does not open two
    // picker dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickWeight();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fat, "method 'pickFat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickFat();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_muscle, "method 'pickMuscle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickMuscle();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.tvWeight = null;
    target.tvFat = null;
    target.tvMuscle = null;
  }
}
