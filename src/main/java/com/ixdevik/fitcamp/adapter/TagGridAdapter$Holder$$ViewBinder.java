/*
 * Binds the label of a cell_grid_tag cell into a TagGridAdapter.Holder for ButterKnife.bind and
 * nulls it in unbind. The id is required, so a layout without text_tag fails on the first bind.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixdevik.fitcamp.R;

public class TagGridAdapter$Holder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.TagGridAdapter.Holder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_tag, "field 'tagText'");
    target.tagText = finder.castView(view, R.id.text_tag, "field 'tagText'");
  }

  @Override public void unbind(T target) {
    target.tagText = null;
  }
}
