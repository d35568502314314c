/*
 * Looks up five required views by id in the bound source and stores each one, cast, in the
 * matching field of a BadgeDetailFrg. unbind sets the same five fields back to null. The text
 * passed with each lookup names the field for the error reported if that view is absent.
 */
package com.ixdevik.fitcamp.frg;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class BadgeDetailFrg$$ViewBinder<T extends BadgeDetailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.firstLinear, "field 'firstLinear'");
    target.firstLinear = finder.castView(view, R.id.firstLinear, "field 'firstLinear'");
    view = finder.findRequiredView(source, R.id.secondList, "field 'secondList'");
    target.secondList = finder.castView(view, R.id.secondList, "field 'secondList'");
    view = finder.findRequiredView(source, R.id.thirdLinear, "field 'thirdLinear'");
    target.thirdLinear = finder.castView(view, R.id.thirdLinear, "field 'thirdLinear'");
    view = finder.findRequiredView(source, R.id.fourthLinear, "field 'fourthLinear'");
    target.fourthLinear = finder.castView(view, R.id.fourthLinear, "field 'fourthLinear'");
    view = finder.findRequiredView(source, R.id.fifthLinear, "field 'fifthLinear'");
    target.fifthLinear = finder.castView(view, R.id.fifthLinear, "field 'fifthLinear'");
  }

  /**
   * Must mirror bind: each field assigned there is reset here, so a new binding needs a line in
   * both methods.
   */
  @Override public void unbind(T target) {
    target.firstLinear = null;
    target.secondList = null;
    target.thirdLinear = null;
    target.fourthLinear = null;
    target.fifthLinear = null;
  }
}
