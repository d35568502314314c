/*
 * Lets the user search chat sessions while typing and opens a group info screen for a tapped
 * result. onCreate creates the SessionSearch, then onCreateView inflates the layout, binds the two
 * views and wires their listeners in initView. Each non-empty text change calls goSearch, which
 * records the query in curWord, and only the response for the latest query refreshes the list.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ChatsAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.SessionSearch;
import com.ixdevik.fitcamp.model.chat.SessionSearchInBody;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话搜索界面，废弃
 */
@Deprecated
public class SearchChatsFrg extends TitleFragment {

    private SessionSearch searcher;
    private ChatsAdapter chatsAdapter;
    /**
     * Never reassigned, only cleared and refilled in the search callbacks before the adapter is
     * notified; the click handler indexes it by row position.
     */
    private List<ChatSessionBean> allChats = new ArrayList<ChatSessionBean>();

    @Override
    public int getTitleId() {
        return R.string.search_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searcher = new SessionSearch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_chatsearch, container, false);
        // Binding must come before initView, which dereferences searchView and listView.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Bind(R.id.chat_search)
    SearchView searchView;
    @Bind(R.id.chat_list)
    ListView listView;

    private void initView() {
        chatsAdapter = new ChatsAdapter(allChats);
        listView.setAdapter(chatsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("chat_uuid", allChats.get(position).getChatId());
                ActivitySwitcher.startFragment(act, CoachGroupInfoFrg.class, b);
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing extra because each text change has already started a
                // search; returning true marks the event handled.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box starts no search, so the last results stay on screen.
                if (!TextUtils.isEmpty(newText)) {
                    goSearch(newText);
                }
                return true;
            }
        });
    }

    /**
     * Holds the query of the most recent goSearch call; both callbacks compare against it to drop
     * stale responses.
     */
    private String curWord;

    private void goSearch(final String word) {
        curWord = word;
        searcher.search(word, new AbsLoader.RespReactor<SessionSearchInBody>() {
            @Override
            public void succeed(SessionSearchInBody body) {
                // Reference comparison: only the callback made for the String object last stored
                // in curWord applies, so after typing ch then che, a late reply for ch is ignored
                // and che's results stay.
                if (curWord == word) {
                    allChats.clear();
                    if (body.getChatList() != null) {
                        allChats.addAll(body.getChatList());
                    }
                    chatsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failed(String code, String reason) {
                // A failed latest search shows the reason and empties the list instead of leaving
                // older results.
                if (curWord == word) {
                    ToastUtil.show(reason);
                    allChats.clear();
                    chatsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
