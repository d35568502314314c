/*
 * Lets the user rate the coach of a plan with stars and a comment, and uploads the rating. The
 * caller sets planId through the chained setPlanId before showing. submit reads the rating bar and
 * text field into a PlanRateOutBody and uploads it. On success a toast, a broadcast event and a
 * dismiss follow; on failure only a toast.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.plan.PlanRateUploader;
import com.ixdevik.fitcamp.model.PlanRateOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;

public class CoachStarDlg extends BaseDialog {

    @Bind(R.id.dlg_rating) RatingBar ratingBar;
    @Bind(R.id.rating_text) EditText edtRating;
    /**
     * Set only through setPlanId; if that is never called, submit sends a null plan id.
     */
    private String planId;

    public CoachStarDlg setPlanId(String planId) {
        this.planId = planId;
        return this;
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_rate_coach, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.btn_cancel) void cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_submit) void submit() {
        PlanRateOutBody rate = new PlanRateOutBody();
        rate.setPlanId(planId);
        // The float rating is cast to int, dropping any fraction, so 3.5 stars is sent as 3.
        rate.setScore((int) ratingBar.getRating());
        // The comment is sent untrimmed and may be empty; nothing here checks it.
        rate.setContent(edtRating.getText().toString());

        // Logs the request body as JSON before it is uploaded.
        Log.d("Rating", "upload: " + JSON.toJSONString(rate));


        // On success the server's description is shown, an event is sent so listeners can refresh,
        // and the dialog closes; on failure the dialog stays open with the reason shown.
        new PlanRateUploader().upload(rate, new AbsLoader.RespReactor() {
            @Override public void succeed(InBody body) {
                ToastUtil.show(body.getDescription());
                // 发送通知，刷新数据
                GlobalBeans.getSelf().getEventCenter().sendType(EventCenter.EventType.EVT_ENDCMT_COMMITTED);
                dismiss();
            }

            @Override public void failed(String code, String reason) {
                ToastUtil.show(reason);
            }
        });
    }
}
