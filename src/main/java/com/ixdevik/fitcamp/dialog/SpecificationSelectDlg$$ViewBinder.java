/*
 * Connects SpecificationSelectDlg to its layout. bind fills four view fields and routes clicks
 * from seven views to three dialog methods; unbind nulls the fields after the parent binder
 * releases its own. Reduce and add share setNumber, which tells them apart by view id. The confirm
 * view calls confirm with no argument. The outer container, the close icon and the content panel
 * all call close, which decides from the id whether to dismiss.
 */
package com.ixdevik.fitcamp.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class SpecificationSelectDlg$$ViewBinder<T extends com.ixdevik.fitcamp.dialog.SpecificationSelectDlg> extends com.ixdevik.fitcamp.dialog.BaseDialog$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted description when dlg_select_specification lacks the
    // id. castView fails when the view cannot be cast to the field's type, for example when
    // wrap_specification is not an AutoWrapTextGroup.
    view = finder.findRequiredView(source, R.id.image_goods, "field 'image_goods'");
    target.image_goods = finder.castView(view, R.id.image_goods, "field 'image_goods'");
    view = finder.findRequiredView(source, R.id.wrap_specification, "field 'wrap_specification'");
    target.wrap_specification = finder.castView(view, R.id.wrap_specification, "field 'wrap_specification'");
    view = finder.findRequiredView(source, R.id.edit_number, "field 'edit_number'");
    target.edit_number = finder.castView(view, R.id.edit_number, "field 'edit_number'");
    view = finder.findRequiredView(source, R.id.text_present_price, "field 'text_present_price'");
    target.text_present_price = finder.castView(view, R.id.text_present_price, "field 'text_present_price'");
    view = finder.findRequiredView(source, R.id.text_reduce, "method 'setNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNumber(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_add, "method 'setNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.setNumber(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_confirm, "method 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.relative_dlg, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
    // linear_content has its own listener, so a tap on the panel is consumed here and does not
    // reach the outer relative_dlg, whose tap would dismiss the dialog.
    view = finder.findRequiredView(source, R.id.linear_content, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image_goods = null;
    target.wrap_specification = null;
    target.edit_number = null;
    target.text_present_price = null;
  }
}
