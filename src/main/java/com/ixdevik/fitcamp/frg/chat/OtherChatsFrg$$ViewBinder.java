/*
 * Wires the views of an OtherChatsFrg layout into the fragment's fields and clears them again.
 * bind looks up each id in source and casts the view to the field's type. unbind sets the same
 * five fields to null, so the two methods must be changed together whenever a field is added or
 * removed.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.widget.AutoBanner;

public class OtherChatsFrg$$ViewBinder<T extends OtherChatsFrg> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is absent from source, so all five ids must exist in the
   * inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.chat_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.chat_loading, "field 'vLoading'");
    target.vLoading = finder.castView(view, R.id.chat_loading, "field 'vLoading'");
    view = finder.findRequiredView(source, R.id.chatBanner, "field 'banner'");
    target.banner = finder.castView(view, R.id.chatBanner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.btn_allasd, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.btn_allasd, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_allPlans, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.btn_allPlans, "field 'tvAll'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.vLoading = null;
    target.banner = null;
    target.tvTitle = null;
    target.tvAll = null;
  }
}
