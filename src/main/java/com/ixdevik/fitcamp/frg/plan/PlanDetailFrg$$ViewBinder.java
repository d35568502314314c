/*
 * Binds PlanDetailFrg's ten view fields to their ids in its layout, and clears them again on
 * unbind. findRequiredView fails with the given description if a view is missing. Two views also
 * get click handlers: btn_bottom calls onClick and btn_other calls seeOtherChats. Both go through
 * DebouncingOnClickListener, which ignores rapid repeat clicks.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class PlanDetailFrg$$ViewBinder<T extends PlanDetailFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coach_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.coach_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.coach_name, "field 'tvCoachName'");
    target.tvCoachName = finder.castView(view, R.id.coach_name, "field 'tvCoachName'");
    view = finder.findRequiredView(source, R.id.coach_desc, "field 'tvCoachDesc'");
    target.tvCoachDesc = finder.castView(view, R.id.coach_desc, "field 'tvCoachDesc'");
    view = finder.findRequiredView(source, R.id.course_desc, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.course_desc, "field 'tvCourse'");
    // The same view object is cast into btnJoin and then given the listener. The description names
    // both the field and the method, so an error message covers both uses.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnJoin' and method 'onClick'");
    target.btnJoin = finder.castView(view, R.id.btn_bottom, "field 'btnJoin'");
    // The clicked view is passed through, so onClick gets the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.plan_coach_class, "field 'layout_class'");
    target.layout_class = finder.castView(view, R.id.plan_coach_class, "field 'layout_class'");
    view = finder.findRequiredView(source, R.id.plan_coach_student, "field 'listView'");
    target.listView = finder.castView(view, R.id.plan_coach_student, "field 'listView'");
    view = finder.findRequiredView(source, R.id.coach_cout, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.coach_cout, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.userLayout, "field 'userLayout'");
    target.userLayout = finder.castView(view, R.id.userLayout, "field 'userLayout'");
    // seeOtherChats takes no arguments, so the click only triggers the call.
    view = finder.findRequiredView(source, R.id.btn_other, "field 'btnWatch' and method 'seeOtherChats'");
    target.btnWatch = finder.castView(view, R.id.btn_other, "field 'btnWatch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.seeOtherChats();
      }
    });
  }

  /**
   * Only the fields are nulled. Listeners already set stay on the views, which keep their
   * references to target.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvCoachName = null;
    target.tvCoachDesc = null;
    target.tvCourse = null;
    target.btnJoin = null;
    target.layout_class = null;
    target.listView = null;
    target.tvCount = null;
    target.userLayout = null;
    target.btnWatch = null;
  }
}
