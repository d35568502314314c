/*
 * Binds the finance screen: the fee and credit text views are stored on the target and also made
 * clickable, and the recharge button gets a click listener; unbind drops the two stored views.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class FinanceFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.user.FinanceFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both the stored field and the click source, so tapping the figure opens
    // its detail screen.
    view = finder.findRequiredView(source, R.id.finance_fee, "field 'tvFee' and method 'jumpFinanceFee'");
    target.tvFee = finder.castView(view, R.id.finance_fee, "field 'tvFee'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.jumpFinanceFee();
      }
    });
    view = finder.findRequiredView(source, R.id.finance_fen, "field 'tvFen' and method 'jumpFinanceFen'");
    target.tvFen = finder.castView(view, R.id.finance_fen, "field 'tvFen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.jumpFinanceFen();
      }
    });
    // The recharge button is only a click target and is never stored on the target.
    view = finder.findRequiredView(source, R.id.btn_recharge, "method 'jumpCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.jumpCharge();
      }
    });
  }

  /**
   * Only the two fields are cleared; listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.tvFee = null;
    target.tvFen = null;
  }
}
