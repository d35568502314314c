/*
 * Binds a DiscItemAdapter holder's image view and title text view from a row by their ids. Both
 * views are required, so a missing one fails the bind. unbind sets both fields back to null so the
 * holder drops its references to the row.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class DiscItemAdapter$Holder$$ViewBinder<T extends DiscItemAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cell_imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.cell_image_title, "field 'title'");
    target.title = finder.castView(view, R.id.cell_image_title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.title = null;
  }
}
