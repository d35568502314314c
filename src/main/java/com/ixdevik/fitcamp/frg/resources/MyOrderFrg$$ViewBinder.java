/*
 * Attaches the order screen's views to its fields after inflation. bind finds each required id in
 * the source, casts it to the field's type and stores it on the target. unbind clears the same
 * three fields so the views aren't held after teardown.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyOrderFrg$$ViewBinder<T extends MyOrderFrg> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ptr_frame_order, "field 'ptrFrame'");
    target.ptrFrame = (PtrFrameLayout) finder.castView(view, R.id.ptr_frame_order, "field 'ptrFrame'");
    view = (View) finder.findRequiredView(source, R.id.list_order, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list_order, "field 'listView'");
    // cell_head is kept as a plain View, with no cast.
    view = (View) finder.findRequiredView(source, R.id.cell_head, "field 'view'");
    target.view = view;
  }

  @Override
  public void unbind(final T target) {
    target.ptrFrame = null;
    target.listView = null;
    target.view = null;
  }
}
