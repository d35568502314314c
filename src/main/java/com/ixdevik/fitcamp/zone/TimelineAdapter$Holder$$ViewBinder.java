/*
 * Binds the views of one timeline row to a TimelineAdapter.Holder and clears them again on unbind.
 * The day, month and content views are looked up as required, so a layout without them is reported
 * as an error. The first image and the image count are optional and end up null in a layout that
 * lacks them, as in the text-only row.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class TimelineAdapter$Holder$$ViewBinder<T extends TimelineAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tl_day, "field 'tvDay'");
    view = finder.findRequiredView(source, R.id.tl_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tl_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.tl_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tl_content, "field 'tvContent'");
    view = finder.findOptionalView(source, R.id.tl_image, null);
    target.ivFirstImg = finder.castView(view, R.id.tl_image, "field 'ivFirstImg'");
    view = finder.findOptionalView(source, R.id.tl_image_num, null);
    target.tvImgNum = finder.castView(view, R.id.tl_image_num, "field 'tvImgNum'");
  }

  @Override public void unbind(T target) {
    target.tvDay = null;
    target.tvMonth = null;
    target.tvContent = null;
    target.ivFirstImg = null;
    target.tvImgNum = null;
  }
}
