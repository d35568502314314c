/*
 * Generated binder that finds the settings list container by id in the inflated view, casts it to
 * LinearLayout and stores it on the fragment; unbind clears that field again.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SettingsFrg$$ViewBinder<T extends SettingsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_setting_LinearLayout, "field 'linearLayout'");
    target.linearLayout = (LinearLayout) finder.castView(view, R.id.frg_setting_LinearLayout, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.linearLayout = null;
  }
}
