/*
 * Lists the chat sessions that SessionManager.isInLoop accepts and returns the tapped one to the
 * caller as JSON. The list is rebuilt from sessionManager.getChats whenever the view is created or
 * an EVT_CHATS_GOT event arrives, and a session load is requested if the first build is empty. The
 * event registration lasts from onCreate to onDestroy, so events can arrive while no view exists.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ChatsAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.frg.TitleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 选一个可以发言的会话（自己的班级、咨询），点一行返回 RESULT_OK，extra "chat_session" 是它的 JSON。
 */
public class PickChatFrg extends TitleFragment implements EventCenter.EventListener {

    private SessionManager sessionManager;
    private ChatsAdapter chatsAdapter;
    /* 交给 ChatsAdapter 的同一个列表，只清空重填 */
    private final List<ChatSessionBean> chats = new ArrayList<>();

    @Override
    public int getTitleId() {
        return R.string.pick_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = beans.getSessionManager();
        // Registered before any view exists; onEvent skips refresh until chatsAdapter has been
        // created.
        beans.getEventCenter().registEvent(this, EventCenter.EventType.EVT_CHATS_GOT);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pick_chat, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.chat_list);
        listView.setEmptyView(rootView.findViewById(R.id.chat_empty));
        chatsAdapter = new ChatsAdapter(chats);
        listView.setAdapter(chatsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The ListView has no header, so position indexes chats directly.
                data.putExtra("chat_session", JSON.toJSONString(chats.get(position)));
                act.setResult(Activity.RESULT_OK, data);
                act.finishSelf();
            }
        });
        refresh();
        // 还没取到会话（刚登录、刚启动）就去取，取到后 EVT_CHATS_GOT 再刷新
        if (chats.isEmpty()) {
            sessionManager.loadDelay(0);
        }
        return rootView;
    }

    private void refresh() {
        // Sessions that isInLoop rejects are dropped on every rebuild, so a session that leaves
        // the loop disappears on the next EVT_CHATS_GOT.
        chats.clear();
        for (ChatSessionBean chat : sessionManager.getChats()) {
            if (SessionManager.isInLoop(chat)) {
                chats.add(chat);
            }
        }
        chatsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        // Null only before the first onCreateView; after the view is destroyed the adapter
        // remains, and refresh still runs on the detached list.
        if (chatsAdapter != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so that no events reach a destroyed fragment.
        beans.getEventCenter().unregistEvent(this, EventCenter.EventType.EVT_CHATS_GOT);
        super.onDestroy();
    }
}
