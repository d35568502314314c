/*
 * Binds the three text views of a notification row to the matching fields of a
 * NotificationAdapter.ViewHolder, and unbind clears those fields again so the holder no longer
 * references the views.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class NotificationAdapter$ViewHolder$$ViewBinder<T extends NotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The view is required, so a row layout without this id makes bind fail, and the error names
    // the quoted field.
    view = finder.findRequiredView(source, R.id.cell_notification_text, "field 'title'");
    target.title = finder.castView(view, R.id.cell_notification_text, "field 'title'");
    view = finder.findRequiredView(source, R.id.cell_notification_systematic_notification, "field 'text'");
    target.text = finder.castView(view, R.id.cell_notification_systematic_notification, "field 'text'");
    view = finder.findRequiredView(source, R.id.cell_notification_received_time, "field 'date'");
    target.date = finder.castView(view, R.id.cell_notification_received_time, "field 'date'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.text = null;
    target.date = null;
  }
}
