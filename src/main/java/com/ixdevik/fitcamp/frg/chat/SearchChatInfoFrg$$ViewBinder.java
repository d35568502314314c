/*
 * Connects the search screen's views to SearchChatInfoFrg: the keyword box, two layouts, the clear
 * icon and the result list. Each id is looked up as required in source, so an absent view throws,
 * and castView converts the view to the field's declared type.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SearchChatInfoFrg$$ViewBinder<T extends SearchChatInfoFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frg_search_info_editText, "field 'search'");
    target.search = finder.castView(view, R.id.frg_search_info_editText, "field 'search'");
    view = finder.findRequiredView(source, R.id.frg_search_info_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.frg_search_info_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.frg_search_info_bg, "field 'bg_layout'");
    target.bg_layout = finder.castView(view, R.id.frg_search_info_bg, "field 'bg_layout'");
    view = finder.findRequiredView(source, R.id.frg_search_info_clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.frg_search_info_clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.frg_search_info_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.frg_search_info_listView, "field 'mListView'");
  }

  /**
   * Nulls the same five fields that bind filled, so the fragment holds no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.search = null;
    target.layout = null;
    target.bg_layout = null;
    target.clear = null;
    target.mListView = null;
  }
}
