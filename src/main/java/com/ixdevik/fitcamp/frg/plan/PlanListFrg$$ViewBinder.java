/*
 * Wires the plan list's pull-to-refresh frame and list view from the inflated layout into
 * PlanListFrg's fields, failing with the quoted field name if either id is missing; unbind clears
 * both fields.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PlanListFrg$$ViewBinder<T extends PlanListFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plans_ptr_frame, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.plans_ptr_frame, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.plan_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.plan_list, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
