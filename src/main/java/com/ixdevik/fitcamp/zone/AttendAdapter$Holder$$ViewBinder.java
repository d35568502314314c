/*
 * Connects an AttendAdapter.Holder to the views of one attend cell. bind looks up each view by id
 * in source, casts it into the matching Holder field, and gives the avatar and the name a
 * DebouncingOnClickListener that calls the holder's userClicked. unbind nulls every field that
 * bind set.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class AttendAdapter$Holder$$ViewBinder<T extends AttendAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used, so the cell layout must contain every one of these ids; the
    // description string names the field and method for the error if one is missing.
    view = finder.findRequiredView(source, R.id.attender_avatar, "field 'ivAvatar' and method 'userClicked'");
    target.ivAvatar = finder.castView(view, R.id.attender_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.attender_name, "field 'tvNick' and method 'userClicked'");
    target.tvNick = finder.castView(view, R.id.attender_name, "field 'tvNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.userClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.attend_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.attend_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.notice_image, "field 'ivNotice'");
    target.ivNotice = finder.castView(view, R.id.notice_image, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.notice_content, "field 'tvNtcCnt'");
    target.tvNtcCnt = finder.castView(view, R.id.notice_content, "field 'tvNtcCnt'");
    view = finder.findRequiredView(source, R.id.attent_content, "field 'tvAtdCnt'");
    target.tvAtdCnt = finder.castView(view, R.id.attent_content, "field 'tvAtdCnt'");
    view = finder.findRequiredView(source, R.id.attend_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.attend_time, "field 'tvTime'");
  }

  /**
   * Clears exactly the seven fields set in bind, so the holder stops referring to the cell's
   * views; the click listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTitle = null;
    target.ivNotice = null;
    target.tvNtcCnt = null;
    target.tvAtdCnt = null;
    target.tvTime = null;
  }
}
