/*
 * Generated binder for the body check form. It looks up the height, weight and target text views
 * and the body-shape grid, and casts each one to its field type. It also attaches click listeners
 * that call pickHeight, pickWeight and commit on the fragment. If any id is missing, binding fails
 * with the quoted field or method name. unbind nulls the four view fields but leaves the click
 * listeners on the views.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.InsideGridView;

public class BodyCheckFrg$$ViewBinder<T extends BodyCheckFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.person_height, "field 'tvHeight'");
    target.tvHeight = (TextView) finder.castView(view, R.id.person_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.person_weight, "field 'tvWeight'");
    target.tvWeight = (TextView) finder.castView(view, R.id.person_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.person_target, "field 'tvTarget'");
    target.tvTarget = (TextView) finder.castView(view, R.id.person_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.check_body_shape, "field 'gridView'");
    target.gridView = (InsideGridView) finder.castView(view, R.id.check_body_shape, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.check_layout_height, "method 'pickHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.check_layout_weight, "method 'pickWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pickWeight();
      }
    });
    // The debouncing listener ignores taps that come in quick succession, so one press normally
    // starts one upload.
    view = finder.findRequiredView(source, R.id.check_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvTarget = null;
    target.gridView = null;
  }
}
