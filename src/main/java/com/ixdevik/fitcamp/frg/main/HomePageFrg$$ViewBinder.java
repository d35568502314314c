/*
 * Connects HomePageFrg's view fields and click handlers to the views of an inflated layout through
 * ButterKnife's Finder. bind looks up each id with findRequiredView, which fails with an error
 * naming the quoted field or method when the view is missing. It casts the view where the field
 * needs a narrower type and attaches debouncing click listeners that call the fragment's
 * package-private methods. Arrays are filled in the order their ids are listed, and HomePageFrg
 * reads them by index. unbind nulls the view fields again, so the fragment must not touch them
 * after unbind until bind runs again.
 */
package com.ixdevik.fitcamp.frg.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

/**
 * Binder for any HomePageFrg subtype, so the same lookups also serve subclasses that keep these
 * fields.
 */
public class HomePageFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.main.HomePageFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever root the Finder searches, such as the fragment's view; every lookup below
   * runs against it in order, so the first missing id stops binding with the rest of the fields
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_homepage_result, "field 'textView'");
    target.textView = finder.castView(view, R.id.frg_homepage_result, "field 'textView'");
    view = finder.findRequiredView(source, R.id.sports_layout, "field 'sptLayout'");
    target.sptLayout = finder.castView(view, R.id.sports_layout, "field 'sptLayout'");
    view = finder.findRequiredView(source, R.id.train_coach_avatar, "field 'coachAvatar'");
    target.coachAvatar = finder.castView(view, R.id.train_coach_avatar, "field 'coachAvatar'");
    view = finder.findRequiredView(source, R.id.train_coach_name, "field 'coachName'");
    target.coachName = finder.castView(view, R.id.train_coach_name, "field 'coachName'");
    view = finder.findRequiredView(source, R.id.coach_name_foot, "field 'coachName_foot'");
    target.coachName_foot = finder.castView(view, R.id.coach_name_foot, "field 'coachName_foot'");
    view = finder.findRequiredView(source, R.id.home_banner, "field 'autoBanner'");
    target.autoBanner = finder.castView(view, R.id.home_banner, "field 'autoBanner'");
    view = finder.findRequiredView(source, R.id.train_weekdays, "field 'grpWeekdays'");
    target.grpWeekdays = finder.castView(view, R.id.train_weekdays, "field 'grpWeekdays'");
    // hasPlan, noPlan, tipRcmd and tutor_no_plan are plain View fields, so the found view is
    // stored without castView.
    view = finder.findRequiredView(source, R.id.train_has_plan, "field 'hasPlan'");
    target.hasPlan = view;
    // One lookup serves both the noPlan field and the seeClasses handler, which is why the
    // description names both in the error text.
    view = finder.findRequiredView(source, R.id.train_no_plan, "field 'noPlan' and method 'seeClasses'");
    target.noPlan = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still pending, so a fast double tap opens the plan list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seeClasses();
      }
    });
    // home_heat is both the tvHeat field and a seeRank trigger; frg_homepage_jianzhi below calls
    // the same method.
    view = finder.findRequiredView(source, R.id.home_heat, "field 'tvHeat' and method 'seeRank'");
    target.tvHeat = finder.castView(view, R.id.home_heat, "field 'tvHeat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seeRank();
      }
    });
    view = finder.findRequiredView(source, R.id.scheme_recommend, "field 'tipRcmd'");
    target.tipRcmd = view;
    view = finder.findRequiredView(source, R.id.food_has_plan, "field 'food_has_plan'");
    target.food_has_plan = finder.castView(view, R.id.food_has_plan, "field 'food_has_plan'");
    view = finder.findRequiredView(source, R.id.sport_has_plan, "field 'sport_has_plan'");
    target.sport_has_plan = finder.castView(view, R.id.sport_has_plan, "field 'sport_has_plan'");
    view = finder.findRequiredView(source, R.id.tutor_no_plan, "field 'tutor_no_plan'");
    target.tutor_no_plan = view;
    // home_punch5 gets sport_daka here and is also stored as punchs[3] further down. HomePageFrg
    // only replaces the listeners of punchs[0] to punchs[2], so this handler stays on the sport
    // button.
    view = finder.findRequiredView(source, R.id.home_punch5, "method 'sport_daka'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.sport_daka(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.frg_homepage_jianzhi, "method 'seeRank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seeRank();
      }
    });
    // The two rule views only carry click handlers and have no field in the fragment.
    view = finder.findRequiredView(source, R.id.food_scheme_rule, "method 'showFoodTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showFoodTip();
      }
    });
    view = finder.findRequiredView(source, R.id.sport_scheme_rule, "method 'showSportTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showSportTip();
      }
    });
    // Index order is a contract with HomePageFrg.showFoodScheme: slot 0 receives the carbohydrate
    // amount, 1 the protein amount and 2 the fruit and vegetable amount. The lunch and dinner
    // arrays and the three name arrays follow the same order.
    target.textView_bf = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_water_content, "field 'textView_bf'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_egg_content, "field 'textView_bf'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_vg_content, "field 'textView_bf'")
    );
    target.textView_lc = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_water_content, "field 'textView_lc'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_egg_content, "field 'textView_lc'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_vg_content, "field 'textView_lc'")
    );
    target.textView_dn = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_water_content, "field 'textView_dn'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_egg_content, "field 'textView_dn'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_vg_content, "field 'textView_dn'")
    );
    target.textView_bf_name = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_water, "field 'textView_bf_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_egg, "field 'textView_bf_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_bf_vg, "field 'textView_bf_name'")
    );
    target.textView_lc_name = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_water, "field 'textView_lc_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_egg, "field 'textView_lc_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_lc_vg, "field 'textView_lc_name'")
    );
    target.textView_dn_name = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_water, "field 'textView_dn_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_egg, "field 'textView_dn_name'"), 
        finder.<TextView>findRequiredView(source, R.id.frg_homepage_tv_dn_vg, "field 'textView_dn_name'")
    );
    // Three entries that pair by index with punchs[0] to punchs[2] (breakfast, lunch, dinner); the
    // sport button has no content view.
    target.punch_content = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.home_punch2_content, "field 'punch_content'"), 
        finder.<TextView>findRequiredView(source, R.id.home_punch3_content, "field 'punch_content'"), 
        finder.<TextView>findRequiredView(source, R.id.home_punch4_content, "field 'punch_content'")
    );
    // Four entries where index 3 is the sport button home_punch5. A missing view in any of them
    // fails the whole bind.
    target.punchs = ButterKnife.Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.home_punch2, "field 'punchs'"), 
        finder.<TextView>findRequiredView(source, R.id.home_punch3, "field 'punchs'"), 
        finder.<TextView>findRequiredView(source, R.id.home_punch4, "field 'punchs'"), 
        finder.<TextView>findRequiredView(source, R.id.home_punch5, "field 'punchs'")
    );
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views and still
   * reference target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.textView = null;
    target.sptLayout = null;
    target.coachAvatar = null;
    target.coachName = null;
    target.coachName_foot = null;
    target.autoBanner = null;
    target.grpWeekdays = null;
    target.hasPlan = null;
    target.noPlan = null;
    target.tvHeat = null;
    target.tipRcmd = null;
    target.food_has_plan = null;
    target.sport_has_plan = null;
    target.tutor_no_plan = null;
    target.textView_bf = null;
    target.textView_lc = null;
    target.textView_dn = null;
    target.textView_bf_name = null;
    target.textView_lc_name = null;
    target.textView_dn_name = null;
    target.punch_content = null;
    target.punchs = null;
  }
}
