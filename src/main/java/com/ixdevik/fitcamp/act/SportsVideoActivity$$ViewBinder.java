/*
 * Binds the explanation TextView of a SportsVideoActivity by resource id, and `unbind` clears that
 * same field.
 */
package com.ixdevik.fitcamp.act;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SportsVideoActivity$$ViewBinder<T extends SportsVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_explain, "field 'exText'");
    target.exText = finder.castView(view, R.id.text_explain, "field 'exText'");
  }

  @Override public void unbind(T target) {
    target.exText = null;
  }
}
