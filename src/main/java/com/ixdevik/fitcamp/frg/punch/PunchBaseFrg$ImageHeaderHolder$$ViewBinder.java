/*
 * Binds the image, day, meal and date views of an image header holder from an inflated
 * punch_img_header view, and unbind nulls the four fields. Each id is required, so a missing view
 * fails the bind. makeImageHeader in PunchBaseFrg reaches this through ButterKnife.bind on a plain
 * holder object, not a fragment.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class PunchBaseFrg$ImageHeaderHolder$$ViewBinder<T extends PunchBaseFrg.ImageHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.punch_image, "field 'image'");
    target.image = finder.castView(view, R.id.punch_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.punch_day, "field 'day'");
    target.day = finder.castView(view, R.id.punch_day, "field 'day'");
    view = finder.findRequiredView(source, R.id.punch_meal, "field 'meal'");
    target.meal = finder.castView(view, R.id.punch_meal, "field 'meal'");
    view = finder.findRequiredView(source, R.id.punch_date, "field 'date'");
    target.date = finder.castView(view, R.id.punch_date, "field 'date'");
  }

  /**
   * Clearing the references stops the holder from keeping the inflated views alive.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.day = null;
    target.meal = null;
    target.date = null;
  }
}
