/*
 * Wires the photo fragment's views with ButterKnife. Both front views send clicks to pickFront and
 * both side views send clicks to pickSide, each through a DebouncingOnClickListener, which
 * debounces repeated taps. The two preview image views go into the fragment's imageViews array.
 * unbind clears only that array; the click listeners stay on the views.
 */
package com.ixdevik.fitcamp.frg.plan;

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
      public void doClick(View view) {
        target.pickFront();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_front, "method 'pickFront'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pickFront();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_sideView, "method 'pickSide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pickSide();
      }
    });
    view = finder.findRequiredView(source, R.id.frg_upload_photo_side, "method 'pickSide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.pickSide();
      }
    });
    // This order sets the slot convention the fragment uses everywhere: index 0 is the front
    // preview and index 1 is the side preview. Both previews are also click targets above.
    target.imageViews = ButterKnife.Finder.arrayOf(
        (ImageView) finder.findRequiredView(source, R.id.frg_upload_photo_frontView, "field 'imageViews'"), 
        (ImageView) finder.findRequiredView(source, R.id.frg_upload_photo_sideView, "field 'imageViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.imageViews = null;
  }
}
