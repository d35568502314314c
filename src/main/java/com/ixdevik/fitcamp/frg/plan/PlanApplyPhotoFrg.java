/*
 * Handles the photo step of applying to a plan, on top of the front-and-side photo base fragment.
 * When the base reports that photos are picked, it opens the agreement screen for a result. Only
 * an OK result from that screen starts the upload. Once the photos are uploaded, their URLs go
 * into the apply form held in PlanTemp, and the form is submitted for the temporary plan's id. On
 * success it broadcasts the register-completed event, which PlanDetailFrg turns into its apply()
 * call, and then closes the activity.
 */
package com.ixdevik.fitcamp.frg.plan;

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
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.RegisterUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

/**
 * Description ： 报名的录入照片
 */

public class PlanApplyPhotoFrg extends FrontSidePhotoFrg{
    /**
     * Request code for the agreement screen, so its result can be told apart from results the base
     * class handles.
     */
    private static final int AGREE_MENT = 1;

    private ApplyForm form;

    /**
     * The form is read only after the base view setup. If PlanTemp holds no form, the activity is
     * finished, so later steps can assume the form exists.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        form = PlanTemp.getApplyForm();
        if(form == null){
            // 没表单，还报名啥？
            act.finish();
        }
    }

    /**
     * Left empty so the base class's right image button is not decorated.
     */
    @Override
    public void decorRightImgBtn(ImageView btnImg) {
        // 隐藏凑数的
    }

    /**
     * Runs after the base class's pick step. The upload waits until the agreement screen returns.
     */
    @Override
    protected void pickDone() {
        ActivitySwitcher.startFrgForResult(act, PlanAgreementFrg.class, AGREE_MENT);
    }

    /**
     * A cancelled agreement and every other request code fall through to super, so only an
     * accepted agreement starts the upload.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK && requestCode == AGREE_MENT){
            startUpload();
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Index 0 of imageUrls is stored as the front image and index 1 as the side image. This relies
     * on the base class keeping that order.
     */
    @Override protected void photoUploaded() {
        showProgressDialog("报名健身班级", "正在提交报名信息...");
        form.setFrontImgUrl(imageUrls[0]);
        form.setSideImgUrl(imageUrls[1]);
        RegisterUploader uploader = new RegisterUploader();
        // PlanTemp.getTmpPlan() must still be non-null here, because its plan id is the target of
        // the registration.
        uploader.upLoad(form, PlanTemp.getTmpPlan().getPlanId(), new AbsLoader.RespReactor<InBody>() {
            @Override public void succeed(InBody bean) {
                dismissDialog();
                ToastUtil.show("报名信息提交成功!");
                didUploaded();
            }

            // The dialog is dismissed and the reason shown, but the fragment stays open, so the
            // user can try again.
            @Override public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }

    /**
     * The event is sent before finishSelf, so listeners such as PlanDetailFrg receive it while
     * this screen is closing.
     */
    private void didUploaded(){
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_RGISTER_COMPLETED);
        act.finishSelf();
    }
}
