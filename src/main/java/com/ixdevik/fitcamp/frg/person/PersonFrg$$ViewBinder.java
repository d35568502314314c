/*
 * Connects PersonFrg's four view fields to their layout ids, routes taps on album_daka to
 * punchAlbum, and clears those fields on unbind. findRequiredView throws when an id is absent from
 * the bound view, and castView converts each view to its field's declared type.
 */
package com.ixdevik.fitcamp.frg.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PersonFrg$$ViewBinder<T extends PersonFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.user_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.user_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.user_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.user_slogan, "field 'tvSlogan'");
    target.tvSlogan = finder.castView(view, R.id.user_slogan, "field 'tvSlogan'");
    view = finder.findRequiredView(source, R.id.user_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.user_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.album_daka, "method 'punchAlbum'");
    // The debouncing listener ignores a tap that arrives right after one it has just handled, so a
    // double tap opens the gallery only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.punchAlbum();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvSlogan = null;
    target.tvGender = null;
  }
}
