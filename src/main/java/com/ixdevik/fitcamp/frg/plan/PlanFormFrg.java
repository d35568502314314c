/*
 * Collects weight, body-fat rate and skeletal-muscle rate into a HealthForm through picker dialogs
 * and submits it when the title bar's confirm button is pressed. Arguments read in onCreate decide
 * the path. Without a plan id, confirm just closes the page. At a plan start the form is uploaded
 * and a start-form event is sent; at a plan end the form is stored in PlanTemp and the photo step
 * opens instead. The fragment listens for the end-form event from onCreate until onDestroy and
 * closes its activity when that event arrives.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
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

public class PlanFormFrg extends TitleFragment
        implements NaviLeftText, NaviLeftListener, NaviRightDecorator,
        EventCenter.EventListener {
    /**
     * Set from the "is_plan_end" argument; it chooses between uploading now and handing the form
     * on to the photo step.
     */
    private boolean isEnd;
    private String planId;
    private EventCenter eventCenter;
    /**
     * Filled in only by the pick callbacks; checkData treats zero or negative values as not
     * chosen.
     */
    private HealthForm form=new HealthForm();
    @Bind(R.id.txt_weight)
    TextView tvWeight;
    @Bind(R.id.txt_fat)
    TextView tvFat;
    @Bind(R.id.txt_muscle)
    TextView tvMuscle;

    @Override
    public
    @StringRes
    int getTitleId() {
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
    public void decorRightBtn(TextView btnImage) {
        btnImage.setText(R.string.confirm);
        // Validation runs before uploadForm, so an incomplete form is never uploaded or handed on.
        btnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkData()) {
                    uploadForm();
                }
            }
        });
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    private void uploadForm() {
        // Confirming with no plan id closes the page without saving anything.
        if (planId==null)
            act.finishDown();
        else {
            if (isEnd) {
                //第二页不用传输
                form.setPlanId(planId);
                PlanTemp.setHealthForm(form);
                ActivitySwitcher.startFragment(act, PlanEndPhotoFrg.class);
            } else {
                //第一页计划开始页，需要提交数据
                upload();
            }
        }
    }

    private void upload() {
        // On success, screens registered for EVT_STARTFORM_UPLOADED are notified before the page
        // closes. On failure the server's reason is shown and the page stays open, so the user can
        // confirm again.
        new HealthUploader().uploadStart(planId, form, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                ToastUtil.show("提交成功");
                eventCenter.sendType(EventCenter.EventType.EVT_STARTFORM_UPLOADED);
                act.finishDown();
            }

            @Override
            public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromBundle(getArguments());
        eventCenter = beans.getEventCenter();
        // Paired with the unregistration in onDestroy, so this listener lives exactly as long as
        // the fragment.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        if (e.type == EventCenter.EventType.EVT_ENDFORM_UPLOADED) {
            // Once the end form has been uploaded, this form page's activity is closed as well.
            act.finish();
        }
    }

    @Override
    public void onDestroy() {
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ENDFORM_UPLOADED);
        super.onDestroy();
    }

    private void getDataFromBundle(Bundle b) {
        // Missing arguments leave planId null and isEnd false, which makes confirm just close the
        // page.
        if (b!=null){
            planId=b.getString("plan_uuid",null);
            isEnd=b.getBoolean("is_plan_end",false);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.frg_health_form,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick(R.id.layout_weight)
    void pickWeight(){
        // The dialog opens at whatever weight the form already holds; the label shows one decimal,
        // so a pick of 65 reads "65.0kg".
        new WeightDlg().setWeight(form.getWeight()).setListener(new WeightDlg.WeightListener(){
            @Override
            public void weightPicked(float weight) {
                form.setWeight(weight);
                tvWeight.setText(String.format("%.1fkg",weight));
            }
        }).show(act.getSupportFragmentManager(),"weight");
    }
    @OnClick(R.id.layout_fat)
    void pickFat(){
        // An unset rate (zero or below) opens the dialog at 30 percent; once 22.5 is picked, the
        // label reads "22.5%".
        float percent=form.getFatRate()>0?form.getFatRate():30;
        new PercentDlg().setPercent(percent).setListener(new PercentDlg.PercentListener(){
            @Override
            public void percentPicked(float percent) {
                form.setFatRate(percent);
                tvFat.setText(String.format("%.1f%%",percent));
            }
        }).show(act.getSupportFragmentManager(),"fat");
    }@OnClick(R.id.layout_muscle)
    void pickMuscle(){
        // Works like pickFat, but an unset muscle rate starts the dialog at 50.
        float percent=form.getMuscleRate()>0?form.getMuscleRate():50;
        new PercentDlg().setPercent(percent).setListener(new PercentDlg.PercentListener(){
            @Override
            public void percentPicked(float percent) {
                form.setMuscleRate(percent);
                tvMuscle.setText(String.format("%.1f%%",percent));
            }
        }).show(act.getSupportFragmentManager(),"muscle");
    }

    private boolean checkData() {
        // Checks run in the order weight, fat, muscle, so only the first missing value is
        // reported; all three must be above zero for the method to return true.
        if (form.getWeight()<=0)
            ToastUtil.show("请选择体重！");
        else if (form.getFatRate()<=0)
            ToastUtil.show("请选择体脂率！");
        else if (form.getMuscleRate()<=0)
            ToastUtil.show("请选择骨骼肌率！");
        else
            return true;
        return false;

    }
}
