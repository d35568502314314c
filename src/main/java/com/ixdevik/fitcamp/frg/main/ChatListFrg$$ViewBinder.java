/*
 * Connects ChatListFrg's annotated view fields and click handlers to a bound layout, and unbind
 * nulls the view fields again. Each required lookup fails when its id is absent. percent_bg and
 * percent_fill are looked up optionally, so those two fields may end up null. Three buttons get
 * debounced listeners: btn_plans and btn_allPlans both call seePlans, and btn_other_chats calls
 * seeOtherChats. The fragment's fields and handler methods are package-visible, which lets this
 * class in the same package assign and call them directly.
 */
package com.ixdevik.fitcamp.frg.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixdevik.fitcamp.R;

public class ChatListFrg$$ViewBinder<T extends com.ixdevik.fitcamp.frg.main.ChatListFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_list, "field 'listView_join'");
    target.listView_join = finder.castView(view, R.id.chat_list, "field 'listView_join'");
    view = finder.findRequiredView(source, R.id.chat_loading, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.chat_empty, "field 'empty'");
    target.empty = view;
    view = finder.findRequiredView(source, R.id.chatBanner, "field 'autoBanner'");
    target.autoBanner = finder.castView(view, R.id.chatBanner, "field 'autoBanner'");
    view = finder.findRequiredView(source, R.id.plan_title, "field 'vTitle'");
    target.vTitle = finder.castView(view, R.id.plan_title, "field 'vTitle'");
    view = finder.findRequiredView(source, R.id.plan_desc, "field 'vDesc'");
    target.vDesc = finder.castView(view, R.id.plan_desc, "field 'vDesc'");
    view = finder.findRequiredView(source, R.id.plan_price, "field 'vPrice'");
    target.vPrice = finder.castView(view, R.id.plan_price, "field 'vPrice'");
    view = finder.findRequiredView(source, R.id.plan_members, "field 'vMembers'");
    target.vMembers = finder.castView(view, R.id.plan_members, "field 'vMembers'");
    // An optional lookup yields null instead of failing, matching the @Nullable annotation on
    // these fields.
    view = finder.findOptionalView(source, R.id.percent_bg, null);
    target.percentBg = view;
    view = finder.findOptionalView(source, R.id.percent_fill, null);
    target.percentFill = view;
    view = finder.findRequiredView(source, R.id.progress_stub, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress_stub, "field 'progress'");
    view = finder.findRequiredView(source, R.id.btn_plans, "method 'seePlans'");
    // DebouncingOnClickListener ignores clicks that follow an accepted one too closely, so a quick
    // double tap opens the plan list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seePlans();
      }
    });
    // Same handler as btn_plans, matching the two ids in the fragment's @OnClick.
    view = finder.findRequiredView(source, R.id.btn_allPlans, "method 'seePlans'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seePlans();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_other_chats, "method 'seeOtherChats'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.seeOtherChats();
      }
    });
  }

  /**
   * Only the view fields are reset; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.listView_join = null;
    target.loading = null;
    target.empty = null;
    target.autoBanner = null;
    target.vTitle = null;
    target.vDesc = null;
    target.vPrice = null;
    target.vMembers = null;
    target.percentBg = null;
    target.percentFill = null;
    target.progress = null;
  }
}
