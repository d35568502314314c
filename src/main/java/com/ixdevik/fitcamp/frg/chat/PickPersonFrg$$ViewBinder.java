/*
 * Binds the list_view id to PickPersonFrg.listView, throwing if the view is absent or is not a
 * ListView, and sets the field back to null on unbind.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PickPersonFrg$$ViewBinder<T extends PickPersonFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
