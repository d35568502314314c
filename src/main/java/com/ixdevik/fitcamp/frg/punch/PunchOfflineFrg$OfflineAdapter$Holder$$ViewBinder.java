/*
 * Binds one offline punch row: the preview image, title and time fields plus two click targets. A
 * tap on the preview calls showPic and a tap on btn_repunch calls rePunch. Each id is required, so
 * the cell layout must hold all four views.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class PunchOfflineFrg$OfflineAdapter$Holder$$ViewBinder<T extends PunchOfflineFrg.OfflineAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.punch_image, "field 'ivPreview' and method 'showPic'");
    target.ivPreview = finder.castView(view, R.id.punch_image, "field 'ivPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showPic();
      }
    });
    view = finder.findRequiredView(source, R.id.punch_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.punch_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.punch_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.punch_time, "field 'tvTime'");
    // The view found here only gets a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_repunch, "method 'rePunch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.rePunch();
      }
    });
  }

  @Override public void unbind(T target) {
    target.ivPreview = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
