/*
 * Binds SloganDialog's dlg_whole view to its no-argument onClick, so tapping the dialog background
 * dismisses it. No fields are bound, so unbind only delegates to the parent binder.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class SloganDialog$$ViewBinder<T extends SloganDialog> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
