/*
 * Connects CommodityDetailFrg to its inflated layout. bind looks up each required view by id,
 * casts it to the target field's type and stores it, then attaches click listeners that forward to
 * selectSize, call, joinCart and buyCommodity. unbind clears the stored view fields, while the
 * click listeners stay on the views.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class CommodityDetailFrg$$ViewBinder<T extends CommodityDetailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted description if the id is absent from
    // source, so every id used here must exist in the layout passed to bind.
    view = finder.findRequiredView(source, R.id.image_head, "field 'image_head'");
    target.image_head = finder.castView(view, R.id.image_head, "field 'image_head'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_origin, "field 'text_origin'");
    target.text_origin = finder.castView(view, R.id.text_origin, "field 'text_origin'");
    view = finder.findRequiredView(source, R.id.text_present, "field 'text_present'");
    target.text_present = finder.castView(view, R.id.text_present, "field 'text_present'");
    view = finder.findRequiredView(source, R.id.text_fare, "field 'text_fare'");
    target.text_fare = finder.castView(view, R.id.text_fare, "field 'text_fare'");
    // text_size is both a field and a click target, so the same view is stored first and then
    // given the selectSize listener.
    view = finder.findRequiredView(source, R.id.text_size, "field 'text_size' and method 'selectSize'");
    target.text_size = finder.castView(view, R.id.text_size, "field 'text_size'");
    // DebouncingOnClickListener forwards a click to doClick and drops repeat clicks that arrive
    // before it re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.selectSize();
      }
    });
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    view = finder.findRequiredView(source, R.id.linear_image, "field 'linear_image'");
    target.linear_image = finder.castView(view, R.id.linear_image, "field 'linear_image'");
    view = finder.findRequiredView(source, R.id.suggest_goods, "field 'suggest_goods'");
    target.suggest_goods = finder.castView(view, R.id.suggest_goods, "field 'suggest_goods'");
    // linear_phone, text_car and text_buy are only click targets, and no field keeps them, which
    // is why unbind does not touch them.
    view = finder.findRequiredView(source, R.id.linear_phone, "method 'call'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.call();
      }
    });
    view = finder.findRequiredView(source, R.id.text_car, "method 'joinCart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.joinCart();
      }
    });
    view = finder.findRequiredView(source, R.id.text_buy, "method 'buyCommodity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.buyCommodity();
      }
    });
  }

  /**
   * Nulls exactly the nine fields assigned in bind.
   */
  @Override public void unbind(T target) {
    target.image_head = null;
    target.text_title = null;
    target.text_origin = null;
    target.text_present = null;
    target.text_fare = null;
    target.text_size = null;
    target.text_description = null;
    target.linear_image = null;
    target.suggest_goods = null;
  }
}
