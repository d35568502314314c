/*
 * Connects CartOrderConfirmFrg to its layout. bind looks up each address view, the order
 * container, the fare, score, total and message views and the credit toggle, and stores each in
 * its field. It also attaches debouncing click listeners: the address prompt and the address block
 * both call addressSelect, and the buy button calls buyConfirme. unbind clears every field that
 * bind set. The buy button is stored in no field, so unbind does not touch it.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class CartOrderConfirmFrg$$ViewBinder<T extends CartOrderConfirmFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // text_select is both a field and a click target. Tapping it, or the address block below,
        // opens address selection through the same addressSelect.
        view = finder.findRequiredView(source, R.id.text_select, "field 'text_select' and method 'addressSelect'");
        target.text_select = finder.castView(view, R.id.text_select, "field 'text_select'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addressSelect();
            }
        });
        // linear_address also calls addressSelect. Once setConsignee has hidden the prompt and
        // shown this block, the user can tap the block itself to change the address.
        view = finder.findRequiredView(source, R.id.linear_address, "field 'linear_address' and method 'addressSelect'");
        target.linear_address = finder.castView(view, R.id.linear_address, "field 'linear_address'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addressSelect();
            }
        });
        view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
        target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
        view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
        target.text_phone = finder.castView(view, R.id.text_phone, "field 'text_phone'");
        view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
        target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
        view = finder.findRequiredView(source, R.id.linear_order, "field 'linear_order'");
        target.linear_order = finder.castView(view, R.id.linear_order, "field 'linear_order'");
        view = finder.findRequiredView(source, R.id.text_fare, "field 'text_fare'");
        target.text_fare = finder.castView(view, R.id.text_fare, "field 'text_fare'");
        view = finder.findRequiredView(source, R.id.text_score, "field 'text_score'");
        target.text_score = finder.castView(view, R.id.text_score, "field 'text_score'");
        view = finder.findRequiredView(source, R.id.toggle_button, "field 'toggle_button'");
        target.toggle_button = finder.castView(view, R.id.toggle_button, "field 'toggle_button'");
        view = finder.findRequiredView(source, R.id.edit_message, "field 'edit_message'");
        target.edit_message = finder.castView(view, R.id.edit_message, "field 'edit_message'");
        view = finder.findRequiredView(source, R.id.text_sum, "field 'text_sum'");
        target.text_sum = finder.castView(view, R.id.text_sum, "field 'text_sum'");
        // The buy button only gets a click listener and is not kept in a field, because nothing
        // else in the fragment reads it.
        view = finder.findRequiredView(source, R.id.text_buy, "method 'buyConfirme'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.buyConfirme();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same order bind set them, so the fragment stops referring to
        // the released views.
        target.text_select = null;
        target.linear_address = null;
        target.text_name = null;
        target.text_phone = null;
        target.text_address = null;
        target.linear_order = null;
        target.text_fare = null;
        target.text_score = null;
        target.toggle_button = null;
        target.edit_message = null;
        target.text_sum = null;
    }
}
