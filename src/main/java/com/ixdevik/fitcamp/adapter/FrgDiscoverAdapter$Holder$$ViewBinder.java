/*
 * Fills the title and icon fields of a FrgDiscoverAdapter.Holder from a row view by id, failing
 * with a message naming the field if either view is absent; unbind sets both fields to null.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class FrgDiscoverAdapter$Holder$$ViewBinder<T extends com.ixdevik.fitcamp.adapter.FrgDiscoverAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.cell_discover_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.cell_discover_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.cell_discover_icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.cell_discover_icon, "field 'icon'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.icon = null;
  }
}
