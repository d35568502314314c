/*
 * Connects PicCoverFrg's four view fields to views in an inflated layout and sends touches on the
 * cover image and clicks on the bottom button back to the fragment's handlers. unbind clears the
 * same fields.
 */
package com.ixdevik.fitcamp.frg;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PicCoverFrg$$ViewBinder<T extends PicCoverFrg> implements ButterKnife.ViewBinder<T> {

  /**
   * Each findRequiredView call passes a description that ButterKnife uses to name the field in the
   * error it raises when the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.picover_layer, "field 'picLayer'");
    target.picLayer = view;
    view = finder.findRequiredView(source, R.id.bg_image, "field 'ivOrigin'");
    target.ivOrigin = finder.castView(view, R.id.bg_image, "field 'ivOrigin'");
    view = finder.findRequiredView(source, R.id.cover_image, "field 'ivCover' and method 'onTouch'");
    target.ivCover = finder.castView(view, R.id.cover_image, "field 'ivCover'");
    // The fragment's onTouch result is returned unchanged, so the fragment decides whether the
    // event is consumed and whether later move events arrive.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'bottomClicked'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap toggles the cover
    // only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.bottomClicked(p0);
        }
      });
  }

  /**
   * Nulls exactly the fields bind assigned, so the fragment stops holding views once its layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.picLayer = null;
    target.ivOrigin = null;
    target.ivCover = null;
    target.btnBottom = null;
  }
}
