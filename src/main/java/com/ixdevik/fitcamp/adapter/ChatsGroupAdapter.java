/*
 * Builds a flat row list from SessionManager's chats. Sessions for which SessionManager.isInLoop
 * holds go under the joined header, the rest under the spectator header, and a closing entry row
 * is appended only when some chat exists. The rows are rebuilt in the constructor and on every
 * notifyDataSetChanged, so callers refresh by calling that after SessionManager changes. Session
 * rows reuse ChatsAdapter's cell_chat helpers with the current user's unread count; header rows
 * and the last row use cell_chat_type.
 */
package com.ixdevik.fitcamp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级页的会话列表，数据直接取 SessionManager 的“我的会话”：
 * “已加入”（能发言的：自己的班级、咨询会话）一组，“旁听”一组，每组前面一个标题行（cell_chat_type），
 * 最后一行是“其他班级”入口。没有会话时一行也没有（getCount() == 0）。
 * getItem 对会话行返回 ChatSessionBean，对标题行和最后一行返回 null。
 */
public class ChatsGroupAdapter extends AbsFitAdapter {

    /**
     * Two view types, so the ListView recycles chat rows only into chat rows and header rows only
     * into header rows.
     */
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_CHAT = 1;

    private final SessionManager sessionManager;

    /* 每一行：ChatSessionBean，或者标题的 string id（Integer） */
    private final List<Object> rows = new ArrayList<>();

    public ChatsGroupAdapter() {
        sessionManager = GlobalBeans.getSelf().getSessionManager();
        buildRows();
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilding before super means the list's next getCount already sees the new rows.
        buildRows();
        super.notifyDataSetChanged();
    }

    private void buildRows() {
        rows.clear();
        List<ChatSessionBean> joined = new ArrayList<>();
        List<ChatSessionBean> others = new ArrayList<>();
        // Order within each group follows getChats; e.g. chats [A in loop, B not, C in loop] give:
        // join header, A, C, mute header, B, entry row.
        for (ChatSessionBean chat : sessionManager.getChats()) {
            if (SessionManager.isInLoop(chat)) {
                joined.add(chat);
            } else {
                others.add(chat);
            }
        }
        if (!joined.isEmpty()) {
            rows.add(R.string.chats_join);
            rows.addAll(joined);
        }
        if (!others.isEmpty()) {
            rows.add(R.string.chats_mute);
            rows.addAll(others);
        }
        // With no chats at all the entry row is left out too, so getCount is 0.
        if (!rows.isEmpty()) {
            rows.add(R.string.chats_other);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        Object row = rows.get(position);
        // Headers and the entry row are stored as Integer string ids and are returned to callers
        // as null.
        return row instanceof ChatSessionBean ? row : null;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof ChatSessionBean ? TYPE_CHAT : TYPE_LABEL;
    }

    /**
     * 组标题不能点；最后一行（其他班级）可以点
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // Whenever rows is non-empty the last row is the entry row, so it is enabled even though
        // its type is TYPE_LABEL.
        return getItemViewType(position) == TYPE_CHAT || position == rows.size() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof ChatSessionBean) {
            View v = convertView == null ? ChatsAdapter.makeChatRow(parent) : convertView;
            ChatSessionBean chat = (ChatSessionBean) row;
            ChatsAdapter.bindChat(v, chat, GlobalBeans.getSelf().getCurUser().getUnread(chat.getChatId()));
            return v;
        }

        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_chat_type, parent, false);
        }
        ((TextView) v.findViewById(R.id.chat_type)).setText((Integer) row);
        return v;
    }
}
