/*
 * Connects a FoodsPickAdapter.Holder to the views of one food row. bind looks up each of the four
 * required views by id, casts it and stores it in the matching holder field, and unbind clears
 * those fields again.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class FoodsPickAdapter$Holder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.FoodsPickAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field when the id is absent, so the bound
    // row layout must contain all four ids.
    view = (View) finder.findRequiredView(source, R.id.cell_food_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.cell_food_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.cell_food_cal, "field 'tvCal'");
    target.tvCal = (TextView) finder.castView(view, R.id.cell_food_cal, "field 'tvCal'");
    view = (View) finder.findRequiredView(source, R.id.cell_food_unit, "field 'tvUnit'");
    target.tvUnit = (TextView) finder.castView(view, R.id.cell_food_unit, "field 'tvUnit'");
    view = (View) finder.findRequiredView(source, R.id.add_finish, "field 'ivFinish'");
    target.ivFinish = (ImageView) finder.castView(view, R.id.add_finish, "field 'ivFinish'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCal = null;
    target.tvUnit = null;
    target.ivFinish = null;
  }
}
