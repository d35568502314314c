/*
 * Shows the plan list with pull-to-refresh and opens a plan's detail page on tap. The plans list
 * is shared with PlanAdapter, so every load changes that list and then notifies the adapter. The
 * first load runs once the view exists and appends; a pull refresh clears the list before
 * appending the new result. Scroll state and the list's top position decide when a pull may start.
 * Tapping a plan stores it in PlanTemp and passes the chat with a matching title, if there is one,
 * as JSON in the arguments.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PlanAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanListLoader;
import com.ixdevik.fitcamp.model.PlansInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;
import java.util.List;

public class PlanListFrg extends TitleFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    @Bind(R.id.plans_ptr_frame)
    PtrFrameLayout ptrFrame;
    @Bind(R.id.plan_list)
    ListView listView;
    private PlanAdapter adapter;
    /**
     * Taken from FitApp when the fragment is created and used only to match chats to plans by
     * title.
     */
    private List<ChatSessionBean> allChats= FitApp.getAllChats();
    /**
     * Updated by onScrollStateChanged; a pull-to-refresh may begin only while this is true.
     */
    private boolean isScrollIdle=true;
    private List<PlanVO> plans=new ArrayList<PlanVO>();
    @Override
    public
    @StringRes
    int getTitleId() {
        return R.string.plan_list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_planlist, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    private void initView() {
        adapter=new PlanAdapter(plans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Horizontal drags are not taken as pulls.
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabledNextPtrAtOnce(false);
        MaterialHeader ptrHead=new MaterialHeader(getActivity());
        ptrHead.setPadding(0,24,0,24);
        ptrFrame.setHeaderView(ptrHead);
        // The header is both shown and registered as a UI handler so that it can react as the pull
        // progresses.
        ptrFrame.addPtrUIHandler(ptrHead);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                // A refresh needs both conditions: the list must not be scrolling and must sit at
                // its top.
                return isScrollIdle && UiTool.isReachTop(listView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrLoadPlans();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both set this false, which blocks a pull until scrolling
        // stops.
        isScrollIdle = (scrollState == SCROLL_STATE_IDLE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts after the view is bound, because gotPlans notifies the adapter
        // created in initView.
        loadPlans();
        }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //为点击的计划创建bundle，将聊天作为参数传递
        Bundle b=new Bundle();
        if(allChats!=null){
            for(int i=0;i<allChats.size();i++){
                // Titles are compared exactly. The loop does not stop at a match, so if several
                // chats share a plan's title the last one is kept; with no match the bundle goes
                // out empty.
                if(plans.get(position).getTitle().equals(allChats.get(i).getTitle())){
                    b.putString("chat_session", JSON.toJSONString(allChats.get(i)));
                }
            }
        }
        if (position >= 0) {
            // The plan itself travels through PlanTemp, while only the chat goes in the bundle.
            PlanTemp.setTmpPlan(plans.get(position));
            ActivitySwitcher.startFragment(getActivity(), PlanDetailFrg.class, b);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before initView has built the adapter.
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    private void loadPlans() {
        new PlanListLoader().load(new AbsLoader.RespReactor<PlansInBody>() {
            @Override
            public void succeed(PlansInBody body) {
               // Unlike ptrLoadPlans, this path does not clear plans first, so it appends to
               // whatever the list already holds.
               gotPlans(body.getPlans());
            }
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }




    private void gotPlans(List<PlanVO> list) {
        // A result that ListUtil reports as empty leaves the list and the adapter untouched.
        if (!ListUtil.isEmpty(list)) {
            plans.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }



    @Override
    public String onChangeLeftText() {
        return "班级";

    }

    private void ptrLoadPlans() {
        new PlanListLoader().load(new AbsLoader.RespReactor<PlansInBody>() {
            @Override
            public void succeed(PlansInBody body) {
                // Clearing and notifying before adding makes a refresh replace rows rather than
                // duplicate them; a refresh that returns no plans leaves the list empty.
                plans.clear();
                adapter.notifyDataSetChanged();
                gotPlans(body.getPlans());
                // refreshComplete is called in both callbacks so the header retracts whether or
                // not the load worked.
                ptrFrame.refreshComplete();
            }
            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
                ptrFrame.refreshComplete();
            }
        });
    }
}
