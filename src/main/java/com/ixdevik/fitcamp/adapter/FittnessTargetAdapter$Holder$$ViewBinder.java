/*
 * Fills the title and content text view fields of a FittnessTargetAdapter holder from a row's
 * views, failing if either is missing. unbind sets both fields back to null so the holder no
 * longer points at the row.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class FittnessTargetAdapter$Holder$$ViewBinder<T extends FittnessTargetAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_fittness_target_title, "field 'title'");
    target.title = finder.castView(view, R.id.cell_fittness_target_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.cell_fittness_target_content, "field 'content'");
    target.content = finder.castView(view, R.id.cell_fittness_target_content, "field 'content'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
  }
}
