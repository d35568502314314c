/*
 * Looks up the fragment's pull-to-refresh frame and goods list in the inflated view, assigns them
 * to the target's fields, and clears both on unbind.
 */
package com.ixdevik.fitcamp.frg.resources;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class CategoryGoodsFrg$$ViewBinder<T extends CategoryGoodsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, with the quoted field name in the message; castView then narrows
    // the view to the field's type.
    view = finder.findRequiredView(source, R.id.ptr_frame_category, "field 'ptrFrame'");
    target.ptrFrame = finder.castView(view, R.id.ptr_frame_category, "field 'ptrFrame'");
    view = finder.findRequiredView(source, R.id.list_goods, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_goods, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.ptrFrame = null;
    target.listView = null;
  }
}
