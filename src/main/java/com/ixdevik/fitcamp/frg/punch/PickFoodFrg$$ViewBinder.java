/*
 * Binds the nine view fields of PickFoodFrg from a layout, and clears them again. bind() looks up
 * each view by its resource ID in the given source and casts it to the field's type. Because every
 * lookup goes through findRequiredView, a layout without one of these IDs makes binding fail
 * rather than leave a field null. unbind() drops every reference so the fragment does not hold
 * views after they are gone.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PickFoodFrg$$ViewBinder<T extends PickFoodFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each ID is fetched first and then cast to the field's declared type; the quoted field text is
   * only used in error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_normal, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview_normal, "field 'listView'");
    view = finder.findRequiredView(source, R.id.listView_custom, "field 'custom_listView'");
    target.custom_listView = finder.castView(view, R.id.listView_custom, "field 'custom_listView'");
    view = finder.findRequiredView(source, R.id.search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.pick_food_rg, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.pick_food_rg, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.layout_button, "field 'layout_button'");
    target.layout_button = finder.castView(view, R.id.layout_button, "field 'layout_button'");
    view = finder.findRequiredView(source, R.id.food_pick_yellow, "field 'tvYellow'");
    target.tvYellow = finder.castView(view, R.id.food_pick_yellow, "field 'tvYellow'");
    view = finder.findRequiredView(source, R.id.layout_normalFood, "field 'layout_normal'");
    target.layout_normal = finder.castView(view, R.id.layout_normalFood, "field 'layout_normal'");
    view = finder.findRequiredView(source, R.id.layout_customFood, "field 'layout_custom'");
    target.layout_custom = finder.castView(view, R.id.layout_customFood, "field 'layout_custom'");
    view = finder.findRequiredView(source, R.id.textView_addFood, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.textView_addFood, "field 'tvAdd'");
  }

  /**
   * Clears the same nine fields set in bind, so none of them keeps a detached view alive.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.custom_listView = null;
    target.searchView = null;
    target.radioGroup = null;
    target.layout_button = null;
    target.tvYellow = null;
    target.layout_normal = null;
    target.layout_custom = null;
    target.tvAdd = null;
  }
}
