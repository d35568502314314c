/*
 * Binds MakeRedpackFrg's layout. bind finds each required view, casts it into the fragment's
 * matching field, and attaches debounced click handlers that call submit and changeType. unbind
 * sets the seven bound fields to null so the fragment drops its view references once the layout is
 * released.
 */
package com.ixdevik.fitcamp.redpack;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class MakeRedpackFrg$$ViewBinder<T extends MakeRedpackFrg> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup fails with an error that names the field if its id is not in the inflated
        // layout.
        View edtNum = finder.findRequiredView(source, R.id.edit_number, "field 'edtNum'");
        target.edtNum = finder.castView(edtNum, R.id.edit_number, "field 'edtNum'");

        View edtMoney = finder.findRequiredView(source, R.id.edit_money, "field 'edtMoney'");
        target.edtMoney = finder.castView(edtMoney, R.id.edit_money, "field 'edtMoney'");

        View edtDesc = finder.findRequiredView(source, R.id.edit_desc, "field 'edtDesc'");
        target.edtDesc = finder.castView(edtDesc, R.id.edit_desc, "field 'edtDesc'");

        View tvMembers = finder.findRequiredView(source, R.id.total_members, "field 'tvMembers'");
        target.tvMembers = finder.castView(tvMembers, R.id.total_members, "field 'tvMembers'");

        View tvMoney = finder.findRequiredView(source, R.id.show_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(tvMoney, R.id.show_money, "field 'tvMoney'");

        View btnMake = finder.findRequiredView(source, R.id.btn_make, "field 'btnMake' and method 'submit'");
        target.btnMake = finder.castView(btnMake, R.id.btn_make, "field 'btnMake'");
        // Debounced, so a quick double tap on the make button calls submit, and opens the payment
        // dialog, only once.
        btnMake.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });

        // editTip is the banner that the fragment's tip methods fill in, show and hide.
        View editTip = finder.findRequiredView(source, R.id.tip_edit_invalid, "field 'editTip'");
        target.editTip = finder.castView(editTip, R.id.tip_edit_invalid, "field 'editTip'");

        // The type switch is only a click target with no field behind it, so it is neither cast
        // nor cleared in unbind.
        View changeType = finder.findRequiredView(source, R.id.change_type, "method 'changeType'");
        changeType.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeType();
            }
        });

    }

    @Override
    public void unbind(T target) {
        target.edtNum = null;
        target.edtMoney = null;
        target.edtDesc = null;
        target.tvMembers = null;
        target.tvMoney = null;
        target.btnMake = null;
        target.editTip = null;
    }

}
