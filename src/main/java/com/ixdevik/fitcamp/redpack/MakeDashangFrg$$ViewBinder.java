/*
 * Wires the tip form's views into MakeDashangFrg's fields and sends clicks to its methods. bind
 * finds each required view in the source and casts it into the matching field. It also attaches
 * debounced click listeners that call pickUser and submit. unbind sets every bound field back to
 * null so the fragment keeps no view references after its layout is released.
 */
package com.ixdevik.fitcamp.redpack;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MakeDashangFrg$$ViewBinder<T extends MakeDashangFrg> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // findRequiredView fails if the id is not in the inflated layout, and the description
        // string names the field and method in that error.
        View pickRecv = finder.findRequiredView(source, R.id.pick_receiver, "field 'pickRecv' and method 'pickUser'");
        target.pickRecv = finder.castView(pickRecv, R.id.pick_receiver, "field 'pickRecv'");
        // The debouncing listener drops rapid repeat taps, so one quick double tap opens the
        // picker once.
        pickRecv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pickUser();
            }
        });

        View edtMoney = finder.findRequiredView(source, R.id.edit_money, "field 'edtMoney'");
        target.edtMoney = finder.castView(edtMoney, R.id.edit_money, "field 'edtMoney'");

        View edtDesc = finder.findRequiredView(source, R.id.edit_desc, "field 'edtDesc'");
        target.edtDesc = finder.castView(edtDesc, R.id.edit_desc, "field 'edtDesc'");

        View tvMoney = finder.findRequiredView(source, R.id.show_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(tvMoney, R.id.show_money, "field 'tvMoney'");

        View btnMake = finder.findRequiredView(source, R.id.btn_make, "field 'btnMake' and method 'submit'");
        target.btnMake = finder.castView(btnMake, R.id.btn_make, "field 'btnMake'");
        btnMake.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.pickRecv = null;
        target.edtMoney = null;
        target.edtDesc = null;
        target.tvMoney = null;
        target.btnMake = null;
    }

}
