/*
 * Binds the views of a UserTrainFrg layout into the fragment's fields and wires taps on some of
 * those views to the fragment's handler methods. bind() runs once per inflated view tree, and each
 * lookup feeds a field, a listener, or both. unbind() clears every field that bind() set. The two
 * TextView arrays are filled in breakfast, lunch, dinner order, which is the order UserTrainFrg's
 * food code indexes them by.
 */
package com.ixdevik.fitcamp.frg.user;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class UserTrainFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.user.UserTrainFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error naming the description string when the id is absent
   * from source. So every id listed here must exist in the bound layout, or binding stops at the
   * first missing one.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup. Each field or listener assignment must follow its
    // own findRequiredView before the next lookup overwrites it.
    View view;
    // This one lookup serves both the ivAvatar field and the seeAvatar click, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.home_avatar, "field 'ivAvatar' and method 'seeAvatar'");
    target.ivAvatar = finder.castView(view, R.id.home_avatar, "field 'ivAvatar'");
    // The debouncing listener collapses rapid repeated taps into one handler call, instead of
    // launching the avatar screen once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAvatar();
      }
    });
    view = finder.findRequiredView(source, R.id.home_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.home_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.user_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.user_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.user_balance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.user_balance, "field 'tvBalance'");
    view = finder.findRequiredView(source, R.id.user_height, "field 'tvHeight'");
    target.tvHeight = finder.castView(view, R.id.user_height, "field 'tvHeight'");
    view = finder.findRequiredView(source, R.id.user_weight, "field 'tvWeight'");
    target.tvWeight = finder.castView(view, R.id.user_weight, "field 'tvWeight'");
    view = finder.findRequiredView(source, R.id.user_fat, "field 'tvFat'");
    target.tvFat = finder.castView(view, R.id.user_fat, "field 'tvFat'");
    view = finder.findRequiredView(source, R.id.user_muscle, "field 'tvMuscle'");
    target.tvMuscle = finder.castView(view, R.id.user_muscle, "field 'tvMuscle'");
    view = finder.findRequiredView(source, R.id.cell_basic_calorie, "field 'basicCalorie'");
    target.basicCalorie = finder.castView(view, R.id.cell_basic_calorie, "field 'basicCalorie'");
    view = finder.findRequiredView(source, R.id.cell_sport_calorie, "field 'sportCalorie'");
    target.sportCalorie = finder.castView(view, R.id.cell_sport_calorie, "field 'sportCalorie'");
    view = finder.findRequiredView(source, R.id.cell_food_calorie, "field 'foodCalorie'");
    target.foodCalorie = finder.castView(view, R.id.cell_food_calorie, "field 'foodCalorie'");
    view = finder.findRequiredView(source, R.id.cell_total_calorie, "field 'totalCalorie'");
    target.totalCalorie = finder.castView(view, R.id.cell_total_calorie, "field 'totalCalorie'");
    view = finder.findRequiredView(source, R.id.train_weekdays, "field 'grpWeekdays'");
    target.grpWeekdays = finder.castView(view, R.id.train_weekdays, "field 'grpWeekdays'");
    view = finder.findRequiredView(source, R.id.sports_layout, "field 'sptLayout'");
    target.sptLayout = finder.castView(view, R.id.sports_layout, "field 'sptLayout'");
    view = finder.findRequiredView(source, R.id.scheme_recommend, "field 'tipRcmd'");
    // tipRcmd, hasPlan and noPlan are declared as plain View, so the found view is stored without
    // a castView check.
    target.tipRcmd = view;
    view = finder.findRequiredView(source, R.id.train_has_plan, "field 'hasPlan'");
    target.hasPlan = view;
    // noPlan is both a field and a click target. Tapping the no-plan area calls seeClasses.
    view = finder.findRequiredView(source, R.id.train_no_plan, "field 'noPlan' and method 'seeClasses'");
    target.noPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeClasses();
      }
    });
    view = finder.findRequiredView(source, R.id.train_coach_avatar, "field 'coachAvatar'");
    target.coachAvatar = finder.castView(view, R.id.train_coach_avatar, "field 'coachAvatar'");
    view = finder.findRequiredView(source, R.id.train_coach_name, "field 'coachName'");
    target.coachName = finder.castView(view, R.id.train_coach_name, "field 'coachName'");
    view = finder.findRequiredView(source, R.id.linear_yes, "field 'yesLine'");
    target.yesLine = finder.castView(view, R.id.linear_yes, "field 'yesLine'");
    view = finder.findRequiredView(source, R.id.linear_no, "field 'noLine'");
    target.noLine = finder.castView(view, R.id.linear_no, "field 'noLine'");
    view = finder.findRequiredView(source, R.id.coach_suggest, "field 'sugText'");
    target.sugText = finder.castView(view, R.id.coach_suggest, "field 'sugText'");
    // This view is looked up only to attach a listener; the fragment has no field for it.
    view = finder.findRequiredView(source, R.id.user_layout_balance, "method 'jumpCharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpCharge();
      }
    });
    // data_detail here and data_layout below both route to jumpDataDetail, so either area opens
    // the same page.
    view = finder.findRequiredView(source, R.id.data_detail, "method 'jumpDataDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpDataDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.data_layout, "method 'jumpDataDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpDataDetail();
      }
    });
    // text_fill routes to jumpCheckOut. That method decides between opening the form and showing a
    // toast, based on hasCheckOut.
    view = finder.findRequiredView(source, R.id.text_fill, "method 'jumpCheckOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpCheckOut();
      }
    });
    view = finder.findRequiredView(source, R.id.food_scheme_rule, "method 'showFoodTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showFoodTip();
      }
    });
    view = finder.findRequiredView(source, R.id.sport_scheme_rule, "method 'showSportTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSportTip();
      }
    });
    // The array order is fixed as breakfast, lunch, dinner. showFoodScheme writes index 0, 1 and 2
    // with those meals, so reordering these ids would put each meal's text in the wrong row.
    target.tvKind = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.scheme_breakfast, "field 'tvKind'"),
        finder.<TextView>findRequiredView(source, R.id.scheme_lunch, "field 'tvKind'"),
        finder.<TextView>findRequiredView(source, R.id.scheme_dinner, "field 'tvKind'"));
    // The detail array follows the same breakfast, lunch, dinner order as tvKind, so tvKind[i] and
    // tvDetail[i] always describe the same meal.
    target.tvDetail = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.scheme_breakfast_tip, "field 'tvDetail'"),
        finder.<TextView>findRequiredView(source, R.id.scheme_lunch_tip, "field 'tvDetail'"),
        finder.<TextView>findRequiredView(source, R.id.scheme_dinner_tip, "field 'tvDetail'"));
  }

  /**
   * Nulls every field bound above so the fragment stops referencing views from a destroyed layout.
   * The click listeners stay attached to those views and are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvScore = null;
    target.tvBalance = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvFat = null;
    target.tvMuscle = null;
    target.basicCalorie = null;
    target.sportCalorie = null;
    target.foodCalorie = null;
    target.totalCalorie = null;
    target.grpWeekdays = null;
    target.sptLayout = null;
    target.tipRcmd = null;
    target.hasPlan = null;
    target.noPlan = null;
    target.coachAvatar = null;
    target.coachName = null;
    target.yesLine = null;
    target.noLine = null;
    target.sugText = null;
    target.tvKind = null;
    target.tvDetail = null;
  }
}
