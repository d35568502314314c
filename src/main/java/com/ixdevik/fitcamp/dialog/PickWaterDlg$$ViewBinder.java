/*
 * Connects a PickWaterDlg to its inflated layout. bind looks up the container and the three
 * pickers as required views and casts them into the dialog's fields. It then attaches debounced
 * click listeners that send three views to cancel and the confirm button to confirm. unbind clears
 * the four view fields after the base binder. PickWaterDlg calls bind before initPickers, which
 * uses these fields.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PickWaterDlg$$ViewBinder<T extends PickWaterDlg> extends BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder sets up whatever BaseDialog binds before the subclass fields and listeners
    // are set.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description if the id is missing from the source
    // view, so every view below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.dlg_picker_scroller_group, "field 'pickerGroup'");
    target.pickerGroup = finder.castView(view, R.id.dlg_picker_scroller_group, "field 'pickerGroup'");
    view = finder.findRequiredView(source, R.id.dlg_picker_1, "field 'mlPikcer'");
    target.mlPikcer = finder.castView(view, R.id.dlg_picker_1, "field 'mlPikcer'");
    view = finder.findRequiredView(source, R.id.dlg_picker_other, "field 'otherPicker'");
    target.otherPicker = finder.castView(view, R.id.dlg_picker_other, "field 'otherPicker'");
    view = finder.findRequiredView(source, R.id.dlg_picker_units, "field 'unitsPicker'");
    target.unitsPicker = finder.castView(view, R.id.dlg_picker_units, "field 'unitsPicker'");
    // Three different views share cancel, and the dialog's cancel decides by id which of them
    // dismiss.
    view = finder.findRequiredView(source, R.id.dlg_whole, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_frame, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(v);
      }
    });
    // Only this view reaches confirm, which computes the amount, notifies the listener and
    // dismisses.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm(v);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only the view fields are nulled here; the click listeners stay attached to the views
    // themselves.
    target.pickerGroup = null;
    target.mlPikcer = null;
    target.otherPicker = null;
    target.unitsPicker = null;
  }
}
