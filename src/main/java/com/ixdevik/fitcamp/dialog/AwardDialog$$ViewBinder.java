/*
 * Binds AwardDialog's image view and attaches both its tap and long-press handlers to that same
 * view, after the superclass binds BaseDialog's views.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class AwardDialog$$ViewBinder<T extends AwardDialog> extends BaseDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = (View) finder.findRequiredView(source, R.id.advert_img, "field 'iv', method 'cancel', and method 'showSaveSheet'");
    target.iv = (ImageView) finder.castView(view, R.id.advert_img, "field 'iv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The long-press listener returns showSaveSheet's result; returning true marks the long press
    // consumed, so releasing the finger does not also fire the tap that dismisses the dialog.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.showSaveSheet(
        );
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.iv = null;
  }
}
