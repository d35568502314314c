/*
 * Wires FinanceFenFrg to its layout. It puts the value text and the pager into fields. The three
 * tab texts go into the texts array and also become click targets for jumpAll, jumpIncom and
 * jumpPay. unbind clears the fields again.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class FinanceFenFrg$$ViewBinder<T extends FinanceFenFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_fen, "field 'text_fen'");
    target.text_fen = finder.castView(view, R.id.text_fen, "field 'text_fen'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.text_all, "method 'jumpAll'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpAll();
      }
    });
    view = finder.findRequiredView(source, R.id.text_income, "method 'jumpIncom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpIncom();
      }
    });
    view = finder.findRequiredView(source, R.id.text_pay, "method 'jumpPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpPay();
      }
    });
    // The array order is all, income, pay, which matches pager positions 0 to 2 that select and
    // the jump methods rely on.
    target.texts = ButterKnife.Finder.arrayOf(finder.<TextView>findRequiredView(source, R.id.text_all, "field 'texts'"), finder.<TextView>findRequiredView(source, R.id.text_income, "field 'texts'"), finder.<TextView>findRequiredView(source, R.id.text_pay, "field 'texts'"));
  }

  /**
   * Only the field references are cleared here; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.text_fen = null;
    target.pager = null;
    target.texts = null;
  }
}
