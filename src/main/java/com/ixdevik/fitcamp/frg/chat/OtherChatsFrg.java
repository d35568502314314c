/*
 * Shows a list of recommended chat sessions fetched through the shared SessionManager, with a
 * spinning loading image until the fetch finishes. onCreate gets the manager, and onCreateView
 * binds the views and sets up the adapter over allChats. onViewCreated then starts the fetch,
 * whose callback refills allChats and hides the spinner. Tapping a row opens MessageFrg with that
 * session passed as JSON.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ChatsAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.AutoBanner;

import java.util.ArrayList;
import java.util.List;

public class OtherChatsFrg extends TitleFragment {

    @Bind(R.id.chatBanner)
    AutoBanner banner;
    @Bind(R.id.btn_allasd)
    TextView tvTitle;
    @Bind(R.id.btn_allPlans)
    TextView tvAll;
    @Bind(R.id.chat_list)
    ListView listView;
    @Bind(R.id.chat_loading)
    ImageView vLoading;

    private SessionManager sessionManager;
    private ChatsAdapter chatsAdapter;
    /**
     * Backing list for chatsAdapter; it is emptied and refilled in place rather than replaced, and
     * the adapter is notified afterwards.
     */
    private List<ChatSessionBean> allChats = new ArrayList<>();

    @Override
    public int getTitleId() {
        return R.string.recommend_group;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = GlobalBeans.getSelf().getSessionManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_chatlist, container, false);
        // Binding must come before initView, which dereferences listView, vLoading, banner,
        // tvTitle and tvAll.
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        chatsAdapter = new ChatsAdapter(allChats);
        listView.setAdapter(chatsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                // The clicked session is passed as a JSON string under the "chat_session" key;
                // position indexes allChats, the same list the adapter was built over.
                b.putString("chat_session", JSON.toJSONString(allChats.get(position)));
                ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
            }
        });
        vLoading.setVisibility(View.VISIBLE);
        vLoading.startAnimation(AnimationUtils.loadAnimation(act, R.anim.rotate_self));
        // banner, tvTitle and tvAll are hidden here, and no code in this class makes them visible
        // again.
        banner.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvAll.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetching starts only after the view exists, because both callbacks touch vLoading and
        // the adapter.
        loadData();
    }

    private void loadData() {
        sessionManager.fetchRecommend(new SessionManager.SessionsListener() {
            @Override
            public void succeed() {
                List<ChatSessionBean> list = sessionManager.getRecommend();
                // Clearing first keeps a repeated fetch from duplicating rows; a null result
                // leaves the list empty.
                allChats.clear();
                if (list != null) {
                    allChats.addAll(list);
                }
                chatsAdapter.notifyDataSetChanged();
                vLoading.clearAnimation();
                vLoading.setVisibility(View.GONE);
            }

            @Override
            public void failed(String reason) {
                // On failure the reason is shown in a toast and the spinner is stopped, but
                // allChats keeps whatever it held before.
                ToastUtil.show(reason);
                vLoading.clearAnimation();
                vLoading.setVisibility(View.GONE);
            }
        });
    }
}
