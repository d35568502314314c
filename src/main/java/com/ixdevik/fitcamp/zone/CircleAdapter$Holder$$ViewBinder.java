/*
 * Binds the views of one circle-list row into a CircleAdapter.Holder and releases them again. bind
 * finds each required view by resource id in source through the finder, casts it to the field's
 * type and stores it on target. The description strings name the field and method; ButterKnife
 * reports them when a required view is absent. unbind undoes only the field assignments.
 */
package com.ixdevik.fitcamp.zone;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class CircleAdapter$Holder$$ViewBinder<T extends CircleAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Avatar and nickname share one handler, so tapping either calls userClicked, which opens the
    // poster's profile; the debouncing listener drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'ivAvatar' and method 'userClicked'");
    target.ivAvatar = finder.<ImageView>castView(view, R.id.user_avatar, "field 'ivAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_nick, "field 'tvNick' and method 'userClicked'");
    target.tvNick = finder.<TextView>castView(view, R.id.user_nick, "field 'tvNick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userClicked();
      }
    });
    // The remaining views have no click binding here; CircleAdapter sets their listeners during
    // each bind.
    view = finder.findRequiredView(source, R.id.circle_time, "field 'tvTime'");
    target.tvTime = finder.<TextView>castView(view, R.id.circle_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.circle_delete, "field 'btnDel'");
    target.btnDel = finder.<TextView>castView(view, R.id.circle_delete, "field 'btnDel'");
    view = finder.findRequiredView(source, R.id.circle_praise, "field 'tvPraise'");
    target.tvPraise = finder.<TextView>castView(view, R.id.circle_praise, "field 'tvPraise'");
    view = finder.findRequiredView(source, R.id.circle_comment, "field 'tvComment'");
    target.tvComment = finder.<TextView>castView(view, R.id.circle_comment, "field 'tvComment'");
    // vTrangle and vPrsList are plain View fields, so the found view is stored without a cast.
    target.vTrangle = finder.findRequiredView(source, R.id.trangle_prs_cmt, "field 'vTrangle'");
    target.vPrsList = finder.findRequiredView(source, R.id.circle_praises, "field 'vPrsList'");
    view = finder.findRequiredView(source, R.id.circle_comments, "field 'vCmtList'");
    target.vCmtList = finder.<LinearLayout>castView(view, R.id.circle_comments, "field 'vCmtList'");
    view = finder.findRequiredView(source, R.id.people_praise, "field 'txtPeople'");
    target.txtPeople = finder.<TextView>castView(view, R.id.people_praise, "field 'txtPeople'");
    view = finder.findRequiredView(source, R.id.circle_content, "field 'tvContent'");
    target.tvContent = finder.<TextView>castView(view, R.id.circle_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.circle_img, "field 'imgSingel'");
    target.imgSingel = finder.<ImageView>castView(view, R.id.circle_img, "field 'imgSingel'");
    view = finder.findRequiredView(source, R.id.circle_imgs, "field 'imgMulti'");
    target.imgMulti = finder.<GridView>castView(view, R.id.circle_imgs, "field 'imgMulti'");
  }

  /**
   * Nulls each bound field so the holder stops referencing the row's views; the click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvTime = null;
    target.btnDel = null;
    target.tvPraise = null;
    target.tvComment = null;
    target.vTrangle = null;
    target.vPrsList = null;
    target.vCmtList = null;
    target.txtPeople = null;
    target.tvContent = null;
    target.imgSingel = null;
    target.imgMulti = null;
  }
}
