/*
 * Adds the watch button to the group info bindings. bind runs the parent's bindings first, then
 * routes debounced taps on the group_watch view to onWatch. unbind only defers to the parent,
 * since no field is bound here.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class CoachGroupInfoFrg$$ViewBinder<T extends CoachGroupInfoFrg> extends GroupInfoFrg$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.group_watch, "method 'onWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWatch(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

  }
}
