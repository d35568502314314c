/*
 * Generated binder for the check-out form. It finds the weight and height labels, the segmented
 * sport-base group and the shape and tag grids, and casts each one to its field type. It also
 * attaches click listeners on the height row, the weight row and the commit text that call
 * selectHeight, selectWeight and commit. If any id is missing, binding fails with the quoted field
 * or method name. unbind nulls the five view fields, and the click listeners stay attached to the
 * views.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.InsideGridView;

import info.hoang8f.android.segmented.SegmentedGroup;

public class CheckOutFrg$$ViewBinder<T extends CheckOutFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_weight, "field 'wgtText'");
    target.wgtText = (TextView) finder.castView(view, R.id.text_weight, "field 'wgtText'");
    view = finder.findRequiredView(source, R.id.text_height, "field 'hgtText'");
    target.hgtText = (TextView) finder.castView(view, R.id.text_height, "field 'hgtText'");
    // The segmented group comes from a library; CheckOutFrg reads its radio children by position.
    view = finder.findRequiredView(source, R.id.sports_basement_segmented, "field 'spGroup'");
    target.spGroup = (SegmentedGroup) finder.castView(view, R.id.sports_basement_segmented, "field 'spGroup'");
    view = finder.findRequiredView(source, R.id.grid_shape, "field 'spGrid'");
    target.spGrid = (InsideGridView) finder.castView(view, R.id.grid_shape, "field 'spGrid'");
    view = finder.findRequiredView(source, R.id.grid_tag, "field 'tagGrid'");
    target.tagGrid = (InsideGridView) finder.castView(view, R.id.grid_tag, "field 'tagGrid'");
    view = finder.findRequiredView(source, R.id.linear_height, "method 'selectHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectHeight();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_weight, "method 'selectWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectWeight();
      }
    });
    // Debounced, so quick repeated taps on commit are dropped instead of each one starting a
    // submit.
    view = finder.findRequiredView(source, R.id.text_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wgtText = null;
    target.hgtText = null;
    target.spGroup = null;
    target.spGrid = null;
    target.tagGrid = null;
  }
}
