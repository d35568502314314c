/*
 * Binds a CoachRecordAdapter row holder to the views of an inflated row. bind looks up each of the
 * three required views by id and casts it into the matching holder field, and unbind clears those
 * same fields.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class CoachRecordAdapter$ViewHolder$$ViewBinder<T extends CoachRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field description is passed along so that a missing view can be reported by field name.
    view = finder.findRequiredView(source, R.id.record_title, "field 'title'");
    target.title = finder.castView(view, R.id.record_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.record_content, "field 'text'");
    target.text = finder.castView(view, R.id.record_content, "field 'text'");
    view = finder.findRequiredView(source, R.id.record_time, "field 'time'");
    target.time = finder.castView(view, R.id.record_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.text = null;
    target.time = null;
  }
}
