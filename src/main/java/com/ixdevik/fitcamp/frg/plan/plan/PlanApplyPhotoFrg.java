/*
 * Final step of the application: once the front and side photos are picked, opens the agreement
 * screen for a result, and on agreement starts the upload. After the photos are uploaded it adds
 * their URLs to the shared ApplyForm and submits it with the plan id from PlanTemp. On success it
 * clears the shared form, broadcasts registration completed so the form screen closes, and
 * finishes.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ixdevik.fitcamp.bean.ApplyForm;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.frg.plan.FrontSidePhotoFrg;
import com.ixdevik.fitcamp.frg.plan.PlanAgreementFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.RegisterUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

public class PlanApplyPhotoFrg extends FrontSidePhotoFrg {

    private ApplyForm form;

    private static final int AGREE_MENT = 1;

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.form = PlanTemp.getApplyForm();
        // With no form in PlanTemp there is nothing to submit, so the activity is closed.
        if (this.form == null){
            act.finish();
        }
    }

    @Override
    protected void pickDone() {
        ActivitySwitcher.startFrgForResult(act, PlanAgreementFrg.class,AGREE_MENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the agreement request starts the upload; every other result,
        // including a cancelled agreement, goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == AGREE_MENT){
            startUpload();
        }else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void photoUploaded() {
        showProgressDialog("报名健身班级","正在提交报名信息...");
        // Index 0 holds the front photo URL and index 1 the side photo URL.
        form.setFrontImgUrl(imageUrls[0]);
        form.setSideImgUrl(imageUrls[1]);
        new RegisterUploader().upLoad(form, PlanTemp.getTmpPlan().getPlanId(), new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                dismissDialog();
                ToastUtil.show("报名信息提交成功!");
                didUploaded();
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                // On failure the form stays in PlanTemp, so the submission can be tried again.
                ToastUtil.show(reason);
            }
        });
    }

    private void didUploaded(){
        PlanTemp.setApplyForm(null);
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_RGISTER_COMPLETED);
        act.finishSelf();
    }
}
