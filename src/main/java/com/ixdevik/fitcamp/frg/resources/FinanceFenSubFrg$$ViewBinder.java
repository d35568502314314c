/*
 * Puts the pull-to-refresh frame and the list view of a FinanceFenSubFrg into its fields, and
 * unbind clears them again.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FinanceFenSubFrg$$ViewBinder<T extends FinanceFenSubFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a layout without either one fails here with the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.ptr_frame_fee, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame_fee, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
