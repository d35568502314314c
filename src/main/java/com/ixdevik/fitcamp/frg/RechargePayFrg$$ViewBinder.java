/*
 * Wires the recharge fragment's amount text and payment radio group into its fields. It routes
 * debounced clicks on the confirm button to commit, and unbind clears the two fields.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class RechargePayFrg$$ViewBinder<T extends RechargePayFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_amount, "field 'tvAmount'");
    target.tvAmount = finder.castView(view, R.id.pay_amount, "field 'tvAmount'");
    view = finder.findRequiredView(source, R.id.pay_group, "field 'payGroup'");
    target.payGroup = finder.castView(view, R.id.pay_group, "field 'payGroup'");
    // The confirm button is looked up only to attach the listener; it has no field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvAmount = null;
    target.payGroup = null;
  }
}
