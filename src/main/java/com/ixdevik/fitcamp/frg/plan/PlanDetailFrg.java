/*
 * Shows one fitness plan taken from PlanTemp: the PlanAdapter summary, coach details, the member
 * count and up to three student avatars. The bottom button joins or cancels. Joining first checks
 * for an existing registration, then sends the user through PlanApplyFrg. When the photo step
 * later broadcasts register-completed, this fragment calls apply(), which either opens payment or
 * joins directly. The second button joins or leaves observing of the chat whose id comes from the
 * "chat_session" argument. The fragment's event listener registration lasts from onCreate to
 * onDestroy.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PlanAdapter;
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.biz.SessionManager;
import com.ixdevik.fitcamp.dialog.AlertDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.chat.WatchLoader;
import com.ixdevik.fitcamp.loader.plan.PlanApplyLoader;
import com.ixdevik.fitcamp.loader.plan.PlanChecker;
import com.ixdevik.fitcamp.loader.plan.PlanQuitLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Description ： 健身班级的详情信息
 */

public class PlanDetailFrg extends TitleFragment implements EventCenter.EventListener{

    /**
     * Holder of the PlanAdapter list item, bound to the same rootView so the summary area looks
     * like the list entry.
     */
    private PlanAdapter.Holder planHolder;

    @Bind(R.id.btn_bottom) TextView btnJoin;
    @Bind(R.id.btn_other) TextView btnWatch;

    @Bind(R.id.coach_avatar) ImageView ivAvatar;
    @Bind(R.id.coach_name) TextView tvCoachName;
    @Bind(R.id.coach_desc) TextView tvCoachDesc;

    @Bind(R.id.course_desc) TextView tvCourse;
    @Bind(R.id.plan_coach_class) LinearLayout layout_class;
    @Bind(R.id.plan_coach_student) ListView listView;

    @Bind(R.id.coach_cout)TextView tvCount;
    @Bind(R.id.userLayout) LinearLayout userLayout;

    private EventCenter eventCenter;
    private PlanVO plan;
    /**
     * Set from the plan when the view is created and again in joinDone. initState reads it to
     * decide whether to look up the observing state.
     */
    private boolean isJoined = false;
    private boolean isWatched = false;

    protected SessionManager sessionManager;
    private String sessionStr;
    private String chatId;
    private ChatSessionBean sessionBean;

    @Override public int getTitleId() {
        return R.string.plan_detail;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventCenter = beans.getEventCenter();
        // Matches the unregister in onDestroy. Without it, the event from PlanApplyPhotoFrg would
        // never reach apply().
        eventCenter.registEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
        sessionManager = GlobalBeans.getSelf().getSessionManager();
    }

    @Override public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_RGISTER_COMPLETED);
        super.onDestroy();
    }

    @Override public void onEvent(EventCenter.HcbEvent e) {
        if(e.type == EventCenter.EventType.EVT_RGISTER_COMPLETED){
            apply();
        }
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_plan_detail, container, false);

        planHolder = new PlanAdapter.Holder();
        ButterKnife.bind(this, rootView);
        // Binds a second target to the same root, so the holder's views are filled from the same
        // layout.
        ButterKnife.bind(planHolder, rootView);

        plan = PlanTemp.getTmpPlan();
        isJoined = plan != null && plan.isApplied();

        if(plan != null){
            PlanAdapter.fillData(planHolder, plan);
            fillDesc();

            // Statuses "in" and "off" hide the join button. Other statuses switch the label to
            // cancel when already applied.
            if("in".equals(plan.getStatus()) || "off".equals(plan.getStatus())){
                btnJoin.setVisibility(View.GONE);
            }else{
                if(plan.isApplied()) {
                    setApplied(true);
                }
            }

            // This check runs second and decides the final visibility. For example, status "on"
            // with isApplied true shows a visible "cancel apply" button, while any status other
            // than "on" leaves it hidden.
            if("on".equals(plan.getStatus())){
                btnJoin.setVisibility(View.VISIBLE);
            }else{
                btnJoin.setVisibility(View.GONE);
            }

        }
        // The session JSON supplies chatId. When it yields no bean, chatId stays null and
        // initState skips the observing lookup.
        if(getArguments() != null){
            sessionStr = getArguments().getString("chat_session");
            sessionBean = JSON.parseObject(sessionStr, ChatSessionBean.class);
            if(sessionBean != null){
                chatId = sessionBean.getChatId();
            }
        }
        initState();
        return rootView;
    }

    private void fillDesc(){
        //填充教练的相关信息
        ImageLoader.getInstance().displayImage(plan.getCoachAvatar(), ivAvatar, GlobalBeans.avatarOpts);
        tvCoachName.setText(plan.getCoachNick());
        tvCoachDesc.setText(plan.getCoachDesc());
        tvCount.setText("已有"+plan.getApplyNum()+"人参加");
        tvCourse.setText(plan.getPlanDesc());

        // Caps the avatars at three. With applyNum 5, three are tried; with applyNum 2, two are
        // tried.
        final int iMax = plan.getApplyNum()<3?plan.getApplyNum():3;
        for (int i=0;i<iMax;i++) {
            CircleImageView imageView = new CircleImageView(getActivity());
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams( FormatUtil.pixOfDip(30), FormatUtil.pixOfDip(30)); //创建 LinearLayout.LayoutParams 对象，来设置图片视图在父容器LinearLayout中的属性
            linearParams.setMargins(FormatUtil.pixOfDip(20), 0, 0, 0);
            imageView.setLayoutParams(linearParams);
            // An avatar is added only if the student list has that index. For example, applyNum 3
            // with one listed student shows one avatar.
            if(plan.getStudents().size()>i) {
                ImageLoader.getInstance().displayImage(plan.getStudents().get(i).getAvatar(), imageView, GlobalBeans.avatarOpts);
                userLayout.addView(imageView);
            }
        }

    }

    @OnClick(R.id.btn_bottom)
    void onClick(View v) {
        // With no plan, the click does nothing.
        if(plan != null) {
            if (plan.isApplied()) {
                cancelApply();
            } else {
                onJoinClick();
            }
        }
    }

    @OnClick(R.id.btn_other)
    void seeOtherChats() {
        ToastUtil.show("发送申请...");
        // isWatched flips only when the server reports success, so a failed request keeps the old
        // label.
        AbsLoader.RespReactor reactor = new AbsLoader.RespReactor() {
            @Override public void succeed(InBody inBody) {
                isWatched = !isWatched;
                ToastUtil.show(isWatched?"已加入班级旁听":"已取消旁听");
                if(isWatched){
                    setWatched(true);
                }else{
                    setWatched(false);
                }

                // 刷新列表
                sessionManager.loadDelay(0);
            }

            @Override public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        };
        WatchLoader loader = new WatchLoader();
        // The request is chosen from the state before the flip: if isWatched is true it quits,
        // otherwise it joins.
        if(isWatched){
            loader.quit(chatId, reactor);
        }else{
            loader.join(chatId, reactor);
        }
    }

    @Override public String onChangeLeftText() {
        return "返回";
    }

    protected void initState(){
        // Observing state is shown only for a known chat and a user who has not joined.
        if(chatId != null  && !isJoined){
            isWatched = sessionManager.isWatched(chatId);
            setWatched(isWatched);
        }

    }

    /**
     * Applying hides the observe button. The false branch changes only the join button and leaves
     * btnWatch's visibility as it is.
     */
    private void setApplied(boolean applied){
        if(applied){
            btnJoin.setText(R.string.cancel_apply);
            btnJoin.setBackgroundResource(R.drawable.shape_round_light_gray);
            btnWatch.setVisibility(View.GONE);

        }else{
            btnJoin.setText(R.string.apply);
            btnJoin.setBackgroundResource(R.drawable.btnbg_join);
        }
    }

    private void setWatched(boolean watched){
        if(watched){
            btnWatch.setText(R.string.cancel_observe);
        }else{
            btnWatch.setText(R.string.apply_observe);
        }
    }

    /**
     * 点击加入之后
     */
    private void onJoinClick(){
        // If the check succeeds, the user is already in another plan, so nothing further happens.
        // Any failure is treated as free to apply and opens the form prompt.
        new PlanChecker().checkApply(new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody bean) {
                ToastUtil.show("您已经报名过其他班级");
            }

            @Override
            public void failed(String code, String reason) {
                showApplyFormTipDlg();
            }
        });
    }

    private void showApplyFormTipDlg(){
        AlertDlg alert = new AlertDlg().setTitle("提示")
                .setDesc("请填写您的报名信息")
                .setSureListener(new AlertDlg.SureListener() {
                    @Override
                    public void onSure() {
                        ActivitySwitcher.startFragment(act,PlanApplyFrg.class);
                    }
                });
        // Because this is a DialogFragment, setCancelable(false) stops back presses and outside
        // touches from dismissing it.
        alert.setCancelable(false);
        alert.show(act.getSupportFragmentManager(), "formtip");
    }

    /**
     * Reached only through the register-completed event, so plan must be non-null by then.
     */
    private void apply(){

        showProgressDialog("健身班级", "正在提交申请，请稍等...");
        PlanApplyLoader applyLoader = new PlanApplyLoader();
        applyLoader.apply(plan.getPlanId(), new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody bean) {
                dismissDialog();
                // Prices at or below 0.005 count as free and join directly. For example, 0.0 goes
                // to joinDone, while 0.01 opens PlanPayFrg without changing local state.
                if(plan.getPrice()> 0.005f){
                    // 如果不是0元购才支付，0元购直接就加入班级
                    ActivitySwitcher.startFragment(act, PlanPayFrg.class);
                }else{
                    // 直接加入班级
                    joinDone();
                }
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * Updates local state, the count and the button before asking the session manager to reload.
     */
    private void joinDone(){
        ToastUtil.show("成功加入班级");
        isJoined = true;
        plan.setIsApplied(true);
        increaseMembers();
        setApplied(true);
        GlobalBeans.getSelf().getSessionManager().loadDelay(0);
    }


    /**
     * 点击取消报名之后
     */
    private void cancelApply(){

        showProgressDialog("健身班级", "正在取消申请，请稍等...");
        PlanQuitLoader quitLoader = new PlanQuitLoader();
        quitLoader.quit(plan.getPlanId(), new AbsLoader.RespReactor() {
            @Override public void succeed(InBody body) {
                dismissDialog();
                // The success message is the server's description rather than fixed text.
                ToastUtil.show(body.getDescription());
                plan.setIsApplied(false);
                decreaseMembers();
                setApplied(false);
                GlobalBeans.getSelf().getSessionManager().loadDelay(0);
            }

            @Override public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });

    }

    /**
     * 增加报名人数
     */
    private void increaseMembers(){
        plan.setApplyNum(plan.getApplyNum() +1);
        // Only the planHolder views are refilled. tvCount keeps the text that fillDesc set.
        PlanAdapter.fillData(planHolder, plan);
    }

    /**
     * 减少报名人数
     */
    private void decreaseMembers(){
        // Clamped at zero, so an applyNum of 0 stays 0 instead of going to -1.
        int appyMembers = plan.getApplyNum() -1;
        if(appyMembers < 0){
            appyMembers = 0;
        }
        plan.setApplyNum(appyMembers);
        PlanAdapter.fillData(planHolder, plan);
    }
}
