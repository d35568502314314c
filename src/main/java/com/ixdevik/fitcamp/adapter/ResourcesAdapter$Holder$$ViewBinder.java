/*
 * Looks up the ten views of a two-column goods row by id and stores them in the fields of a
 * ResourcesAdapter.Holder, then clears those fields again on unbind. ButterKnife.bind(h,
 * convertView) in ResourcesAdapter is the call that fills the holder this way, with the inflated
 * row as the source.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

/**
 * Binds every view field of ResourcesAdapter.Holder. Each id must exist in the row layout and
 * match the field's view type.
 */
public class ResourcesAdapter$Holder$$ViewBinder<T extends ResourcesAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an exception naming the field if the
   * id is not in source. castView then converts the view to the field's declared type, such as
   * LinearLayout, ImageView or TextView.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_left, "field 'linear_left'");
    target.linear_left = finder.castView(view, R.id.linear_left, "field 'linear_left'");
    view = finder.findRequiredView(source, R.id.linear_right, "field 'linear_right'");
    target.linear_right = finder.castView(view, R.id.linear_right, "field 'linear_right'");
    view = finder.findRequiredView(source, R.id.image_left, "field 'image_left'");
    target.image_left = finder.castView(view, R.id.image_left, "field 'image_left'");
    view = finder.findRequiredView(source, R.id.image_right, "field 'image_right'");
    target.image_right = finder.castView(view, R.id.image_right, "field 'image_right'");
    view = finder.findRequiredView(source, R.id.text_title_left, "field 'text_title_left'");
    target.text_title_left = finder.castView(view, R.id.text_title_left, "field 'text_title_left'");
    view = finder.findRequiredView(source, R.id.text_title_right, "field 'text_title_right'");
    target.text_title_right = finder.castView(view, R.id.text_title_right, "field 'text_title_right'");
    view = finder.findRequiredView(source, R.id.text_present_left, "field 'text_present_left'");
    target.text_present_left = finder.castView(view, R.id.text_present_left, "field 'text_present_left'");
    view = finder.findRequiredView(source, R.id.text_present_right, "field 'text_present_right'");
    target.text_present_right = finder.castView(view, R.id.text_present_right, "field 'text_present_right'");
    view = finder.findRequiredView(source, R.id.text_origin_left, "field 'text_origin_left'");
    target.text_origin_left = finder.castView(view, R.id.text_origin_left, "field 'text_origin_left'");
    view = finder.findRequiredView(source, R.id.text_origin_right, "field 'text_origin_right'");
    target.text_origin_right = finder.castView(view, R.id.text_origin_right, "field 'text_origin_right'");
  }

  /**
   * Sets all ten view references back to null, so the holder no longer keeps the row's views
   * alive. It covers the same fields, in the same order, as bind.
   */
  @Override public void unbind(T target) {
    target.linear_left = null;
    target.linear_right = null;
    target.image_left = null;
    target.image_right = null;
    target.text_title_left = null;
    target.text_title_right = null;
    target.text_present_left = null;
    target.text_present_right = null;
    target.text_origin_left = null;
    target.text_origin_right = null;
  }
}
