/*
 * Binds the compose-profile fragment's form views and click handlers: bind() looks up each
 * required view in the source, casts it and stores it on the target, then gives the six row cells
 * click listeners that forward to the target's pick methods, and unbind() drops the stored view
 * references.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ComposeFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.user.ComposeFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails with an error naming the
   * quoted field or method if the layout lacks that id, so the layout and the target's field types
   * must stay in step.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.img_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.edit_name, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.edit_slogan, "field 'etSlogan'");
    target.etSlogan = finder.castView(view, R.id.edit_slogan, "field 'etSlogan'");
    view = finder.findRequiredView(source, R.id.text_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.text_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.text_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.text_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.text_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.text_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.text_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.text_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.text_aim, "field 'tvAim'");
    target.tvAim = finder.castView(view, R.id.text_aim, "field 'tvAim'");
    // The row cells are only click targets and are not stored on the target; each listener
    // captures the final target and passes the clicked view on to the pick method.
    view = finder.findRequiredView(source, R.id.cell_avatar, "method 'pickAvatar'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on a row opens one
    // picker dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickAvatar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cell_sex, "method 'pickSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickSex(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cell_birthday, "method 'pickBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickBirthday(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cell_height, "method 'pickHeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickHeight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cell_weight, "method 'pickWeight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickWeight(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cell_aim, "method 'pickAim'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.pickAim(p0);
      }
    });
  }

  /**
   * Only the eight view fields are cleared; the click listeners stay attached to the cell views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.etNick = null;
    target.etSlogan = null;
    target.tvSex = null;
    target.tvBirthday = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvAim = null;
  }
}
