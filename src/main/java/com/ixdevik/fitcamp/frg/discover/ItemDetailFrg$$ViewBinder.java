/*
 * Connects the view with id list_view to an ItemDetailFrg's mListView field when bind runs, and
 * clears that field in unbind. The required lookup fails if the layout lacks the id.
 */
package com.ixdevik.fitcamp.frg.discover;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class ItemDetailFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.discover.ItemDetailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
