/*
 * Connects a PlanAgreementFrg to its layout for ButterKnife. bind looks up the agreement text and
 * the checkbox by id, casts them into the target's fields, and sends confirm-button clicks to the
 * target's onClick. unbind clears the two fields.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanAgreementFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.plan.plan.PlanAgreementFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails, naming the quoted field, when the id is not in source.
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgree'");
    target.txtAgree = finder.castView(view, R.id.txt_agreement, "field 'txtAgree'");
    view = finder.findRequiredView(source, R.id.checker, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checker, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared. The click listener stays attached to the confirm button.
   */
  @Override public void unbind(T target) {
    target.txtAgree = null;
    target.checkBox = null;
  }
}
