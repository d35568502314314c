/*
 * Searches the messages of one chat for a keyword and lists the matches. onCreate creates a
 * MsgSearcher for the chat_uuid argument. onCreateView binds the views, wires the search box and
 * clear icon, and attaches a ResultAdapter over the shared result list. A search action on the
 * keyboard runs onSearch, which refills result; getView then records each row's position in its
 * ResultHolder so bindData can read that row.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.AbsFitAdapter;
import com.ixdevik.fitcamp.bean.ChatMsgBean;
import com.ixdevik.fitcamp.biz.MsgSearcher;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchChatInfoFrg extends TitleFragment {

    @Bind(R.id.frg_search_info_editText)
    EditText search;
    @Bind(R.id.frg_search_info_layout)
    RelativeLayout layout;
    @Bind(R.id.frg_search_info_bg)
    LinearLayout bg_layout;
    @Bind(R.id.frg_search_info_clear)
    ImageView clear;
    @Bind(R.id.frg_search_info_listView)
    ListView mListView;

    /**
     * Null when no chat_uuid was passed, in which case onSearch produces no results.
     */
    private MsgSearcher msgSearcher;
    /**
     * Shared by onSearch, the clear icon, the adapter's count and bindData; it is only ever
     * changed in place.
     */
    private List<ChatMsgBean> result = new ArrayList<>();
    private ResultAdapter adapter;

    @Override
    public int getTitleId() {
        return R.string.search_chat_info;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String chatId = getArguments().getString("chat_uuid");
        if (chatId != null) {
            msgSearcher = new MsgSearcher(chatId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_search_chat_info, container, false);
        ButterKnife.bind(this, rootView);
        handleView();
        // handleView runs first; its clear listener reads adapter only when clicked, by which time
        // adapter has been set.
        adapter = new ResultAdapter();
        mListView.setAdapter(adapter);
        return rootView;
    }

    private void handleView() {
        // The clear icon starts hidden and appears on the first text change.
        clear.setVisibility(View.GONE);
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearch(v.getText().toString());
                }
                // true is returned for every editor action, not only search, so the box consumes
                // them all.
                return true;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change shows the icon, even one that leaves the box empty; the clear
                // listener relies on hiding it again after its own setText.
                clear.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires onTextChanged, which shows the icon, so the hide below must
                // come after it.
                search.setText("");
                clear.setVisibility(View.GONE);
                result.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onSearch(String keywords) {
        // Empty keywords only show a toast and leave the current results in place.
        if (TextUtils.isEmpty(keywords)) {
            ToastUtil.show("请输入搜索关键字");
        } else {
            result.clear();
            if (msgSearcher != null) {
                List<ChatMsgBean> data = msgSearcher.search(keywords);
                if (data != null) {
                    result.addAll(data);
                }
                adapter.notifyDataSetChanged();
                // Scrolls back to the first match after each new search.
                mListView.setSelection(0);
            }
        }
    }

    /**
     * 绑定查找结果数据
     */
    private void bindData(ResultHolder h) {
        // h.pos must already be set for this row; getView assigns it just before calling here.
        ChatMsgBean msg = result.get(h.pos);
        ImageLoader.getInstance().displayImage(
                msg.getAvatar(), h.ivHead, GlobalBeans.avatarOpts);
        TypeSafer.text(h.tvNick, msg.getNickname());
        // getChatContent() is dereferenced directly, so each result message must carry chat
        // content.
        TypeSafer.text(h.msgContent, msg.getChatContent().getText());
        TypeSafer.text(h.msgTime, msg.getDatetime());
    }

    /**
     * 查询结果Adapter
     */
    class ResultAdapter extends AbsFitAdapter {

        @Override
        public int getCount() {
            return result.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResultHolder h;
            View view;
            if (convertView == null) {
                view = act.getLayoutInflater().inflate(
                        R.layout.cell_msg_search, parent, false);
                h = new ResultHolder();
                ButterKnife.bind(h, view);
                view.setTag(h);
            } else {
                view = convertView;
                h = (ResultHolder) view.getTag();
            }
            // A recycled holder still holds its old row's position, so pos is overwritten before
            // binding.
            h.pos = position;
            bindData(h);
            return view;
        }
    }

    class ResultHolder {

        @Bind(R.id.chat_image)
        RoundedImageView ivHead;
        @Bind(R.id.chat_title)
        TextView tvNick;
        @Bind(R.id.chat_desc)
        TextView msgContent;
        @Bind(R.id.chat_time)
        TextView msgTime;

        /**
         * Row index into result, rewritten on every getView.
         */
        int pos;
    }
}
