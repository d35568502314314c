/*
 * Connects AddressManageFrg to its layout. bind finds the address ListView and stores it in
 * list_address, then puts a debouncing click listener on the add-address cell that calls
 * addAddress. unbind clears only list_address, because the click listener belongs to the view and
 * not to a field.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class AddressManageFrg$$ViewBinder<T extends AddressManageFrg> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.list_address, "field 'list_address'");
        target.list_address = finder.castView(view, R.id.list_address, "field 'list_address'");
        view = finder.findRequiredView(source, R.id.cell_address_add, "method 'addAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.addAddress();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.list_address = null;
    }
}
