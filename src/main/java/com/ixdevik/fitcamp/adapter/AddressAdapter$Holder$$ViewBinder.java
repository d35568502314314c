/*
 * Binds AddressAdapter.Holder for ButterKnife: bind finds each of the six views named by the
 * holder's @Bind ids in the given source and stores them in its fields, and unbind sets those
 * fields back to null. findRequiredView throws when an id is absent from the layout, and castView
 * casts the view to the field's type, with the quoted field name used in the error message.
 * ButterKnife.bind(h, convertView) in AddressAdapter reaches this class by its name.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class AddressAdapter$Holder$$ViewBinder<T extends AddressAdapter.Holder> implements ButterKnife.ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;

        view = (View) finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
        target.text_name = (TextView) finder.castView(view, R.id.text_name, "field 'text_name'");

        view = (View) finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
        target.text_phone = (TextView) finder.castView(view, R.id.text_phone, "field 'text_phone'");

        view = (View) finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
        target.text_address = (TextView) finder.castView(view, R.id.text_address, "field 'text_address'");

        view = (View) finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
        target.image_select = (ImageView) finder.castView(view, R.id.image_select, "field 'image_select'");

        view = (View) finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'");
        target.text_edit = (TextView) finder.castView(view, R.id.text_edit, "field 'text_edit'");

        view = (View) finder.findRequiredView(source, R.id.text_delete, "field 'text_delete'");
        target.text_delete = (TextView) finder.castView(view, R.id.text_delete, "field 'text_delete'");
    }

    /**
     * Clearing the fields stops the holder from keeping the row's views alive.
     */
    @Override
    public void unbind(T target) {
        target.text_name = null;
        target.text_phone = null;
        target.text_address = null;
        target.image_select = null;
        target.text_edit = null;
        target.text_delete = null;
    }
}
