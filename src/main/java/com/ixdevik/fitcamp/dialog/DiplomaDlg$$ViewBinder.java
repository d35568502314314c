/*
 * Binds the diploma image and cancel button of the diploma dialog. A long press on the image calls
 * showSaveSheet, whose boolean result becomes the long-click result, and the cancel button calls
 * cancel through a debounced listener. unbind nulls the image field after the base fields are
 * cleared.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class DiplomaDlg$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.DiplomaDlg> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so BaseDialog's fields are bound before the image.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.diploma_img, "field 'imageView' and method 'showSaveSheet'");
    target.imageView = finder.castView(view, R.id.diploma_img, "field 'imageView'");
    // A plain long-click listener is used here, and showSaveSheet's return value decides whether
    // the long press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(
        View p0
      ) {
        return target.showSaveSheet();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the image is a field; the cancel button holds just a listener.
    super.unbind(target);
    target.imageView = null;
  }
}
