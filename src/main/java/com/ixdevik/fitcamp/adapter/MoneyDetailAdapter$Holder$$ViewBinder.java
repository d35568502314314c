/*
 * Wires a MoneyDetailAdapter.Holder to a money-record cell for ButterKnife. bind finds four views
 * by id inside source: the image, the amount, the name and the time. It casts each one onto the
 * holder field of the same name. unbind nulls all four fields so the holder no longer keeps the
 * cell's views.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

    public class MoneyDetailAdapter$Holder$$ViewBinder<T extends MoneyDetailAdapter.Holder> implements ButterKnife.ViewBinder<T> {
        @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
            View view;
            // If any of these ids is missing from the layout, binding stops with a failure that
            // names the field.
            view = finder.findRequiredView(source, R.id.image, "field 'image'");
            target.image = finder.castView(view, R.id.image, "field 'image'");
            view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
            target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
            view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
            target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
            view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
            target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
        }

        @Override public void unbind(T target) {
            target.image = null;
            target.text_amount = null;
            target.text_name = null;
            target.text_time = null;
        }
    }
