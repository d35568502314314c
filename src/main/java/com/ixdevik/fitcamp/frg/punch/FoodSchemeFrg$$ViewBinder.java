/*
 * Butter Knife binder that finds the pinned-section list view in the inflated layout, casts it and
 * stores it in the fragment's mListView, then sets that field back to null on unbind.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

// Generated code from Butter Knife. Do not modify!
public class FoodSchemeFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.punch.FoodSchemeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field name in its message if the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.frg_food_scheme_listView, "field 'mListView'");
    target.mListView = (PinnedSectionListView) finder.castView(view, R.id.frg_food_scheme_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
