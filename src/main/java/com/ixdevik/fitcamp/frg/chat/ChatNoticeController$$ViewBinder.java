/*
 * Connects a notice controller to its notice layout. It stores the text and button views and sends
 * button taps, debounced, to btnClicked. unbind clears both fields.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ChatNoticeController$$ViewBinder<T extends ChatNoticeController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_notice, "field 'txtNotice'");
    target.txtNotice = finder.castView(view, R.id.txt_notice, "field 'txtNotice'");
    // findRequiredView fails at bind time, naming the field in the message, if the button id is
    // missing.
    view = finder.findRequiredView(source, R.id.btn_notice, "field 'btnNotice' and method 'btnClicked'");
    target.btnNotice = finder.castView(view, R.id.btn_notice, "field 'btnNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.txtNotice = null;
    target.btnNotice = null;
  }
}
