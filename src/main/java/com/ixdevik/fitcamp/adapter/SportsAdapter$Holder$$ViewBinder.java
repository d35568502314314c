/*
 * Copies the four views of a sport row into a SportsAdapter.Holder when ButterKnife.bind runs for
 * it, and nulls them in unbind. Each lookup is required, so cell_sport must contain all four ids,
 * or binding fails with the quoted field name. cell_sport_image must be an ImageView and the other
 * three TextViews.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixdevik.fitcamp.R;

public class SportsAdapter$Holder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.SportsAdapter.Holder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_sport_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.cell_sport_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.cell_sport_cal, "field 'tvCal'");
    target.tvCal = finder.castView(view, R.id.cell_sport_cal, "field 'tvCal'");
    view = finder.findRequiredView(source, R.id.cell_sport_desc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.cell_sport_desc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.cell_sport_image, "field 'image'");
    target.image = finder.castView(view, R.id.cell_sport_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvCal = null;
    target.tvDesc = null;
    target.image = null;
  }
}
