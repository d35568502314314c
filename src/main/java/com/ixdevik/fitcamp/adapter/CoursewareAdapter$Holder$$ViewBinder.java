/*
 * Fills the single image view field of a CoursewareAdapter holder from the row view with id
 * cell_imageView, failing when that view is missing, and sets the field back to null on unbind.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class CoursewareAdapter$Holder$$ViewBinder<T extends CoursewareAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.cell_imageView, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
  }
}
