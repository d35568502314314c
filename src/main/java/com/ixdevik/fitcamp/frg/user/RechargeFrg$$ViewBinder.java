/*
 * Binds a RechargeFrg's view fields and commit click to views found in a layout source through
 * ButterKnife's Finder. bind looks up each view by id and casts it into the matching target field.
 * It routes the commit button's clicks to the fragment, and gathers the five preset-amount views
 * into one array. unbind later clears those fields again.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class RechargeFrg$$ViewBinder<T extends RechargeFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.home_avatar, "field 'ivAvatar'");
    view = (View) finder.findRequiredView(source, R.id.home_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.home_nick, "field 'tvNick'");
    view = (View) finder.findRequiredView(source, R.id.charge_balance, "field 'tvBanalce'");
    target.tvBanalce = finder.castView(view, R.id.charge_balance, "field 'tvBanalce'");
    view = (View) finder.findRequiredView(source, R.id.charge_money_input, "field 'edtMoney'");
    target.edtMoney = finder.castView(view, R.id.charge_money_input, "field 'edtMoney'");
    // The commit button gets no field; only its click is routed to target.commit(), and the
    // debouncing listener drops rapid repeated clicks.
    view = (View) finder.findRequiredView(source, R.id.charge_commit, "method 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.commit();
      }
    });
    // The array order (10, 20, 50, 100, 200) must match RechargeFrg.intMoneys, because pickMoney
    // uses the same index into both arrays.
    target.tvMoneys = ButterKnife.Finder.arrayOf((TextView) finder.findRequiredView(source, R.id.charge_money_10, "field 'tvMoneys'"), (TextView) finder.findRequiredView(source, R.id.charge_money_20, "field 'tvMoneys'"), (TextView) finder.findRequiredView(source, R.id.charge_money_50, "field 'tvMoneys'"), (TextView) finder.findRequiredView(source, R.id.charge_money_100, "field 'tvMoneys'"), (TextView) finder.findRequiredView(source, R.id.charge_money_200, "field 'tvMoneys'"));
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the fragment keeps no views after unbinding.
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvBanalce = null;
    target.edtMoney = null;
    target.tvMoneys = null;
  }
}
