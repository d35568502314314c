/*
 * Wires MyOrderAdapter.Holder to an order cell for ButterKnife. bind finds each required view by
 * id inside source and assigns it to the holder field of the same name. These are the date and
 * state texts, the goods container, the total and sum texts, the cancel, delete and pay texts, and
 * a plain view. unbind nulls every one of those fields, releasing the cell's views from the
 * holder.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

    public class MyOrderAdapter$Holder$$ViewBinder<T extends MyOrderAdapter.Holder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
            target.text_date = finder.castView(view, R.id.text_date, "field 'text_date'");
            view = finder.findRequiredView(source, R.id.text_state, "field 'text_state'");
            target.text_state = finder.castView(view, R.id.text_state, "field 'text_state'");
            // The goods container is cast to LinearLayout because MyOrderAdapter adds one child
            // row per item to it.
            view = finder.findRequiredView(source, R.id.linear_goods, "field 'linear_goods'");
            target.linear_goods = finder.castView(view, R.id.linear_goods, "field 'linear_goods'");
            view = finder.findRequiredView(source, R.id.text_total, "field 'text_total'");
            target.text_total = finder.castView(view, R.id.text_total, "field 'text_total'");
            view = finder.findRequiredView(source, R.id.text_sum, "field 'text_sum'");
            target.text_sum = finder.castView(view, R.id.text_sum, "field 'text_sum'");
            view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel'");
            target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
            view = finder.findRequiredView(source, R.id.text_delete, "field 'text_delete'");
            target.text_delete = finder.castView(view, R.id.text_delete, "field 'text_delete'");
            view = finder.findRequiredView(source, R.id.text_pay, "field 'text_pay'");
            target.text_pay = finder.castView(view, R.id.text_pay, "field 'text_pay'");
            // The view field is declared as View, so the found view is assigned directly without a
            // cast.
            view = finder.findRequiredView(source, R.id.view, "field 'view'");
            target.view = view;
        }

        @Override public void unbind(T target) {
            target.text_date = null;
            target.text_state = null;
            target.linear_goods = null;
            target.text_total = null;
            target.text_sum = null;
            target.text_cancel = null;
            target.text_delete = null;
            target.text_pay = null;
            target.view = null;
        }
    }
