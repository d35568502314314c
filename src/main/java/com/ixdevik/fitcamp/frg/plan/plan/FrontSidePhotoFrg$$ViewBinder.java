/*
 * Connects FrontSidePhotoFrg's views. The front image and the front button both call pickFront,
 * and the side image and the side button both call pickSide, each through a debouncing click
 * listener. The front and side image views are then collected into imageViews. Every lookup is
 * required, so binding fails if any of these view ids is missing from the layout.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class FrontSidePhotoFrg$$ViewBinder<T extends FrontSidePhotoFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_upload_photo_frontView, "method 'pickFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickFront();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_front, "method 'pickFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickFront();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_sideView, "method 'pickSide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSide();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_side, "method 'pickSide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSide();
      }
    });
    // The array order is front, then side, which matches index 0 and 1 as used by curPic and the
    // per-slot path arrays.
    target.imageViews = ButterKnife.Finder.arrayOf(
        finder.<ImageView>findRequiredView(source, R.id.frg_upload_photo_frontView, "field 'imageViews'"), 
        finder.<ImageView>findRequiredView(source, R.id.frg_upload_photo_sideView, "field 'imageViews'"));
  }

  @Override
  public void unbind(T target) {
    // Only the array is cleared; the click listeners stay on their views.
    target.imageViews = null;
  }
}
