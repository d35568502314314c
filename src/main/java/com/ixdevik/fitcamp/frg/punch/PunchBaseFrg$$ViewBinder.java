/*
 * Binds the list container and bottom button of a PunchBaseFrg from its layout and sends taps on
 * that button to bottomClicked. unbind clears both fields. findRequiredView fails when an id is
 * missing, so the layout must hold both views.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class PunchBaseFrg$$ViewBinder<T extends PunchBaseFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_container, "field 'listContainer'");
    target.listContainer = finder.castView(view, R.id.list_container, "field 'listContainer'");
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'bottomClicked'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    // DebouncingOnClickListener ignores repeated clicks that arrive before it is re-enabled on the
    // main thread, so a quick double tap reaches bottomClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bottomClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listContainer = null;
    target.btnBottom = null;
  }
}
