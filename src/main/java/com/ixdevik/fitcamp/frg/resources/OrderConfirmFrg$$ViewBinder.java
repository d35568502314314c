/*
 * Connects the order confirmation fragment to its layout. bind finds each required view in the
 * source by id and casts it into the matching field of the target. It also attaches click
 * listeners that call the target's address and buy handlers. unbind sets the same fifteen fields
 * back to null; the click listeners stay on the views.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class OrderConfirmFrg$$ViewBinder<T extends OrderConfirmFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife puts this description string into its error when the id is missing from the
    // layout. A renamed or removed view therefore fails here, at bind time, instead of leaving a
    // null field to be hit later.
    view = finder.findRequiredView(source, R.id.text_select, "field 'text_select' and method 'addressSelect'");
    // castView converts the view to the type declared by the target field, here a TextView. If the
    // field type and the layout view disagree, this fails at bind time.
    target.text_select = finder.castView(view, R.id.text_select, "field 'text_select'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a double
    // tap opens the address picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressSelect();
      }
    });
    // The hint text and the filled address block both call addressSelect, so the picker opens from
    // whichever one is visible. setConsignee in the fragment switches between them.
    view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address' and method 'addressSelect'");
    target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addressSelect();
      }
    });
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = finder.castView(view, R.id.text_phone, "field 'text_phone'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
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
    view = finder.findRequiredView(source, R.id.text_fare, "field 'text_fare'");
    target.text_fare = finder.castView(view, R.id.text_fare, "field 'text_fare'");
    view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
    target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
    view = finder.findRequiredView(source, R.id.toggle_button, "field 'toggle_button'");
    target.toggle_button = finder.castView(view, R.id.toggle_button, "field 'toggle_button'");
    view = finder.findRequiredView(source, R.id.text_sum, "field 'text_sum'");
    target.text_sum = finder.castView(view, R.id.text_sum, "field 'text_sum'");
    view = finder.findRequiredView(source, R.id.edit_message, "field 'edit_message'");
    target.edit_message = finder.castView(view, R.id.edit_message, "field 'edit_message'");
    // The buy button is looked up only to attach its listener and has no field, which is why
    // unbind has no line for it.
    view = finder.findRequiredView(source, R.id.text_buy, "method 'buyConfirme'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.buyConfirme();
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind. Any newly bound field must also be cleared here, or
   * the fragment keeps the old view tree alive.
   */
  @Override public void unbind(T target) {
    target.text_select = null;
    target.linear_address = null;
    target.text_name = null;
    target.text_phone = null;
    target.text_address = null;
    target.image_goods = null;
    target.text_title = null;
    target.text_specification = null;
    target.text_present_price = null;
    target.text_number = null;
    target.text_fare = null;
    target.text_score = null;
    target.toggle_button = null;
    target.text_sum = null;
    target.edit_message = null;
  }
}
