/*
 * Binds the rating bar and comment field of the coach rating dialog, and routes the cancel and
 * submit buttons to methods that take no arguments, so the clicked view is dropped. unbind nulls
 * the two view fields after the base fields are cleared.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class CoachStarDlg$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.CoachStarDlg> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so BaseDialog's fields are bound before this dialog's views.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.dlg_rating, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.dlg_rating, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.rating_text, "field 'edtRating'");
    target.edtRating = finder.castView(view, R.id.rating_text, "field 'edtRating'");
    // cancel and submit take no view parameter, so the debounced listeners call them without
    // passing the clicked view.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the buttons hold just listeners.
    super.unbind(target);
    target.ratingBar = null;
    target.edtRating = null;
  }
}
