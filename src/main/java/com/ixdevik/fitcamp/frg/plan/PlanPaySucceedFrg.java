/*
 * Shows the payment-succeeded screen under its title and turns the navigation bar's left button
 * into a jump to MainActivity.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.MainActivity;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.frg.TitleFragment;

public class PlanPaySucceedFrg extends TitleFragment implements NaviLeftListener {
	
	@Override
	public int getTitleId() {
		return R.string.pay_succeed;
	}
	
	@Override
	public boolean onLeftClicked() {
		// Starts MainActivity with no enter animation while the old screen slides out to the
		// right; returning true reports the click as handled.
		act.startActivity(new Intent(act, MainActivity.class));
		act.overridePendingTransition(0, R.anim.out_to_right);
		return true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_plan_pay_done, container, false);
		return rootView;
	}
	
	
}
