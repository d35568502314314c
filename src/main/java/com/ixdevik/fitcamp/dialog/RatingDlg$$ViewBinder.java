/*
 * Connects a RatingDlg to its layout. bind looks up the rating bar and the score text as required
 * views and routes both dialog buttons through a debounced listener to onClick. unbind clears the
 * two view fields after the base binder.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class RatingDlg$$ViewBinder<T extends RatingDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder sets up whatever BaseDialog binds before the rating fields and button
    // listeners are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source
    // view.
    view = finder.findRequiredView(source, R.id.dlg_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.dlg_rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.dlg_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.dlg_score, "field 'tvScore'");
    // Both buttons call the same handler, which tells them apart by id.
    view = finder.findRequiredView(source, R.id.dlgbtn_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dlgbtn_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are nulled; the button listeners stay attached to their views.
    target.ratingBar = null;
    target.tvScore = null;
  }
}
