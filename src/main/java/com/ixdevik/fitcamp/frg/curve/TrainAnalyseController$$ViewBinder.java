/*
 * Connects a TrainAnalyseController's ring image and its score, muscle, fat, weight and beat texts
 * to the views with matching ids under the given source. All six lookups are required, and unbind
 * sets each field back to null.
 */
package com.ixdevik.fitcamp.frg.curve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class TrainAnalyseController$$ViewBinder<T extends TrainAnalyseController> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ring view must be an ImageView and the other five must be TextViews, because castView
    // converts each one to its field's type.
    view = finder.findRequiredView(source, R.id.train_percent_ring, "field 'ivRing'");
    target.ivRing = finder.castView(view, R.id.train_percent_ring, "field 'ivRing'");
    view = finder.findRequiredView(source, R.id.train_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.train_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.text_muscle, "field 'tvMuscle'");
    target.tvMuscle = finder.castView(view, R.id.text_muscle, "field 'tvMuscle'");
    view = finder.findRequiredView(source, R.id.text_fat, "field 'tvFat'");
    target.tvFat = finder.castView(view, R.id.text_fat, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.text_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.text_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.beat_percent, "field 'tvBeat'");
    target.tvBeat = finder.castView(view, R.id.beat_percent, "field 'tvBeat'");
  }

  @Override public void unbind(T target) {
    target.ivRing = null;
    target.tvScore = null;
    target.tvMuscle = null;
    target.tvFat = null;
    target.tvWeight = null;
    target.tvBeat = null;
  }
}
