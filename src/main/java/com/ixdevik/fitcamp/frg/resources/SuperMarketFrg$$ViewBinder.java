/*
 * Looks up the pull-to-refresh frame and the goods list by view id and stores them on the
 * fragment; unbind clears both fields.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SuperMarketFrg$$ViewBinder<T extends SuperMarketFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_frame_resources, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame_resources, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.list_commodity, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_commodity, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
