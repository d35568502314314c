/*
 * Copies the views of an inflated cart row into a ShoppingCartAdapter.Holder and later clears
 * them. ButterKnife.bind(h, view) in ShoppingCartAdapter reaches this class through the Holder's
 * type. bind looks up the six ids in turn, and findRequiredView fails with the quoted field name
 * if the layout lacks any of them, so a layout edit must keep every id. unbind nulls the same six
 * fields.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixdevik.fitcamp.R;

public class ShoppingCartAdapter$Holder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.ShoppingCartAdapter.Holder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
    // castView casts to the field's declared type, here ImageView, so a view of another class
    // under this id throws at this point and names the field.
    target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
    view = finder.findRequiredView(source, R.id.image_goods, "field 'image_goods'");
    target.image_goods = finder.castView(view, R.id.image_goods, "field 'image_goods'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_specification, "field 'text_specification'");
    target.text_specification = finder.castView(view, R.id.text_specification, "field 'text_specification'");
    view = finder.findRequiredView(source, R.id.text_present_price, "field 'text_present_price'");
    target.text_present_price = finder.castView(view, R.id.text_present_price, "field 'text_present_price'");
    view = finder.findRequiredView(source, R.id.text_number, "field 'text_number'");
    target.text_number = finder.castView(view, R.id.text_number, "field 'text_number'");
  }

  @Override public void unbind(T target) {
    target.image_select = null;
    target.image_goods = null;
    target.text_title = null;
    target.text_specification = null;
    target.text_present_price = null;
    target.text_number = null;
  }
}
