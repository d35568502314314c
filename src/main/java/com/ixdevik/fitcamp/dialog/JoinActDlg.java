/*
 * Dialog that greets the current user by nickname and asks for a real name and a phone number
 * before joining an activity. The constructor reads the nickname and phone from the current user.
 * onCreateView inflates the layout, prefills the phone and routes clicks on the frame and both
 * buttons to onClick. The right button validates both fields and hands them to the listener, and
 * the left button closes the dialog. A click on any other view routed here hides an open keyboard,
 * or dismisses the dialog when no keyboard is up.
 */
package com.ixdevik.fitcamp.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.CurrentUser;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

public class JoinActDlg extends BaseDialog implements View.OnClickListener {

    private String nickName;
    private String phone;

    public JoinActDlg() {
        CurrentUser currentUser = GlobalBeans.getSelf().getCurUser();
        // The nickname stays null when the user has no basic profile, and that null is what the
        // greeting is then formatted with.
        if (currentUser.getUserBasic() != null) {
            this.nickName = currentUser.getUserBasic().getNickname();
        }

        this.phone = currentUser.getPhone();

    }

    public interface SureListener {
        void onSure(String realName, String phone);
    }

    private SureListener listener;

    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public JoinActDlg setSureListener(SureListener sure) {
        listener = sure;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dlg_join_act, container, false);
        TextView htmlText = (TextView) rootView.findViewById(R.id.join_act_hello);
        htmlText.setText(getString(R.string.join_act_hello, nickName));

        edtName = (EditText) rootView.findViewById(R.id.join_act_name);
        edtPhone = (EditText) rootView.findViewById(R.id.join_act_phone);
        if(phone!=null){
            edtPhone.setText(phone);
        }
        UiTool.listenClick(this, rootView,
                rootView.findViewById(R.id.dlg_frame),
                rootView.findViewById(R.id.dlgbtn_left),
                rootView.findViewById(R.id.dlgbtn_right)
        );
        return rootView;
    }

    /**
     * These fields are assigned only in onCreateView, so onClick and the keyboard helpers must not
     * run before the view is created.
     */
    private EditText edtName;
    private EditText edtPhone;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlg_frame:
                // Tapping the panel itself only hides the keyboard, so the dialog stays open while
                // the user is typing.
                hideKeyboard();
                break;
            case R.id.dlgbtn_left:
                dismiss();
                break;
            case R.id.dlgbtn_right:
                String realName = edtName.getText().toString();
                if (TextUtils.isEmpty(realName)) {
                    ToastUtil.show("请输入真实姓名");
                    return;
                }
                String phone = edtPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("请输入手机号以便联系");
                    return;
                }
                // Without a listener the entered values go nowhere and the dialog stays open.
                if (listener != null) {
                    listener.onSure(realName, phone);
                    dismiss();
                }
                break;
            default:
                // While the keyboard is up, a first tap only closes it; a tap with no keyboard
                // showing dismisses the dialog.
                if (keyboardShowing()) {
                    hideKeyboard();
                } else {
                    dismiss();
                }
                break;
        }
    }

    private boolean keyboardShowing() {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        // True only when the soft keyboard was actually shown for this window; it is hidden as well.
        return imm.hideSoftInputFromWindow(edtName.getWindowToken(), 0);
    }

    protected void hideKeyboard() {
        View vFocus;
        // Only the two inputs can own the keyboard here, so when neither is focused there is
        // nothing to hide.
        if (edtName.hasFocus()) {
            vFocus = edtName;
        } else if (edtPhone.hasFocus()) {
            vFocus = edtPhone;
        } else {
            return;
        }
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(vFocus.getWindowToken(), 0); //隐藏键盘
    }
}
