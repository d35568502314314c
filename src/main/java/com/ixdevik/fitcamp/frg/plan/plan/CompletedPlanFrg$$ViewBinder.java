/*
 * Binds the layout's listView into CompletedPlanFrg's listView field when the fragment binds its
 * root view, and sets the field back to null on unbind.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class CompletedPlanFrg$$ViewBinder<T extends CompletedPlanFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
