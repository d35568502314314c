/*
 * Connects the address-editing dialog's fields and click handlers to its inflated views. bind
 * first runs the parent binding, then looks up each required view by id, stores it on the target
 * and attaches click handlers for confirm and exit. unbind clears the stored fields. Because every
 * lookup is required, bind must run after the layout is inflated.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class EditAddressDlg$$ViewBinder<T extends EditAddressDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The description text is what the finder reports if the view with this id is missing, and it
    // names both the field and the method that depend on it.
    view = finder.findRequiredView(source, R.id.dlg_edit_address_confirm, "field 'confirm' and method 'confirmDismiss'");
    target.confirm = finder.castView(view, R.id.dlg_edit_address_confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmDismiss();
      }
    });
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.phoneNumber, "field 'phone'");
    target.phone = finder.castView(view, R.id.phoneNumber, "field 'phone'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.dlg_frame, "field 'dlgFrame'");
    target.dlgFrame = finder.castView(view, R.id.dlg_frame, "field 'dlgFrame'");
    // The exit view only gets a click handler and is not stored, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.exit, "method 'exit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.confirm = null;
    target.name = null;
    target.phone = null;
    target.address = null;
    target.dlgFrame = null;
  }
}
