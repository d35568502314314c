/*
 * Shows chat messages as fixed-height rows, each with an avatar, a nickname, a day count and a
 * preview in the form "sender: text". getView reuses rows through a ViewHolder kept in the tag.
 * fillData writes the fields, and buildDescStr builds the preview. The preview uses the nickname
 * cached in UserBriefManager and caches the message's own nickname when none is found. The user
 * managers come from GlobalBeans in the constructor, so GlobalBeans must already be set up when
 * the adapter is created.
 */
package com.ixdevik.fitcamp.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ChatContent;
import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.biz.UserBriefManager;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

@Deprecated
public class SearchChatInfoAdapter extends AbsFitAdapter
{
    private ArrayList<ChatMsgBean> list;
    /**
     * 70 dp converted to pixels once, when the adapter is built.
     */
    private int cellHeight = FormatUtil.pixOfDip(70.0F);
    private UserBriefManager userManager;
    private CurrentUser curUser;

    public SearchChatInfoAdapter(ArrayList<ChatMsgBean> list)
    {
        this.list =  list;
        userManager = GlobalBeans.getSelf().getUserManager();
        curUser = GlobalBeans.getSelf().getCurUser();
    }

    @Override
    public int getCount()
    {
        // A null list shows as zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public View getView(int pos, View cv, ViewGroup parent)
    {
        View view;
        ViewHolder viewHolder;

        if (cv == null)
        {
            view = View.inflate(parent.getContext(), R.layout.cell_frg_search_chat_info, null);
            // Gives each new row full width and the fixed cellHeight inside the list.
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight));
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            ButterKnife.bind(viewHolder, view);
        }
        else
        {
            view = cv;
            viewHolder = (ViewHolder) view.getTag();
        }

        // list must be non-null here, since getCount returns 0 for a null list.
        fillData(viewHolder, list.get(pos));
        return view;
    }

    void fillData(ViewHolder viewHolder, ChatMsgBean curInfo)
    {
        ImageLoader.getInstance().displayImage(curInfo.getAvatar(), viewHolder.portrait);
        viewHolder.nickname.setText(curInfo.getNickname());
        // The day count from TimeUtil is shown as a plain number.
        viewHolder.time.setText(String.valueOf(TimeUtil.countPassDay(curInfo.getDatetime())));
        viewHolder.content.setText(buildDescStr(curInfo));
    }

    private String buildDescStr(ChatMsgBean msg)
    {
        String result = "";
        if (msg != null)
        {
            // Prefer the cached nickname; otherwise cache the one carried by the message
            String sendName = msg.getNickname();
            // The cache is written only when the lookup misses and the message carries a nickname,
            // so an existing entry is never overwritten from here.
            UserBasicVO user = userManager.getUser(msg.getSenderId());
            if (user != null && user.getNickname() != null)
                sendName = user.getNickname();
            else if (sendName != null)
                userManager.save(msg.getSenderId(), sendName, msg.getAvatar());

            // An empty or null name becomes "用户". The separator is a colon followed by a
            // full-width space.
            StringBuilder sb = new StringBuilder().append(TextUtils.isEmpty(sendName) ? "用户" : sendName).append(":　");
            ChatContent chatContent = msg.getChatContent();
            String text = (chatContent == null ? null : chatContent.getText());
            // Picture messages show "[图片]". Every other type shows the text, or "[未知消息]" when
            // there is no content or no text.
            switch (MessageManager.MsgType.safeValue(msg.getType()))
            {
                case pic:
                    sb.append("[图片]");
                    break;
                default:
                    sb.append(text == null ? "[未知消息]" : text);
                    break;
            }

            result = sb.toString();
        }
        // A null message yields an empty string.
        return result;
    }

    /**
     * Row views, filled by SearchChatInfoAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder
    {
        @Bind(R.id.cell_frg_search_chat_info_portrait)
        ImageView portrait;
        @Bind(R.id.cell_frg_search_chat_info_nickname)
        TextView nickname;
        @Bind(R.id.cell_frg_search_chat_info_content)
        TextView content;
        @Bind(R.id.cell_frg_search_chat_info_time)
        TextView time;
    }
}
