/*
 * End-of-plan data step: reads the shared HealthForm, uploads the front and side photos as soon as
 * they are picked, then submits the form with the photo URLs. Success clears the shared form,
 * broadcasts the end-form-uploaded event and finishes the screen.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.frg.plan.FrontSidePhotoFrg;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.HealthUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

public class PlanEndPhotoFrg extends FrontSidePhotoFrg {

    private HealthForm form;

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.form = PlanTemp.getHealthForm();
        if (this.form == null){
            act.finish();
        }
    }

    @Override
    protected void pickDone() {
        // Unlike the application step, there is no agreement screen here, so the upload starts as
        // soon as the photos are picked.
        startUpload();
    }

    @Override
    protected void photoUploaded() {
        showProgressDialog("数据登记","正在提交数据...");
        form.setFrontImgUrl(imageUrls[0]);
        form.setSideImgUrl(imageUrls[1]);
        // The plan id comes from the form itself, not from PlanTemp's current plan.
        new HealthUploader().uploadEnd(form.getPlanId(), form, new AbsLoader.RespReactor<InBody>() {
            @Override
            public void succeed(InBody body) {
                dismissDialog();
                ToastUtil.show("提交成功!");
                didUploaded();
            }

            @Override
            public void failed(String code, String reason) {
                dismissDialog();
                // On failure the form stays in PlanTemp, so the submission can be retried.
                ToastUtil.show(reason);
            }
        });
    }

    private void didUploaded(){
        PlanTemp.setHealthForm(null);
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_ENDFORM_UPLOADED);
        act.finishSelf();
    }
}
