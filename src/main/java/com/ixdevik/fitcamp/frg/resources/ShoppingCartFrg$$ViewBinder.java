/*
 * Binds the shopping-cart fragment's list, total text and select-all image to its fields by view
 * id, and sends clicks on the select-all image to selectAll and clicks on the balance text to
 * balance. Both click handlers use debouncing listeners. The description string passed with each
 * lookup names the field or method in the error raised when that view is absent.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ShoppingCartFrg$$ViewBinder<T extends ShoppingCartFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.text_sum, "field 'text_sum'");
    target.text_sum = finder.castView(view, R.id.text_sum, "field 'text_sum'");
    // One lookup serves both the image_select field and its click listener.
    view = finder.findRequiredView(source, R.id.image_select, "field 'image_select' and method 'selectAll'");
    target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAll();
      }
    });
    view = finder.findRequiredView(source, R.id.text_balance, "method 'balance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balance();
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.text_sum = null;
    target.image_select = null;
  }
}
