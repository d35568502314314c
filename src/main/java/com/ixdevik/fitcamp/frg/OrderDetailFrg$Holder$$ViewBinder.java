/*
 * Binds the five view fields of one OrderDetailFrg.Holder to the views inside a single inflated
 * goods row, and clears them. OrderDetailFrg calls ButterKnife.bind once per row, so each Holder
 * refers to its own row only.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class OrderDetailFrg$Holder$$ViewBinder<T extends OrderDetailFrg.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that was just inflated, not the fragment's root. The ids are looked up
   * within that row only.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_goods, "field 'image_goods'");
    target.image_goods = (ImageView) finder.castView(view, R.id.image_goods, "field 'image_goods'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = (TextView) finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.text_specification, "field 'text_specification'");
    target.text_specification = (TextView) finder.castView(view, R.id.text_specification, "field 'text_specification'");
    view = finder.findRequiredView(source, R.id.text_present_price, "field 'text_present_price'");
    target.text_present_price = (TextView) finder.castView(view, R.id.text_present_price, "field 'text_present_price'");
    view = finder.findRequiredView(source, R.id.text_number, "field 'text_number'");
    target.text_number = (TextView) finder.castView(view, R.id.text_number, "field 'text_number'");
  }

  /**
   * Clears the row's five view references.
   */
  @Override public void unbind(T target) {
    target.image_goods = null;
    target.text_title = null;
    target.text_specification = null;
    target.text_present_price = null;
    target.text_number = null;
  }
}
