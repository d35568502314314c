/*
 * Looks up the four views of a score record row by id and stores them in
 * ScoreMoneyDetailAdapter.Holder. unbind sets the same fields back to null.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class ScoreMoneyDetailAdapter$Holder$$ViewBinder<T extends ScoreMoneyDetailAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must exist in the row and match its field's type. Otherwise findRequiredView or
   * castView fails with an exception naming the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_amount, "field 'text_amount'");
    target.text_amount = finder.castView(view, R.id.text_amount, "field 'text_amount'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.text_amount = null;
    target.text_name = null;
    target.text_time = null;
  }
}
