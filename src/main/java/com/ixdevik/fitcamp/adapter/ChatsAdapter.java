/*
 * Adapts a caller-owned list of ChatSessionBean to cell_chat rows, and holds the static row
 * helpers that ChatsGroupAdapter reuses. makeChatRow inflates a row and tags it with a ChatHolder;
 * bindChat reads that holder back and fills it from a session, choosing the badge by session type
 * and describing the newest message. That message comes from MessageManager's store first and
 * falls back to the copy inside the session bean. Sender names come from the current user or from
 * UserManager.
 */
package com.ixdevik.fitcamp.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatMsgFlat;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * 会话列表（推荐的班级、搜索结果）：一行一个会话，位置就是列表里的下标。
 * 行的样子（cell_chat）和 ChatsGroupAdapter 共用 makeChatRow / bindChat。
 */
public class ChatsAdapter extends AbsFitAdapter {

    private final List<ChatSessionBean> chats;

    /**
     * The list is kept, not copied: callers refill it and call notifyDataSetChanged.
     */
    public ChatsAdapter(List<ChatSessionBean> chats) {
        this.chats = chats;
    }

    @Override
    public int getCount() {
        return chats == null ? 0 : chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its ChatHolder tag, so only new rows are inflated.
        View row = convertView == null ? makeChatRow(parent) : convertView;
        // Unread counts belong to the chat tab; this list shows none.
        bindChat(row, chats.get(position), 0);
        return row;
    }

    /* ************************ 会话行 cell_chat ************************ */

    static class ChatHolder {
        /**
         * Views of one cell_chat row: mask is the badge over the avatar, number the member count
         * and unread the unread badge.
         */
        ImageView image;
        ImageView mask;
        TextView title;
        TextView desc;
        TextView date;
        TextView number;
        TextView unread;
    }

    /**
     * Inflated with the parent but not attached, so the list's layout params apply; bindChat
     * depends on the tag set here, so every row it binds must come from this method.
     */
    static View makeChatRow(ViewGroup parent) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_chat, parent, false);
        ChatHolder h = new ChatHolder();
        h.image = (ImageView) row.findViewById(R.id.chat_image);
        h.mask = (ImageView) row.findViewById(R.id.chat_mask);
        h.title = (TextView) row.findViewById(R.id.chat_title);
        h.desc = (TextView) row.findViewById(R.id.chat_desc);
        h.date = (TextView) row.findViewById(R.id.chat_date);
        h.number = (TextView) row.findViewById(R.id.chat_number);
        h.unread = (TextView) row.findViewById(R.id.chat_unread);
        row.setTag(h);
        return row;
    }

    /**
     * 头像、标题、人数（教练会话没有）、已加入/旁听的角标、最后一条消息和它的时间、未读数（0 不显示）
     */
    static void bindChat(View row, ChatSessionBean chat, int unread) {
        // Precondition: the row comes from makeChatRow, because the holder is taken from its tag.
        ChatHolder h = (ChatHolder) row.getTag();
        ImageLoader.getInstance().displayImage(chat.getAvatar(), h.image, GlobalBeans.avatarOpts);
        h.title.setText(chat.getTitle() == null ? "" : chat.getTitle());

        // E.g. 25 shows "25人"; 0 or less hides the count.
        if (chat.getStudentNum() > 0) {
            h.number.setText(String.format(Locale.getDefault(), "%d人", chat.getStudentNum()));
            h.number.setVisibility(View.VISIBLE);
        } else {
            h.number.setVisibility(View.GONE);
        }

        // Only PLAN and MUTE sessions get a badge; every other type hides it, so a recycled row
        // does not keep another chat's badge.
        if (chat.getType() == SessionManager.SessionType.PLAN) {
            h.mask.setImageResource(R.mipmap.mask_joined);
            h.mask.setVisibility(View.VISIBLE);
        } else if (chat.getType() == SessionManager.SessionType.MUTE) {
            h.mask.setImageResource(R.mipmap.mask_spectator);
            h.mask.setVisibility(View.VISIBLE);
        } else {
            h.mask.setVisibility(View.GONE);
        }

        ChatMsgFlat last = lastMsgOf(chat);
        // Empty strings are set rather than leaving the views alone, since a recycled row would
        // otherwise show another chat's message and time.
        h.desc.setText(last == null ? "" : descOf(last));
        h.date.setText(last == null ? "" : TimeUtil.friendlyTime(last.getCreateTime()));

        if (unread > 0) {
            // E.g. 42 shows "42", while 100 or more, such as 150, shows "99+".
            h.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            h.unread.setVisibility(View.VISIBLE);
        } else {
            h.unread.setVisibility(View.GONE);
        }
    }

    /**
     * The newest stored message of the chat, else the one the server sent with the session.
     */
    private static ChatMsgFlat lastMsgOf(ChatSessionBean chat) {
        ChatMsgFlat msg = GlobalBeans.getSelf().getMessageManager().getLastMsg(chat.getChatId());
        // The session's own copy is used only when the store has nothing for this chat id, and it
        // is converted to the same flat form so descOf and friendlyTime treat both sources alike.
        if (msg == null && chat.getLastMsg() != null) {
            msg = ChatMsgFlat.fromMsgBean(chat.getLastMsg());
        }
        return msg;
    }

    /**
     * "昵称: 内容"; non-text messages show a label such as [图片].
     */
    private static String descOf(ChatMsgFlat msg) {
        // A revoked message shows the revoked label whatever its type; text and any type not
        // listed fall back to the message text, with null becoming "".
        String content;
        if (msg.isRevoked()) {
            content = "[消息已撤回]";
        } else {
            switch (msg.getType()) {
                case pic:
                    content = "[图片]";
                    break;
                case emotion:
                    content = "[表情]";
                    break;
                case multi_rand:
                    content = "[红包]";
                    break;
                case single_red_packet:
                    content = "[打赏]";
                    break;
                case web:
                    content = "[链接]";
                    break;
                case unsupport:
                    content = "[未知消息]";
                    break;
                default:
                    content = msg.getText() == null ? "" : msg.getText();
                    break;
            }
        }

        // Own messages are prefixed with 我; an unknown sender or empty nickname drops the prefix,
        // e.g. "[图片]" rather than ": [图片]".
        String nick = null;
        if (GlobalBeans.getSelf().getCurUser().isCurUser(msg.getSenderId())) {
            nick = "我";
        } else {
            UserBasicVO user = GlobalBeans.getSelf().getUserManager().getUser(msg.getSenderId());
            if (user != null) {
                nick = user.getNickname();
            }
        }
        return TextUtils.isEmpty(nick) ? content : nick + ": " + content;
    }
}
