/*
 * Binds PlanPayFrg to its layout. The price TextView goes into tvPrice, and the bottom button
 * calls surePay through a debouncing listener. unbind clears tvPrice. findRequiredView fails on a
 * missing id and names the intended field or method.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanPayFrg$$ViewBinder<T extends PlanPayFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_pay_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.plan_pay_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'surePay'");
    // Debouncing keeps a quick double tap from opening two payment dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.surePay();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPrice = null;
  }
}
