/*
 * Shows the plan held in PlanTemp with its price and lets the user pay for it. The bottom button
 * opens a PaymentDlg for the price. Only when that dialog reports success does banlancePay send
 * the pay request. A successful request broadcasts EVT_PLANPAY_SUCCEED, opens PlanPaySucceedFrg
 * and finishes this activity.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.PlanAdapter;
import com.ixdevik.fitcamp.bean.PlanVO;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.dialog.PaymentDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanPayLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

import java.util.Locale;

public class PlanPayFrg extends TitleFragment {
	@Bind(R.id.plan_pay_price)	TextView tvPrice;
	private PlanVO plan;
	/**
	 * Reuses PlanAdapter's holder and its fillData to draw the plan card on this screen.
	 */
	private PlanAdapter.Holder planHolder;
	
	@Override
	public int getTitleId() {
		return R.string.plan_pay;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_plan_pay, container, false);
		planHolder = new PlanAdapter.Holder();
		ButterKnife.bind(this, rootView);
		// The same root view is bound twice: once for this fragment's fields and once for the
		// adapter holder's views.
		ButterKnife.bind(planHolder, rootView);
		// When PlanTemp holds no plan, the card and the price stay empty, and surePay then does
		// nothing.
		plan = PlanTemp.getTmpPlan();
		if(plan != null) {
			PlanAdapter.fillData(planHolder, plan);
			fillDesc();
		}
		return rootView;
	}
	
	private void fillDesc() {
		// A price of 128.5 shows as "￥128.50", with two decimals formatted in the default locale.
		tvPrice.setText(String.format(Locale.getDefault(), "￥%.2f", plan.getPrice()));
	}
	
	
	
	@OnClick(R.id.btn_bottom)
	void surePay() {
		if(plan == null) return;
		new PaymentDlg().setMoney(plan.getPrice())
						.setListener(new PaymentDlg.PayListener() {
							@Override
							public void succeed() {
								banlancePay();
							}
							@Override
							public void failed() {
								ToastUtil.show("支付失败");
							}
						})
						.show(getFragmentManager(), "pay_dlg");
	}
	
	void banlancePay() {
		// The progress dialog stays up during the request. Both outcomes dismiss it first.
		showProgressDialog(getString(R.string.plan_pay), "正在支付学费...");
		new PlanPayLoader().pay(new AbsLoader.RespReactor() {
															@Override
															public void succeed(InBody body) {
																dismissDialog();
																beans.getEventCenter().sendType(EventCenter.EventType.EVT_PLANPAY_SUCCEED);
																ActivitySwitcher.startFragment(act, com.ixdevik.fitcamp.frg.plan.PlanPaySucceedFrg.class);
																// Finishing here removes the payment screen once the
																// success screen has been started.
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
