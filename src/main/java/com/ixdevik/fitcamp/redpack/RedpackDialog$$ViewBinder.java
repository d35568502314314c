/*
 * Connects the red-packet dialog's layout to its fields and click handlers for ButterKnife. bind
 * lets the parent binder run first. It then looks up each required view by id and casts it into
 * the matching field of the target dialog. It also attaches listeners that call open, openers and
 * cancel. unbind runs the parent's unbind, then clears the same five fields so the dialog no
 * longer holds its views.
 */
package com.ixdevik.fitcamp.redpack;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder;

public class RedpackDialog$$ViewBinder<T extends RedpackDialog> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the inflated
    // view, so every id here must exist in the dialog's layout.
    view = finder.findRequiredView(source, R.id.sender_avatar, "field 'ivSenderAvatar'");
    target.ivSenderAvatar = finder.castView(view, R.id.sender_avatar, "field 'ivSenderAvatar'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'tvSenderName'");
    target.tvSenderName = finder.castView(view, R.id.sender_name, "field 'tvSenderName'");
    view = finder.findRequiredView(source, R.id.redpack_word, "field 'tvWord'");
    target.tvWord = finder.castView(view, R.id.redpack_word, "field 'tvWord'");
    view = finder.findRequiredView(source, R.id.redpack_open, "field 'btnOpen' and method 'open'");
    target.btnOpen = finder.castView(view, R.id.redpack_open, "field 'btnOpen'");
    // A debouncing listener ignores repeated taps in quick succession, so a double tap does not
    // start two open requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.open();
      }
    });
    view = finder.findRequiredView(source, R.id.redpack_see_openers, "field 'btnSee' and method 'openers'");
    target.btnSee = finder.castView(view, R.id.redpack_see_openers, "field 'btnSee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.openers();
      }
    });
    // The cancel button only gets a listener and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivSenderAvatar = null;
    target.tvSenderName = null;
    target.tvWord = null;
    target.btnOpen = null;
    target.btnSee = null;
  }
}
