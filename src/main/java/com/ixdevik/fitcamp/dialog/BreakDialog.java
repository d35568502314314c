/*
 * Lets the current user ask either to shift a session or to take leave for their plan, and uploads
 * that request. onCreateView binds the views and, when a plan exists, fills in the coach header
 * and default start and end times and selects the shift tab. The selected state of the two tabs is
 * the only mode flag: switchType sets it, and confirm reads it to build either a type-only request
 * or a leave request with reason and times. sendReq shows a progress dialog and uploads; only on
 * success is this dialog closed.
 */
package com.ixdevik.fitcamp.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.loader.home.BreakUploader;
import com.ixdevik.fitcamp.model.BreakOutBody;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

public class BreakDialog extends BaseDialog {

    /**
     * initView writes times in this format and showTimePicker parses them back with it, so both
     * sides must keep the same pattern.
     */
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    /**
     * Request type values; confirm sends SHIFT alone and LEAVE together with a reason and times.
     */
    private static final String SHIFT = "adjust";
    private static final String LEAVE = "leave";
    /**
     * Works out to 86,400,000 milliseconds; the product is computed in int arithmetic before
     * widening, and it fits.
     */
    private static final long DAY = 24 * 3600 * 1000;

    @Bind(R.id.dlg_avatar) ImageView ivAvatar;

    @Bind(R.id.dlg_title_1) TextView tvTitle1;
    @Bind(R.id.dlg_title_2) TextView tvTitle2;
    @Bind(R.id.break_shift) TextView tvShift;
    @Bind(R.id.break_leave) TextView tvLeave;

    @Bind(R.id.tip_shift) View tipShift;
    @Bind(R.id.pnl_leave) View pnlLeave;
    @Bind(R.id.edt_break_reason) EditText edtReason;
    @Bind(R.id.break_starttime) TextView stTime;
    @Bind(R.id.break_endtime) TextView edTime;

    /**
     * Both are read when the dialog object is built; plan may be null, and then onCreateView skips
     * initView and the header and times stay unfilled.
     */
    private final CurrentUser     curUser = GlobalBeans.getSelf().getCurUser();
    private final UserPlanVO      plan    = curUser.getUserPlan();

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_break, container, false);
        ButterKnife.bind(this, v);
        if (plan != null) {
            initView();
        }
        return v;
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(plan.getCoachAvatar(), ivAvatar);
        tvTitle1.setText(plan.getTitle());
        tvTitle2.setText(plan.getCoachNick());
        // The default start is the current time and the default end is exactly DAY later, so a
        // dialog opened at 14:30 shows an end of 14:30 on the next day.
        stTime.setText(FormatUtil.formatDate(new Date(), TIME_FORMAT));
        edTime.setText(FormatUtil.formatDate(new Date(System.currentTimeMillis() + DAY), TIME_FORMAT));
        // Starting in shift mode selects tvShift, hides the leave panel and shows the shift tip.
        switchType(tvShift);
    }

    /**
     * The setSelected calls are the state confirm reads later, and the visibility changes keep the
     * tip and the leave panel mutually exclusive.
     */
    @OnClick({R.id.break_shift, R.id.break_leave}) void switchType(View v) {
        switch (v.getId()) {
            case R.id.break_shift:
                tvShift.setSelected(true);
                tvLeave.setSelected(false);
                tipShift.setVisibility(View.VISIBLE);
                pnlLeave.setVisibility(View.GONE);
                break;
            case R.id.break_leave:
                tvShift.setSelected(false);
                tvLeave.setSelected(true);
                tipShift.setVisibility(View.GONE);
                pnlLeave.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * The clicked view is the time label itself, so the picker writes its result straight back
     * into whichever label was tapped.
     */
    @OnClick({R.id.break_starttime, R.id.break_endtime}) void timeClicked(View v) {
        TextView tvTime = (TextView) v;
        showTimePicker(tvTime);
    }

    /**
     * Taps on the background or the frame only hide the keyboard of the reason field; only
     * btn_cancel falls through to default and closes the dialog.
     */
    @OnClick({R.id.dlg_whole, R.id.dlg_frame, R.id.btn_cancel}) void cancel(View v) {
        switch (v.getId()) {
            case R.id.dlg_whole:
            case R.id.dlg_frame:
                hideKeyboard(edtReason);
                break;
            default:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.btn_confirm) void confirm(View v) {

        BreakOutBody body = new BreakOutBody();
        // 调课
        if (tvShift.isSelected()) {
            body.setType(SHIFT);
        }
        // 请假
        else {
            // The reason is trimmed first, so whitespace-only input counts as empty; a toast is
            // shown and nothing is sent.
            String reason = edtReason.getText().toString().trim();
            if (TextUtils.isEmpty(reason)) {
                ToastUtil.show(getString(R.string.tip_break_reason));
                return;
            }
            // The times are sent as the displayed text in TIME_FORMAT, whether they are the
            // initView defaults or values picked later.
            body.setType(LEAVE).setReason(reason)
                    .setStTime(stTime.getText().toString())
                    .setEdTime(edTime.getText().toString());
        }

        sendReq(body);
    }

    private void showTimePicker(final TextView tvTime) {
        // The picker starts at the time parsed from the tapped label, cannot go to past times, and
        // writes the picked string back into that label.
        new DatePickerDlg().showHourMinute()
                .lockMinDate()  // 不可选过去时间
                .setInitDate(FormatUtil.dateFormString(tvTime.getText().toString(), TIME_FORMAT))
                .setListener(new DatePickerDlg.DatePickListener() {
                    @Override public void onPicked(String date) {
                        tvTime.setText(date);
                    }
                }).show(getActivity().getSupportFragmentManager(), "time");
    }

    private void sendReq(BreakOutBody body) {
        // The progress dialog stays up until a response arrives, and each callback below dismisses
        // it.
        showProgressDialog("请假", "正在发送，请稍等...");
        BreakUploader uploader = new BreakUploader();
        uploader.upload(body, new AbsLoader.RespReactor() {
            @Override public void succeed(InBody body) {
                ToastUtil.show("发送成功");
                // On success both the progress dialog and this dialog close; on failure only the
                // progress closes and the reason is shown, so the user can edit and confirm again.
                dismissDialog();
                dismiss();
            }

            @Override public void failed(String code, String reason) {
                dismissDialog();
                ToastUtil.show(reason);
            }
        });
    }
}
