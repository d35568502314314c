/*
 * Binds the pull-to-refresh frame and the goods list of the pay success page, and sends clicks on
 * the check-order text to checkOrder. unbind clears both fields.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PaySuccessFrg$$ViewBinder<T extends PaySuccessFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.list_commodity, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_commodity, "field 'listView'");
    // Looked up only to attach its listener, so it has no field. A missing text_check_order still
    // fails at bind with this description.
    view = finder.findRequiredView(source, R.id.text_check_order, "method 'checkOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkOrder();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
