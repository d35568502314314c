/*
 * Connects a SearchChatsFrg's searchView and listView fields to the chat_search and chat_list
 * views found under the given source. Both lookups are required, so the layout must contain both
 * ids, and unbind sets both fields back to null.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SearchChatsFrg$$ViewBinder<T extends SearchChatsFrg> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_search, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.chat_search, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.chat_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.chat_list, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.searchView = null;
    target.listView = null;
  }
}
