/*
 * Binds OrderDetailFrg's thirteen view fields to views in its inflated order-detail layout, then
 * clears them. ButterKnife.bind in onCreateView runs bind. A missing id makes findRequiredView
 * fail, and the message names the field.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class OrderDetailFrg$$ViewBinder<T extends OrderDetailFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view. Every lookup is followed by a cast to the field's widget
   * type, so a layout view of another type fails at this point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // linear is the panel that the fragment keeps invisible until the order detail arrives.
    view = finder.findRequiredView(source, R.id.linear, "field 'linear'");
    target.linear = (LinearLayout) finder.castView(view, R.id.linear, "field 'linear'");
    view = finder.findRequiredView(source, R.id.text_order_state, "field 'text_order_state'");
    target.text_order_state = (TextView) finder.castView(view, R.id.text_order_state, "field 'text_order_state'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = (TextView) finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = (TextView) finder.castView(view, R.id.text_phone, "field 'text_phone'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = (TextView) finder.castView(view, R.id.text_address, "field 'text_address'");
    // linear_order is the container that receives one inflated row per goods item.
    view = finder.findRequiredView(source, R.id.linear_order, "field 'linear_order'");
    target.linear_order = (LinearLayout) finder.castView(view, R.id.linear_order, "field 'linear_order'");
    view = finder.findRequiredView(source, R.id.text_fare, "field 'text_fare'");
    target.text_fare = (TextView) finder.castView(view, R.id.text_fare, "field 'text_fare'");
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = (TextView) finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'text_message'");
    target.text_message = (TextView) finder.castView(view, R.id.text_message, "field 'text_message'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'text_total'");
    target.text_total = (TextView) finder.castView(view, R.id.text_total, "field 'text_total'");
    view = finder.findRequiredView(source, R.id.text_order_number, "field 'text_order_number'");
    target.text_order_number = (TextView) finder.castView(view, R.id.text_order_number, "field 'text_order_number'");
    view = finder.findRequiredView(source, R.id.text_logistics_number, "field 'text_logistics_number'");
    target.text_logistics_number = (TextView) finder.castView(view, R.id.text_logistics_number, "field 'text_logistics_number'");
    // text_kuaidi is the view that tracking entries are appended to.
    view = finder.findRequiredView(source, R.id.text_kuaidi, "field 'text_kuaidi'");
    target.text_kuaidi = (TextView) finder.castView(view, R.id.text_kuaidi, "field 'text_kuaidi'");
  }

  /**
   * Nulls all thirteen fields, so the fragment holds no references to the released views.
   */
  @Override public void unbind(T target) {
    target.linear = null;
    target.text_order_state = null;
    target.text_name = null;
    target.text_phone = null;
    target.text_address = null;
    target.linear_order = null;
    target.text_fare = null;
    target.text_score = null;
    target.text_message = null;
    target.text_total = null;
    target.text_order_number = null;
    target.text_logistics_number = null;
    target.text_kuaidi = null;
  }
}
