package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

/**
 * Binds BaseDialog's optional frame. Subclass binders call super.bind/unbind first; a dialog
 * without its own binder (SleepDialog and the dialogs that find their views themselves) gets this
 * one from ButterKnife.bind.
 */
public class BaseDialog$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.BaseDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional: layouts without dlg_frame leave frmView null.
    view = finder.findOptionalView(source, R.id.dlg_frame, null);
    target.frmView = view;
  }

  @Override public void unbind(T target) {
    target.frmView = null;
  }
}
