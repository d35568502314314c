/*
 * Binds GroupImageGalleryFrg's three view fields to their views in an inflated layout, then clears
 * them again. ButterKnife.bind runs bind. findRequiredView fails when an id is absent, and the
 * message names the field.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class GroupImageGalleryFrg$$ViewBinder<T extends GroupImageGalleryFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view given to ButterKnife.bind. Each lookup is followed by a cast to the
   * field's declared widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_image_gallery_layout, "field 'vPanel'");
    target.vPanel = (LinearLayout) finder.castView(view, R.id.frg_image_gallery_layout, "field 'vPanel'");
    view = finder.findRequiredView(source, R.id.grid, "field 'grid'");
    target.grid = (GridView) finder.castView(view, R.id.grid, "field 'grid'");
    view = finder.findRequiredView(source, R.id.frg_image_gallery_linearLayout, "field 'tabBar'");
    target.tabBar = (LinearLayout) finder.castView(view, R.id.frg_image_gallery_linearLayout, "field 'tabBar'");
  }

  /**
   * Nulls every field, so the fragment keeps no reference to the released views.
   */
  @Override public void unbind(T target) {
    target.vPanel = null;
    target.grid = null;
    target.tabBar = null;
  }
}
