/*
 * Handles the end-of-plan photo step using the same front-and-side photo base fragment, without an
 * agreement screen. Picking photos starts the upload right away. Once it finishes, the URLs go
 * into the health form held in PlanTemp, which is submitted as end data for the form's own plan
 * id. On success the stored form is cleared, EVT_ENDFORM_UPLOADED is broadcast, and the activity
 * closes.
 */
package com.ixdevik.fitcamp.frg.plan;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.biz.PlanTemp;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.HealthUploader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

/**
 * Description ： 拍摄结束的照片
 */

public class PlanEndPhotoFrg extends FrontSidePhotoFrg {

    private HealthForm form;

    /**
     * If PlanTemp holds no health form, the activity is finished, since there would be nothing to
     * submit.
     */
    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        form = PlanTemp.getHealthForm();
        if(form == null){
            //退出界面
            act.finish();
        }
    }

    /**
     * Left empty so the base class's right image button stays undecorated.
     */
    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    @Override
    protected void pickDone() {
        // 开始执行上传任务
        startUpload();
    }

    @Override protected void photoUploaded() {
        showProgressDialog("数据登记", "正在提交数据...");
        // Index 0 is stored as the front image and index 1 as the side image, the same order used
        // in the apply photo step.
        form.setFrontImgUrl(imageUrls[0]);
        form.setSideImgUrl(imageUrls[1]);
        HealthUploader uploader = new HealthUploader();
        uploader.uploadEnd(form.getPlanId(), form, new AbsLoader.RespReactor<InBody>() {
            @Override public void succeed(InBody bean) {
                dismissDialog();
                ToastUtil.show("提交成功!");
                didUploaded();
            }

            // On failure the form stays in PlanTemp and the screen stays open, so the user can
            // retry.
            @Override public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }

    private void didUploaded(){
        // The form is cleared only after success and before the event is sent, so listeners no
        // longer find a form already submitted.
        PlanTemp.setHealthForm(null);
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_ENDFORM_UPLOADED);
        act.finishSelf();
    }
}
