/*
 * Shows a score ranking for one chat, fetched by ChatRankLoader using the chat_uuid argument and
 * the is_plan_end flag. When the flag is set, the navigation title switches to the final-rank
 * string. Each successful load builds a new ChatRankAdapter over the returned list.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ChatRankAdapter;
import com.ixdevik.fitcamp.bean.ChatRank;
import com.ixdevik.fitcamp.bean.ChatRankVO;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.ChatRankLoader;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.List;

/**
 * 排行榜
 * 最终排名、当前排名之用
 */
public class RankFrg extends TitleFragment {

    private String chatId;
    private boolean isFinal;
    private ListView mListView;
    private List<ChatRankVO> list;
    private ChatRankAdapter chatRankAdapter;

    @Override
    public int getTitleId() {
        return R.string.score_rank;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        chatId = bundle.getString("chat_uuid");
        // Defaults to false, so a missing flag requests the non-final ranking.
        isFinal = bundle.getBoolean("is_plan_end", false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_rank, container, false);
        mListView = (ListView) rootView.findViewById(R.id.frg_rank_listView);
        if (isFinal) {
            act.setNaviTitle(getString(R.string.final_rank));
        }
        // The fetch runs on every onCreateView, so a recreated view loads the ranking again.
        loadData();
        return rootView;
    }

    protected void loadData() {
        ChatRankLoader chatRankLoader = new ChatRankLoader();
        chatRankLoader.loadChatRank(chatId, isFinal, new AbsLoader.RespReactor<ChatRank>() {
            @Override
            public void succeed(ChatRank body) {
                list = body.getRank();
                // A fresh adapter replaces any earlier one on each success.
                chatRankAdapter = new ChatRankAdapter(list);
                mListView.setAdapter(chatRankAdapter);
            }

            @Override
            public void failed(String code, String reason) {
                // On failure only a toast appears; the list keeps its previous adapter, or has
                // none.
                ToastUtil.show(reason);
            }
        });
    }

}
