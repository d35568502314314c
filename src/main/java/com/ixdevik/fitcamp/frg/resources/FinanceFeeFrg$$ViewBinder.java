/*
 * Connects FinanceFeeFrg to its layout. It stores text_fee and pager, sends clicks on the three
 * tab text views to jumpAll, jumpIncom and jumpPay through debounced listeners, and collects the
 * same three views into texts. unbind clears the stored fields.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class FinanceFeeFrg$$ViewBinder<T extends FinanceFeeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_fee, "field 'text_fee'");
    target.text_fee = finder.castView(view, R.id.text_fee, "field 'text_fee'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    // The tab views are looked up twice: once here for click handling and once below to build the
    // texts array.
    view = finder.findRequiredView(source, R.id.text_all, "method 'jumpAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpAll();
      }
    });
    view = finder.findRequiredView(source, R.id.text_income, "method 'jumpIncom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpIncom();
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay, "method 'jumpPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.jumpPay();
      }
    });
    // The array order is all, income, pay, which matches the page indices 0, 1 and 2 that select
    // and the pager use.
    target.texts = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.text_all, "field 'texts'"), (TextView) finder.findRequiredView(source, R.id.text_income, "field 'texts'"), (TextView) finder.findRequiredView(source, R.id.text_pay, "field 'texts'"));
  }

  @Override public void unbind(T target) {
    target.text_fee = null;
    target.pager = null;
    target.texts = null;
  }
}
