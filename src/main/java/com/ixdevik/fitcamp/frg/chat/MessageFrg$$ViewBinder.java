/*
 * Binds a MessageFrg to its inflated layout. bind looks up four views by id and stores them in the
 * fragment's package-visible fields. It then attaches click listeners to four action views that
 * call onPickImg, onCamera, makeHongbao and makeDashang. unbind clears the stored fields again.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.ResizeRelativeLayout;

public class MessageFrg$$ViewBinder<T extends MessageFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so each id must exist under source. resizeLayout
   * and listView go through castView to take their declared types, while pnlNotice and bottomStub
   * keep the plain View.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.resize_layout, "field 'resizeLayout'");
    target.resizeLayout = finder.castView(view, R.id.resize_layout, "field 'resizeLayout'");
    view = finder.findRequiredView(source, R.id.msg_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.msg_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.notice_panel, "field 'pnlNotice'");
    target.pnlNotice = view;
    view = finder.findRequiredView(source, R.id.bottom_stub, "field 'bottomStub'");
    target.bottomStub = view;
    view = finder.findRequiredView(source, R.id.action_picture, "method 'onPickImg'");
    // ButterKnife's DebouncingOnClickListener drops clicks that follow each other too closely, so
    // a double tap reaches the fragment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPickImg();
      }
    });
    view = finder.findRequiredView(source, R.id.action_photo, "method 'onCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.action_hongbao, "method 'makeHongbao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.makeHongbao();
      }
    });
    view = finder.findRequiredView(source, R.id.action_dashang, "method 'makeDashang'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.makeDashang();
      }
    });
  }

  /**
   * Only the four view fields are nulled here; the listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.resizeLayout = null;
    target.listView = null;
    target.pnlNotice = null;
    target.bottomStub = null;
  }
}
