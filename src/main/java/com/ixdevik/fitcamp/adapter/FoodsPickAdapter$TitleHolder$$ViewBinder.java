/*
 * Fills the single title field of a FoodsPickAdapter.TitleHolder from the row's cell_food_title
 * view, failing if that id is absent; unbind sets the field back to null.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class FoodsPickAdapter$TitleHolder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.FoodsPickAdapter.TitleHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cell_food_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.cell_food_title, "field 'tvTitle'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
  }
}
