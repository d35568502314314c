/*
 * Connects a PlanAgreementFrg's agreement text view and check box to the views found in the
 * source. Clicks on the check box go through a debouncing listener to the fragment's onClick, and
 * unbind clears both fields.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanAgreementFrg$$ViewBinder<T extends PlanAgreementFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_agreement, "field 'txtAgree'");
    target.txtAgree = finder.castView(view, R.id.txt_agreement, "field 'txtAgree'");
    // One lookup of the checker view serves both the checkBox field and the click listener, so a
    // layout without that id fails the binding for both.
    view = finder.findRequiredView(source, R.id.checker, "field 'checkBox' and method 'onClick'");
    target.checkBox = finder.castView(view, R.id.checker, "field 'checkBox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtAgree = null;
    target.checkBox = null;
  }
}
