/*
 * Wires a SendMsgDlg to its inflated layout. bind looks up four views by id and stores them in the
 * dialog's package-visible fields, then attaches click handlers that forward to the dialog's
 * cancel and confirm methods. unbind clears those fields again. The parent binder runs first in
 * both directions.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class SendMsgDlg$$ViewBinder<T extends SendMsgDlg> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Calling the parent first binds the views that BaseDialog declares; if this call were
    // skipped, those views would stay null.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when the layout lacks this id, so
    // dlg_dean_hotline must define every id used here.
    view = finder.findRequiredView(source, R.id.dlg_dean_hotline_image, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.dlg_dean_hotline_image, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.dlg_dean_hotline_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.dlg_dean_hotline_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.msgdlg_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.msgdlg_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.edt_msg_to_dean, "field 'edtMsg'");
    target.edtMsg = finder.castView(view, R.id.edt_msg_to_dean, "field 'edtMsg'");
    // Three ids share cancel, and the dialog tells them apart by the id of the clicked view.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_frame, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ivHead = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.edtMsg = null;
  }
}
