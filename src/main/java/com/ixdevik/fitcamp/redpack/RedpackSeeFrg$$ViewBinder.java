/*
 * Connects the opened-packet screen's views to RedpackSeeFrg fields for ButterKnife. bind looks up
 * each required id in the source, casts it to the field's type and stores it. unbind sets the same
 * five fields back to null. No click listeners are attached and no parent binder is involved.
 */
package com.ixdevik.fitcamp.redpack;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class RedpackSeeFrg$$ViewBinder<T extends RedpackSeeFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sender_avatar, "field 'ivSenderAvatar'");
    target.ivSenderAvatar = finder.castView(view, R.id.sender_avatar, "field 'ivSenderAvatar'");
    view = finder.findRequiredView(source, R.id.sender_name, "field 'tvSenderName'");
    target.tvSenderName = finder.castView(view, R.id.sender_name, "field 'tvSenderName'");
    view = finder.findRequiredView(source, R.id.redpack_word, "field 'tvWord'");
    target.tvWord = finder.castView(view, R.id.redpack_word, "field 'tvWord'");
    view = finder.findRequiredView(source, R.id.i_got_money, "field 'iGotMoeny'");
    target.iGotMoeny = finder.castView(view, R.id.i_got_money, "field 'iGotMoeny'");
    // The openers container must exist in the layout, because RedpackSeeFrg appends one row per
    // opener to it.
    view = finder.findRequiredView(source, R.id.layout_openers, "field 'layoutOpeners'");
    target.layoutOpeners = finder.castView(view, R.id.layout_openers, "field 'layoutOpeners'");
  }

  @Override public void unbind(T target) {
    target.ivSenderAvatar = null;
    target.tvSenderName = null;
    target.tvWord = null;
    target.iGotMoeny = null;
    target.layoutOpeners = null;
  }
}
