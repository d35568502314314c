/*
 * Binds IndividualFrg's six view fields and four click handlers to a view tree. bind looks up each
 * id in source through the Finder, casts the view to the field's type and stores it on the
 * fragment. It then attaches listeners to the clickable rows that forward taps to fragment
 * methods. unbind clears the field references so the fragment stops holding views after they are
 * gone.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class IndividualFrg$$ViewBinder<T extends IndividualFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.frg_individual_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.frg_individual_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.frg_individual_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.frg_individual_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.frg_individual_gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.frg_individual_gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.frg_individual_birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.frg_individual_birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.frg_individual_slogan, "field 'slogan'");
    target.slogan = finder.castView(view, R.id.frg_individual_slogan, "field 'slogan'");
    view = finder.findRequiredView(source, R.id.frg_individual_phone, "field 'phoneNumber'");
    target.phoneNumber = finder.castView(view, R.id.frg_individual_phone, "field 'phoneNumber'");
    view = finder.findRequiredView(source, R.id.frg_individual_button, "method 'saveClicked'");
    // The debouncing listener drops a repeat tap that arrives before the previous click is
    // handled, which guards saveClicked and the pickers against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_individual_portrait_relativelayout, "method 'picckAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.picckAvatar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_individual_gender_relativelayout, "method 'picckGender'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.picckGender(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_individual_birthday_relativelayout, "method 'chooseBirthDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseBirthDate();
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.portrait = null;
    target.nickName = null;
    target.gender = null;
    target.birthday = null;
    target.slogan = null;
    target.phoneNumber = null;
  }
}
