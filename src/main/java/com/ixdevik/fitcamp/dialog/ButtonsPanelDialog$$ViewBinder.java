/*
 * Binds the action panel and close button to the panel dialog's fields, and routes the close, food
 * and sports buttons to its single onClick through debouncing click listeners. unbind nulls the
 * two fields after the base fields are cleared.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ButtonsPanelDialog$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.ButtonsPanelDialog> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so BaseDialog's own fields are bound before these.
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.pop_action_panel, "field 'panel'");
    target.panel = finder.castView(view, R.id.pop_action_panel, "field 'panel'");
    // Close, food and sports all forward to the same onClick, which records the view so
    // willDismiss can branch on its id; only the close button is also kept in a field.
    view = finder.findRequiredView(source, R.id.pop_btn_close, "field 'btnClose' and method 'onClick'");
    target.btnClose = finder.castView(view, R.id.pop_btn_close, "field 'btnClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_btn_food_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pop_btn_sports_icon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only panel and btnClose are fields; the food and sports buttons hold just listeners.
    super.unbind(target);
    target.panel = null;
    target.btnClose = null;
  }
}
