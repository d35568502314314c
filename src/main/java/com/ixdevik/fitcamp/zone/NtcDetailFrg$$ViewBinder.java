/*
 * Binds the list_view widget found in the source to the fragment's listView field, and sets that
 * field back to null on unbind so the fragment no longer holds the view.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class NtcDetailFrg$$ViewBinder<T extends NtcDetailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
