/*
 * Extends the plan-cell binding for PlanDoneAdapter.PdHolder. bind first runs the base binder for
 * the shared plan views, then binds the rating bar, score text and rate button, and routes button
 * clicks to rateClicked. unbind likewise clears the base fields before its own.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanDoneAdapter$PdHolder$$ViewBinder<T extends PlanDoneAdapter.PdHolder> extends PlanAdapter$Holder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.plan_rating_show, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.plan_rating_show, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.plan_rating_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.plan_rating_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'rateClicked'");
    target.btnRate = finder.castView(view, R.id.btn_rate, "field 'btnRate'");
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls rateClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rateClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.ratingBar = null;
    target.tvScore = null;
    target.btnRate = null;
  }
}
