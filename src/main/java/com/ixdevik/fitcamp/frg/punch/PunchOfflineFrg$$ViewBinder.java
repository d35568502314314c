/*
 * Binds the SwipeMenuListView of PunchOfflineFrg from its layout by the required list_view id, and
 * clears it on unbind.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.view.View;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.ixdevik.fitcamp.R;

// Generated code from Butter Knife. Do not modify!
public class PunchOfflineFrg$$ViewBinder<T extends PunchOfflineFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
