/*
 * Fills a UserHolder from one pick-user cell. The avatar image and nickname text are looked up by
 * id in source and cast to the holder's field types, and unbind sets both fields back to null. A
 * missing id makes the lookup throw.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PickPersonFrg$UserHolder$$ViewBinder<T extends PickPersonFrg.UserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pick_user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.pick_user_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.pick_user_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.pick_user_nick, "field 'tvNick'");
  }

  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
  }
}
