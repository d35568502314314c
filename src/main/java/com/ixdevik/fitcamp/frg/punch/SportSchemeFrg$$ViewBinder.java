/*
 * Binds SportSchemeFrg's mListView to the view with id frg_sports_scheme_listView found in the
 * source, failing when that view is missing, and sets the field back to null on unbind.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;

import com.ixdevik.fitcamp.R;

public class SportSchemeFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.punch.SportSchemeFrg> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_sports_scheme_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.frg_sports_scheme_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
