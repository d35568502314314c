/*
 * Main tab screen that combines a plan banner with a list of chat groups. onCreate takes the
 * shared SessionManager and EventCenter, registers for four event types, and starts loading plans
 * and recommended chats. rootLayout and initView supply the layout and set up the chat list
 * adapter. onResume and EVT_PLAN_CHANGE ask SessionManager.loadDelay(0) for chats, and
 * EVT_CHATS_GOT or EVT_MSG_UNREAD then call dataReloaded to hide the spinner and toggle the empty
 * view. Loaded plans fill the banner and the text block beside it, and banner page changes come
 * back through GetPosition to fillBannerTxt.
 */
package com.ixdevik.fitcamp.frg.main;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.BannerAdapter;
import com.ixdevik.fitcamp.adapter.ChatsGroupAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.frg.chat.MessageFrg;
import com.ixdevik.fitcamp.frg.chat.OtherChatsFrg;
import com.ixdevik.fitcamp.frg.plan.PlanDetailFrg;
import com.ixdevik.fitcamp.frg.plan.PlanListFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanListLoader;
import com.ixdevik.fitcamp.model.PlansInBody;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.widget.AutoBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatListFrg extends CachableFrg implements EventCenter.EventListener {

    @Bind(R.id.chat_list) ListView listView_join;
    @Bind(R.id.chat_loading) View loading;
    @Bind(R.id.chat_empty) View empty;
    @Bind(R.id.chatBanner) AutoBanner autoBanner;
    @Bind(R.id.plan_title) TextView vTitle;
    @Bind(R.id.plan_desc) TextView vDesc;
    @Bind(R.id.plan_price) TextView vPrice;
    @Bind(R.id.plan_members) TextView vMembers;
    /**
     * These two are bound optionally; fillBannerTxt checks only percentBg, so the layout is
     * expected to hold both views or neither.
     */
    @Nullable @Bind(R.id.percent_bg) View percentBg;
    @Nullable @Bind(R.id.percent_fill) View percentFill;
    @Bind(R.id.progress_stub) Space progress;

    @OnClick({R.id.btn_plans,R.id.btn_allPlans})
    void seePlans(){
        ActivitySwitcher.startFragment(getActivity(), PlanListFrg.class);
    }

    @OnClick(R.id.btn_other_chats)
    void seeOtherChats(){
        ActivitySwitcher.startFragment(getActivity(), OtherChatsFrg.class);
    }

    private ChatsGroupAdapter chatsAdapter;

    private SessionManager sessionManager;
    private EventCenter eventCenter;

    /**
     * Plans are appended in gotPlans and never cleared here, so banner positions index straight
     * into this list.
     */
    private List<PlanVO> plans = new ArrayList<>();
    /**
     * Handed to autoBanner through gp, so banner page changes refresh the title, price and member
     * text.
     */
    private GetPosition getPosition;
    /**
     * Replaced on each successful fetchRecommend. A banner tap matches plan titles against it.
     */
    private List<ChatSessionBean> allChats = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = GlobalBeans.getSelf().getSessionManager();
        eventCenter = GlobalBeans.getSelf().getEventCenter();
        // These registrations are undone in onDestroy, so the four event types must stay the same
        // in both places.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_CHATS_GOT);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.registEvent(this,EventCenter.EventType.EVT_PLAN_CHANGE);
        eventCenter.registEvent(this, EventCenter.EventType.EVT_LOGOUT);

        // Created before loadPlans runs, so fillBanner never hands the banner a null callback.
        getPosition = new GetPosition() {
            @Override
            public void get(int position) {
                fillBannerTxt(position);
            }
        };

        // Both loads start in onCreate, so they run once per fragment instance rather than on
        // every view rebuild.
        loadPlans();
        loadChatsData();

    }

    @Override
    public void onDestroy() {

        // Mirrors the four registrations in onCreate.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CHATS_GOT);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_MSG_UNREAD);
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_PLAN_CHANGE);
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_LOGOUT);
        super.onDestroy();
    }

    @Override
    protected int rootLayout() {
        return R.layout.frg_chatlist;
    }

    @Override
    protected void initView() {
        chatsAdapter = new ChatsGroupAdapter();
        listView_join.setAdapter(chatsAdapter);
        listView_join.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // ListView positions count header views, so the header count is subtracted to get
                // the adapter index. The last adapter row opens OtherChatsFrg instead of a chat.
                // Example: with one header and 4 adapter rows, position 4 gives i = 3 = count - 1,
                // which opens OtherChatsFrg.
                int i = position - listView_join.getHeaderViewsCount();
                if(i == chatsAdapter.getCount()-1){
                    ActivitySwitcher.startFragment(getActivity(), OtherChatsFrg.class);
                }else{
                    Object item = chatsAdapter.getItem(i);
                    // Rows without an item open nothing.
                    if(item == null){
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("chat_session", JSON.toJSONString(item));
                    ActivitySwitcher.startFragment(getActivity(), MessageFrg.class, b);
                }

            }});

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list on every resume. When nothing is cached, it shows the spinner and
        // requests an immediate load; dataReloaded hides the spinner once a chats event arrives.
        chatsAdapter.notifyDataSetChanged();
        if(chatsAdapter.getCount() == 0){
            loading.setVisibility(View.VISIBLE);
            sessionManager.loadDelay(0);
        }
    }

    private void dataReloaded(){
        loading.setVisibility(View.GONE);
        chatsAdapter.notifyDataSetChanged();
        // The empty view is shown or hidden after each reload, depending on whether any row
        // exists.
        if(chatsAdapter.getCount() == 0){
            empty.setVisibility(View.VISIBLE);
        }else{
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(final EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_CHATS_GOT:
            case EVT_MSG_UNREAD:

                dataReloaded();
                break;
            case EVT_PLAN_CHANGE:
                // initView builds a fresh adapter and click listener, and then chats are requested
                // again to fill it.
                initView();
                sessionManager.loadDelay(0);
                break;
            case EVT_LOGOUT:
                // Logout empties the session data and redraws the list; the spinner and empty view
                // keep their current state.
                sessionManager.clear();
                chatsAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void fillBanner(List<PlanVO> banner) {
        // Looping and auto-play are set on every call, even when there are no plans to show.
        autoBanner.setLoop(true);
        autoBanner.setAuto(true);
        if (!ListUtil.isEmpty(banner)){
            ArrayList<String> imgUrls = new ArrayList<>(banner.size());
            // the banner shows at most the first three plans
            for(int i=0; i<3 && i<banner.size(); i++){
                imgUrls.add(banner.get(i).getImage());
            }
            autoBanner.gp(getPosition);
            autoBanner.setAdapter(new BannerAdapter(imgUrls).setListener(new BannerAdapter.BannerListener() {

                @Override
                public void OnItemClick(int pos) {
                    Bundle b = new Bundle();
                    // Picks the chat whose title equals the tapped plan's title. If several match,
                    // the last one wins. If none match, the bundle stays empty. Example: titles
                    // [B, A, A] with plan title A put index 2 in the bundle.
                    for(int i =0;i<allChats.size();i++){
                        if(plans.get(pos).getTitle().equals(allChats.get(i).getTitle())){
                            b.putString("chat_session", JSON.toJSONString(allChats.get(i)));
                        }
                    }
                    if(pos >= 0) {
                        // The plan itself reaches PlanDetailFrg through PlanTemp, not through the
                        // bundle.
                        PlanTemp.setTmpPlan(plans.get(pos));
                        ActivitySwitcher.startFragment(getActivity(), PlanDetailFrg.class, b);
                    }
                }
            }));
        }
    }

    private void loadPlans(){
        PlanListLoader mLoader = new PlanListLoader();
        mLoader.load(new AbsLoader.RespReactor<PlansInBody>() {
            @Override
            public void succeed(PlansInBody body) {
                gotPlans(body.getPlans());
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);

            }
        });
    }

    private void gotPlans(List<PlanVO> list){
        // A null or empty list leaves the banner, the text and the progress views as they were.
        if(!ListUtil.isEmpty (list)){
            plans.addAll(list);
            if(null != plans) {
                // The first plan's text is shown before the banner adapter exists, so the text
                // block is filled before any page change.
                fillBannerTxt(0);
                fillBanner(plans);
                percentBg.setVisibility(View.VISIBLE);
                progress.setVisibility(View.VISIBLE);
            }
        }
    }

    private void fillBannerTxt(int position){
        // Positions outside the plan list are ignored, so stale banner callbacks cannot index past
        // the end.
        if(position < plans.size() && position >= 0) {
            vTitle.setText(plans.get(position).getTitle());
            vDesc.setText(plans.get(position).getLevel() + " | " + plans.get(position).getTrainPart() + " | "
                    + plans.get(position).getDuration() + "天");
            // Prices at or below 0.01 show as free; other prices are truncated, so 99.9 shows as
            // "￥99".
            if(plans.get(position).getPrice() > 0.01F) {
                vPrice.setText("￥" + (int) plans.get(position).getPrice());
            }else{
                vPrice.setText("免费");
            }
            // Shows applied members over capacity, for example "12/30人".
            vMembers.setText(String.format(Locale.getDefault(), "%d/%d人", plans.get(position).getApplyNum(), plans.get(position).getCapacity()));
            if(null != percentBg) {
                // A full or overfull plan fills the whole bar. With capacity 0 and a non-negative
                // applyNum this branch is taken, so the division below is never reached.
                if (plans.get(position).getApplyNum() >= plans.get (position).getCapacity ()) {
                    percentFill.getLayoutParams().width = percentBg.getLayoutParams().width;
                } else {
                    // Multiplying before dividing keeps integer precision. Example: a bar width of
                    // 300, 12 applicants and a capacity of 30 give 300*12/30 = 120.
                    percentFill.getLayoutParams().width = (percentBg.getLayoutParams().width * plans.get(position).getApplyNum() / plans.get(position).getCapacity());
                }
            }
        }
    }

    private void loadChatsData(){
        sessionManager.fetchRecommend(new SessionManager.SessionsListener() {
            @Override
            public void succeed() {
                List<ChatSessionBean> list = sessionManager.getRecommend();
                // Clearing first means a null result leaves allChats empty and FitApp keeps
                // whatever list it held before.
                allChats.clear();
                if(null != list) {
                    allChats.addAll(list);
                    // FitApp receives this same list object, not a copy, so later clears here also
                    // affect what FitApp holds.
                    FitApp.setAllChats(allChats);
                }
            }

            @Override
            public void failed(String reason) {
                ToastUtil.show(reason);
            }
        });

    }

    @TargetApi(21)
    @Override
    public void onPause() {
        super.onPause();
        // stopNestedScroll exists from API 21, hence the runtime check alongside @TargetApi.
        if(Build.VERSION.SDK_INT>= 21) {
            autoBanner.stopNestedScroll();
        }
    }
}
