/*
 * Wires the monitor fragment's views. bind looks up each required view in the source by id and
 * casts it into the matching field of the target. It also attaches a debounced click listener to
 * the upload button that calls the target's upload method. unbind clears the same seven fields so
 * the target stops holding views, and the fields must not be read before bind runs.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class QNMonitorFrg$$ViewBinder<T extends QNMonitorFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error that findRequiredView raises when the id is missing
    // from the source.
    view = finder.findRequiredView(source, R.id.scaning_tip, "field 'scanTip'");
    target.scanTip = finder.castView(view, R.id.scaning_tip, "field 'scanTip'");
    view = finder.findRequiredView(source, R.id.text_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.text_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.fat_rate, "field 'tvFat'");
    target.tvFat = finder.castView(view, R.id.fat_rate, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.water_rate, "field 'tvWater'");
    target.tvWater = finder.castView(view, R.id.water_rate, "field 'tvWater'");
    view = finder.findRequiredView(source, R.id.muscle_rate, "field 'tvMuscle'");
    target.tvMuscle = finder.castView(view, R.id.muscle_rate, "field 'tvMuscle'");
    view = finder.findRequiredView(source, R.id.bmi_value, "field 'tvBmi'");
    target.tvBmi = finder.castView(view, R.id.bmi_value, "field 'tvBmi'");
    // One lookup serves both the btnUpload field and the click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'upload'");
    target.btnUpload = finder.castView(view, R.id.btn_upload, "field 'btnUpload'");
    // The debounced listener drops clicks that follow too closely on one already handled, so rapid
    // taps start only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload();
      }
    });
  }

  /**
   * Nulls exactly the fields set in bind; the click listener stays attached to the view.
   */
  @Override
  public void unbind(T target) {
    target.scanTip = null;
    target.tvWeight = null;
    target.tvFat = null;
    target.tvWater = null;
    target.tvMuscle = null;
    target.tvBmi = null;
    target.btnUpload = null;
  }
}
