/*
 * Binds the required list view of a TimelineFrg when ButterKnife binds the fragment's root view,
 * and clears that field on unbind.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class TimelineFrg$$ViewBinder<T extends TimelineFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
