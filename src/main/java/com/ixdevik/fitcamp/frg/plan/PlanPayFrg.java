/*
 * Shows the plan chosen earlier, read from PlanTemp, with its price and lets the user offset that
 * price with credits before paying. The user's credit balance is fetched when the view is created.
 * Toggling the switch recomputes the price at ten credits per currency unit, floored at zero.
 * Paying opens a PaymentDlg with the current price; when it succeeds the pay request is sent. A
 * successful reply sends the pay event, opens the success page and closes this activity.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PlanAdapter;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.bean.UserBasicVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.dialog.PaymentDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanPayLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;

import java.util.Locale;

public class PlanPayFrg extends TitleFragment {
    /**
     * Stays 0 until loadScore succeeds, so before then the switch takes nothing off.
     */
    private float score=0.0f;
    private PlanVO plan;
    /**
     * The amount handed to PaymentDlg; it starts at the plan price and changes only in
     * switchClicked.
     */
    private float price;
    @Bind(R.id.plan_pay_price)
    TextView tvPrice;
    @Bind(R.id.score_text)
    TextView tvScore;
    @Bind(R.id.score_switch)Switch aSwitch;
    /**
     * Holds the plan row views so that PlanAdapter's fill code can draw the plan here the same way
     * as in the list.
     */
    private PlanAdapter.Holder  planHolder;

    @Override
    public
    @StringRes
    int getTitleId() {
        return R.string.plan_pay;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_plan_pay,container,false);
        planHolder=new PlanAdapter.Holder();
        ButterKnife.bind(this,rootView);
        // Binding a second object to the same root lets the holder's annotated fields pick up
        // their own views.
        ButterKnife.bind(planHolder,rootView);
        plan= PlanTemp.getTmpPlan();
        // With no plan in PlanTemp, the header, price and credits are left unfilled and price
        // stays 0.
        if(plan!=null){
            PlanAdapter.fillData(planHolder, plan);
            price=plan.getPrice();
        fillPrice();
        loadScore();
        }
        return rootView;
    }

    @OnClick(R.id.score_switch)
    void switchClicked() {
        if (plan==null) return;
        // Ten credits take one unit off the price: with a price of 100 and a score of 150 the
        // charge is 85.00, while a score of 1200 would go below zero and is clamped to 0.
        if (aSwitch.isChecked()) price=Math.max(0f, plan.getPrice()-score/10);
        else price=plan.getPrice();
        fillPrice();
    }


    private void loadScore() {
        curUser.fetchBasicInfo(new CurrentUser.UserInfoListener() {
            @Override
            public void succeed() {
                UserBasicVO user=curUser.getUserBasic();
                score= TypeSafer.parseFloat(user.getScoreMoney());
                fillScore();
            }

            @Override
            public void failed(String reason) {
                // On failure, score keeps its previous value and the label still shows it.
                fillScore();
            }
        });
    }
    private void fillScore(){
        // Both numbers use the device locale; a score of 150 shows as 150.0 credits worth 15.00.
        tvScore.setText(String.format(Locale.getDefault(), "可用%.1f学分抵扣 ￥ %.2f", score, score / 10));
    }private void fillPrice(){
        tvPrice.setText(String.format(Locale.getDefault(),"￥%.2f",price));
    }

    @OnClick(R.id.btn_bottom)
    void surePay(){
        // The price passed here is the one last set by switchClicked, so the switch state at tap
        // time decides the charge.
        new PaymentDlg().setMoney(price).setListener(new PaymentDlg.PayListener() {
            @Override
            public void succeed() {
                banlancePay();
            }

            @Override
            public void failed() {
                ToastUtil.show("支付失败");
            }
        }).show(getFragmentManager(),"pay_dlg");
    }

    void banlancePay() {
        showProgressDialog(getString(R.string.plan_pay), "正在支付学费...");
        // The progress dialog is dismissed in both callbacks. On success the pay event goes out
        // and the success page is started before this activity finishes.
        new PlanPayLoader().pay(new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody body) {
                dismissDialog();
                beans.getEventCenter().sendType(EventCenter.EventType.EVT_PLANPAY_SUCCEED);
                ActivitySwitcher.startFragment(act, PlanPaySucceedFrg.class);
                act.finish();
            }
            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }
}
