/*
 * Wires the form fragment's three value labels and three tap areas from its inflated layout. bind
 * looks up each id in the source view and fails with the quoted field or method name if it is
 * absent. It casts the labels into the fragment's fields and attaches click listeners that call
 * pickWeight, pickFat and pickMuscle. unbind clears only the three label fields and leaves the
 * listeners on the views.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanFormFrg$$ViewBinder<T extends PlanFormFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only labels the error raised when this id is missing from the layout.
    view = finder.findRequiredView(source, R.id.txt_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.txt_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.txt_fat, "field 'tvFat'");
    target.tvFat = finder.castView(view, R.id.txt_fat, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.txt_muscle, "field 'tvMuscle'");
    target.tvMuscle = finder.castView(view, R.id.txt_muscle, "field 'tvMuscle'");
    view = finder.findRequiredView(source, R.id.layout_weight, "method 'pickWeight'");
    // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a double
    // tap opens one picker dialog rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.pickWeight();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_fat, "method 'pickFat'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.pickFat();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_muscle, "method 'pickMuscle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.pickMuscle();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvWeight = null;
    target.tvFat = null;
    target.tvMuscle = null;
  }
}
