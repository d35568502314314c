/*
 * Binds the required list view to CompletedPlanFrg.listView, failing with the field description if
 * the layout lacks it. unbind clears the field again.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class CompletedPlanFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.plan.CompletedPlanFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {

    target.listView = null;
  }
}
