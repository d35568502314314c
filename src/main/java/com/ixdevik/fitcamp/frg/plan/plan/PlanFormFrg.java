/*
 * Collects a body-measurement form through picker dialogs and submits it from the title bar's
 * confirm button. The form holds weight, fat rate and muscle rate. Arguments read in onCreate
 * decide where a confirmed form goes. With no plan id the screen just closes. For a plan end, the
 * form is handed on through PlanTemp to the photo step. Otherwise it is uploaded, and
 * EVT_STARTFORM_UPLOADED is broadcast. The fragment listens for EVT_ENDFORM_UPLOADED from onCreate
 * to onDestroy and finishes its activity when that event arrives.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.dialog.PercentDlg;
import com.ixdevik.fitcamp.dialog.WeightDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.HealthUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

public class PlanFormFrg extends TitleFragment implements NaviLeftText, NaviLeftListener, NaviRightDecorator, EventCenter.EventListener {
	/**
	 * Comes from the "plan_uuid" argument and stays null when it is absent, in which case
	 * confirming only closes the screen.
	 */
	private String planId;
	/**
	 * Comes from "is_plan_end" and defaults to false, which selects the direct upload path.
	 */
	private boolean isEnd;
	private EventCenter eventCenter;
	@Bind(R.id.txt_weight) TextView tvWeight;
	@Bind(R.id.txt_fat) TextView tvFat;
	@Bind(R.id.txt_muscle) TextView tvMuscle;
	/**
	 * Filled in by the picker dialogs; checkData treats any value of zero or below as not yet
	 * picked.
	 */
	private HealthForm form = new HealthForm();

	@Override
	public int getTitleId() {
		return R.string.plan_form;
	}

	@Override
	public boolean hideLeftArrow() {
		return true;
	}

	@Override
	public int leftText() {
		return R.string.cancel;
	}

	@Override
	public boolean onLeftClicked() {
		act.finishDown();
		return true;
	}

	@Override
	public void decorRightImgBtn(ImageView btnImg) {}

	@Override
	public void decorRightBtn(TextView btnImage) {
		btnImage.setText(R.string.confirm);
		btnImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// checkData shows its own toast on failure, so nothing more is done here when it
				// returns false.
				if(checkData()) 
					uploadForm();
			}
		});
	}

	private void uploadForm() {
		if(planId == null)
			act.finishDown();
		else {
			// An end-of-plan form is not uploaded here. It is tagged with its plan id and parked
			// in PlanTemp for PlanEndPhotoFrg to pick up.
			if(isEnd) {
				form.setPlanId(planId);
				PlanTemp.setHealthForm(form);
				ActivitySwitcher.startFragment(act, com.ixdevik.fitcamp.frg.plan.PlanEndPhotoFrg.class);
			} else 
				upload();
		}
	}

	private void upload() {
		new HealthUploader().uploadStart(planId, form,
						new AbsLoader.RespReactor() {
							@Override
							public void succeed(InBody body) {
								ToastUtil.show("提交成功");
								// The event is broadcast before the activity finishes, so
								// registered listeners learn that the start form was saved.
								eventCenter.sendType(EventCenter.EventType.EVT_STARTFORM_UPLOADED);
								act.finishDown();
							}
							@Override
							public void failed(String code, String reason) {
								// On failure the screen and the form stay as they are, so the user
								// can press confirm again.
								ToastUtil.show(reason);
							}
						});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataFromBundle(getArguments());
		eventCenter = beans.getEventCenter();
		// This registration must stay paired with the unregistration in onDestroy, or the listener
		// outlives the fragment.
		eventCenter.registEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
	}

	@Override
	public void onEvent(EventCenter.HcbEvent e) {
		// Any EVT_ENDFORM_UPLOADED closes the whole hosting activity, not just this fragment.
		if(e.type == EventCenter.EventType.EVT_ENDFORM_UPLOADED)
			act.finish();
	}

	@Override
	public void onDestroy() {
		eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
		super.onDestroy();
	}

	private void getDataFromBundle(Bundle bundle) {
		if(bundle != null) {
			planId = bundle.getString("plan_uuid", null);
			isEnd = bundle.getBoolean("is_plan_end", false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_health_form, container, false);
		// Binding after inflation fills tvWeight, tvFat and tvMuscle, which the pick callbacks
		// write into later.
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@OnClick(R.id.layout_weight)
	void pickWeight() {
		// The dialog opens at the form's current weight, and only a picked value updates both the
		// form and the label.
		new WeightDlg().setWeight(form.getWeight())
					.setListener(new WeightDlg.WeightListener() {
						@Override
						public void weightPicked(float weight) {
							form.setWeight(weight);
							tvWeight.setText(String.format("%.1fkg", weight));
						}
					})
					.show(act.getSupportFragmentManager(), "weight");
	}

	@OnClick(R.id.layout_fat)
	void pickFat() {
		float percent = form.getFatRate();
		// An unset fat rate opens the picker at 30 percent. The form keeps its old value until a
		// percent is actually picked.
		if(percent <= 0)
			percent = 30;
		new PercentDlg().setPercent(percent)
				.setListener(new PercentDlg.PercentListener() {
					@Override
					public void percentPicked(float percent) {
						form.setFatRate(percent);
						// A value of 22.5 shows as "22.5%". The %% in the format prints a literal
						// percent sign.
						tvFat.setText(String.format("%.1f%%", percent));
					}
				})
				.show(act.getSupportFragmentManager(), "fat");
	}

	@OnClick(R.id.layout_muscle)
	void pickMuscle() {
		float percent = form.getMuscleRate();
		// An unset muscle rate opens the picker at 50 percent instead.
		if(percent <= 0)
			percent = 50;
		new PercentDlg().setPercent(percent)
				.setListener(new PercentDlg.PercentListener() {
					@Override
					public void percentPicked(float percent) {
						form.setMuscleRate(percent);
						tvMuscle.setText(String.format("%.1f%%", percent));
					}
				})
				.show(act.getSupportFragmentManager(), "muscle");
	}

	private boolean checkData() {
		boolean ok = false;
		// The checks run in order: weight, then fat, then muscle. Only the first missing value is
		// reported.
		if(form.getWeight() <= 0) ToastUtil.show("请选择体重！");
		else if(form.getFatRate() <= 0) ToastUtil.show("请选择体脂率！");
		else if(form.getMuscleRate() <= 0) ToastUtil.show("请选择骨骼肌率！");
		else ok = true;
		return ok;
	}

	
}
