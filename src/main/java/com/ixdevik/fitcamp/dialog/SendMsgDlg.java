/*
 * Dialog for writing a short private message. A caller may call toCoach before showing it, and
 * onCreateView then fills the header from the current user's plan. confirm trims the text and
 * passes it to the message manager through sendMsg. isToCoach and plan are set together in toCoach
 * and read later in onCreateView and sendMsg, so toCoach must run before the view is created for
 * coach mode to apply. On success the reactor calls dismissDialog and then dismiss; on failure it
 * calls only dismissDialog and toasts the returned errMsg.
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
import com.ixdevik.fitcamp.bean.ChatSessionBean;
import com.ixdevik.fitcamp.bean.UserPlanVO;
import com.ixdevik.fitcamp.biz.MessageManager;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SendMsgDlg extends BaseDialog {
    @Bind(R.id.edt_msg_to_dean)
    EditText edtMsg;
    @Bind(R.id.dlg_dean_hotline_image)
    ImageView ivHead;
    @Bind(R.id.dlg_dean_hotline_title)
    TextView tvTitle;
    @Bind(R.id.msgdlg_desc)
    TextView tvDesc;

    private boolean isToCoach;
    private UserPlanVO plan;


    public SendMsgDlg toCoach() {
        return toCoach(true);
    }

    public SendMsgDlg toCoach(boolean coach) {
        isToCoach = coach;
        // The plan is captured when this method is called, not when the dialog is shown, so later
        // changes to the user's plan are not seen.
        plan = GlobalBeans.getSelf().getCurUser().getUserPlan();
        return this;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_dean_hotline, container, false);
        ButterKnife.bind(this, rootView);

        if (isToCoach) {
            initCoachView();
        }

        return rootView;
    }

    private void initCoachView() {
        ImageLoader.getInstance().displayImage(plan.getCoachAvatar(), ivHead, GlobalBeans.avatarOpts);
        tvTitle.setText(R.string.fitcamp_coach);
        tvDesc.setText(plan.getCoachNick());
        edtMsg.setHint(R.string.talk_to_coach);
    }

    @OnClick({R.id.dlg_whole, R.id.dlg_frame, R.id.btn_cancel})
    void cancel(View v) {
        // Taps on the background or the frame only hide the keyboard. Only the cancel button
        // reaches the default branch and dismisses.
        switch (v.getId()) {
            case R.id.dlg_whole:
            case R.id.dlg_frame:
                hideKeyboard(edtMsg);
                break;
            default:
                dismiss();
                break;
        }
    }

    @OnClick(R.id.btn_confirm)
    void confirm(View v) {
        String msg = edtMsg.getText().toString().trim();
        // Because the text is trimmed first, input made only of spaces counts as empty and only
        // shows a toast.
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("您还没有输入内容！");
        } else {
            sendMsg(msg);
        }
    }

    private void sendMsg(String msg) {
        showProgressDialog("发送私信", "正在发送，请稍等...");
        MessageManager msgManager = GlobalBeans.getSelf().getMessageManager();
        // Not in coach mode, the message always goes to this fixed id. To the coach it goes to
        // the private chat with the coach (a chat id, not the coach's user id).
        String targetId = isToCoach ? coachChatId() : "df1ebefeef7d0d32b957274b40a8a973";

        msgManager.justSend(targetId, msg, new AbsLoader.RespReactor() {
            @Override
            public void succeed(InBody rspBody) {
                ToastUtil.show("发送成功");
                SendMsgDlg.this.dismissDialog();
                SendMsgDlg.this.dismiss();
            }

            @Override
            public void failed(String retcode, String errMsg) {
                SendMsgDlg.this.dismissDialog();
                ToastUtil.show(errMsg);
            }
        });
    }

    /**
     * 和教练的私聊：我的会话里不是咨询的那个非班级会话
     */
    private String coachChatId() {
        // Returns the first session, in the order getChats gives them, whose student count is zero
        // or less and whose isServiceChat is not "1".
        for (ChatSessionBean chat : GlobalBeans.getSelf().getSessionManager().getChats()) {
            if (chat.getStudentNum() <= 0 && !"1".equals(chat.getIsServiceChat())) {
                return chat.getChatId();
            }
        }
        // Reached when no session matches, including when the list is empty; targetId is then
        // null.
        return null;
    }
}
