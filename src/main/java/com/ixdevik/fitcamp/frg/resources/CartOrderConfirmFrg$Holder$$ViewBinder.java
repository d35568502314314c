/*
 * Connects one order row's views to a CartOrderConfirmFrg.Holder. bind stores the goods image,
 * title, specification, current price and quantity views in the holder's fields, and unbind clears
 * all five. CartOrderConfirmFrg.initView runs this once for each row it inflates, so each holder
 * points only at the views of its own row.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class CartOrderConfirmFrg$Holder$$ViewBinder<T extends CartOrderConfirmFrg.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // source is the inflated row view passed by initView, not the fragment's root. Lookups
        // therefore stay inside that one row.
        View view;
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

    @Override
    public void unbind(T target) {
        target.image_goods = null;
        target.text_title = null;
        target.text_specification = null;
        target.text_present_price = null;
        target.text_number = null;
    }
}
