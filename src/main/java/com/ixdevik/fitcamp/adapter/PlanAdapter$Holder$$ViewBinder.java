/*
 * Binds the views of a plan cell to the fields of a PlanAdapter.Holder and clears them on unbind.
 * The six content views must exist in the layout, while the two progress-bar views are optional,
 * so one holder type serves cell layouts with or without a bar. PlanDoneAdapter's binder extends
 * this one and runs it first.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class PlanAdapter$Holder$$ViewBinder<T extends PlanAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_image, "field 'imgView'");
    target.imgView = finder.castView(view, R.id.plan_image, "field 'imgView'");
    view = finder.findRequiredView(source, R.id.plan_title, "field 'vTitle'");
    target.vTitle = finder.castView(view, R.id.plan_title, "field 'vTitle'");
    view = finder.findRequiredView(source, R.id.plan_desc, "field 'vDesc'");
    target.vDesc = finder.castView(view, R.id.plan_desc, "field 'vDesc'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'vPrice'");
    target.vPrice = finder.castView(view, R.id.plan_price, "field 'vPrice'");
    view = finder.findRequiredView(source, R.id.plan_members, "field 'vMembers'");
    target.vMembers = finder.castView(view, R.id.plan_members, "field 'vMembers'");
    view = finder.findRequiredView(source, R.id.plan_state, "field 'vState'");
    target.vState = finder.castView(view, R.id.plan_state, "field 'vState'");
    // An optional lookup yields null instead of failing when the id is absent;
    // PlanAdapter.fillData checks percentBg for null before sizing the bar.
    view = finder.findOptionalView(source, R.id.percent_bg, null);
    target.percentBg = view;
    view = finder.findOptionalView(source, R.id.percent_fill, null);
    target.percentFill = view;
  }

  @Override public void unbind(T target) {
    target.imgView = null;
    target.vTitle = null;
    target.vDesc = null;
    target.vPrice = null;
    target.vMembers = null;
    target.vState = null;
    target.percentBg = null;
    target.percentFill = null;
  }
}
