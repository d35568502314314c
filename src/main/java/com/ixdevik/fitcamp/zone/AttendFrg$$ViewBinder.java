/*
 * Binds the list view found by frg_attend_list in source into the fragment's listView, and nulls
 * it on unbind.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class AttendFrg$$ViewBinder<T extends AttendFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_attend_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.frg_attend_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
