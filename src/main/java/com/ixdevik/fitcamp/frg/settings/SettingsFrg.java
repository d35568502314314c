/*
 * Settings screen that fills a vertical container with one tappable row per entry in a fixed array
 * of string ids. onCreateView inflates the layout and binds the container through ButterKnife
 * before building the rows, because initView writes into the bound field. Each row's click handler
 * switches on its own string id. Depending on the id, it opens a help web page, the notification
 * or version screen, shares the app, shows a message dialog or asks to confirm logout. Rows appear
 * on screen in the same order as the array.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.ShareHelper;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.dialog.SendMsgDlg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.user.LoginFrg;
import com.ixdevik.fitcamp.loader.RpcUploader;
import com.ixdevik.fitcamp.util.FormatUtil;

/**
 * 系统设置Fragment
 */
public class SettingsFrg extends TitleFragment {
    /**
     * Row labels that also select each row's action in the click switch; an id added here without
     * a matching case gives a row that does nothing when tapped.
     */
    private final int[] title = {R.string.novice_guidence, R.string.system_notify,
            R.string.about, R.string.invitation, R.string.dean_hotline, R.string.logout};
    @Bind(R.id.frg_setting_LinearLayout)
    LinearLayout linearLayout;

    /**
     * Ten dip converted to pixels once, when the class loads; rows use it as left padding and,
     * times four, as their height (40 dip).
     */
    private static final int PAD10 = FormatUtil.pixOfDip(10);

    @Override
    public int getTitleId() {
        return R.string.settings;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_settings, container, false);
        // Must run before initView, which dereferences linearLayout.
        ButterKnife.bind(this, rootView);

        initView();

        return rootView;
    }

    private void initView() {
        // Appends one row per title, in array order.
        for (int i = 0; i < title.length; i++) {
            linearLayout.addView(getTextView(i));
        }
    }

    //TODO 这里把设置条目写死, 不合适 需要改为Adapter+ListView, 或者 RecyclerView
    private TextView getTextView(int i) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 4 * PAD10)
        );
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextSize(getResources().getInteger(R.integer.txt_size_2));
        textView.setTextColor(getResources().getColor(R.color.txt_lvl_1));
        textView.setPadding(PAD10, 0, 0, 0);
        // Final so that the anonymous listener can switch on the same id that labels the row.
        final int resID = title[i];
        textView.setText(getString(resID));
        // Only the logout row is centred horizontally; every other row keeps its text at the left
        // and centred vertically.
        if (resID == R.string.logout) {
            textView.setGravity(Gravity.CENTER);
        } else {
            textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (resID) {
                    case R.string.novice_guidence:
                        // Opens the guide as a web page whose title is the same row label.
                        ActivitySwitcher.startWebFragment(getActivity(),
                                getString(R.string.novice_guidence),
                                "http://203.0.113.10/html/user_instruct.html");
                        break;
                    case R.string.system_notify:
                        ActivitySwitcher.startFragment(act, NotificationFrg.class);
                        break;
                    case R.string.about:
                        ActivitySwitcher.startFragment(act, VersionFrg.class);
                        break;
                    case R.string.invitation:
                        ShareHelper.shareApp(getActivity());
                        break;
                    case R.string.dean_hotline:
                        SendMsgDlg sendMsgdlg = new SendMsgDlg();
                        sendMsgdlg.show(getActivity().getSupportFragmentManager(), "send_msg");
                        break;
                    // Logout takes two steps: nothing happens until the user confirms in the
                    // dialog.
                    case R.string.logout: {
                        ConfirmDialog dialog = new ConfirmDialog();
                        dialog.setDesc(getString(R.string.confirm_exit));
                        dialog.setSureListener(new ConfirmDialog.SureListener() {
                            @Override
                            public void onSure() {
                                // On confirm, the code notifies the server, clears the local user,
                                // opens the login screen and then finishes the current activity,
                                // in that order.
                                new RpcUploader().updateLogout();
                                curUser.logout();
                                ActivitySwitcher.startFragment(act, LoginFrg.class);
                                act.finishSelf();
                            }
                        });
                        dialog.show(getActivity().getSupportFragmentManager(), "Exit");
                        break;
                    }
                    default:
                        break;
                }
            }
        });
        return textView;
    }

}
