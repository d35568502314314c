/*
 * Wires the pay page's price label, credit label and credit switch into PlanPayFrg, and connects
 * the switch and the bottom button to switchClicked and surePay. Each id must exist in the layout
 * or bind fails with the quoted name. unbind clears the three fields but not the click listeners.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanPayFrg$$ViewBinder<T extends PlanPayFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_pay_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.plan_pay_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.score_text, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.score_text, "field 'tvScore'");
    // One lookup serves both as the field and as the click source; a Switch toggles before its
    // click listener runs, so switchClicked sees the new checked state.
    view = finder.findRequiredView(source, R.id.score_switch, "field 'aSwitch' and method 'switchClicked'");
    target.aSwitch = finder.castView(view, R.id.score_switch, "field 'aSwitch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.switchClicked();
        }
      });
    // Debounced like the switch, so a quick double tap on the button opens one payment dialog.
    view = finder.findRequiredView(source, R.id.btn_bottom, "method 'surePay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.surePay();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.tvPrice = null;
    target.tvScore = null;
    target.aSwitch = null;
  }
}
