/*
 * Looks up the portrait, nickname, content and time views of a chat search row by their
 * cell_frg_search_chat_info_ ids and stores them in SearchChatInfoAdapter.ViewHolder. unbind
 * clears the four fields.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SearchChatInfoAdapter$ViewHolder$$ViewBinder<T extends SearchChatInfoAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an exception naming the field if its id is missing or the view has the
   * wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cell_frg_search_chat_info_portrait, "field 'portrait'");
    target.portrait = finder.castView(view, R.id.cell_frg_search_chat_info_portrait, "field 'portrait'");
    view = finder.findRequiredView(source, R.id.cell_frg_search_chat_info_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.cell_frg_search_chat_info_nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.cell_frg_search_chat_info_content, "field 'content'");
    target.content = finder.castView(view, R.id.cell_frg_search_chat_info_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.cell_frg_search_chat_info_time, "field 'time'");
    target.time = finder.castView(view, R.id.cell_frg_search_chat_info_time, "field 'time'");
  }

  @Override public void unbind(T target) {
    target.portrait = null;
    target.nickname = null;
    target.content = null;
    target.time = null;
  }
}
