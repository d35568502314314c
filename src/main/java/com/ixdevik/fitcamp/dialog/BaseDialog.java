/*
 * Full-screen DialogFragment base for the other dialogs: it sets the window style and size, plays
 * an entry animation once the view exists, and turns dismiss() into willDismiss, an exit
 * animation, then a delayed real close. Subclasses change the animations by overriding
 * animAppear/animDisAppear, which can target the whole view or only frmView. A reusable
 * ProgressDialog and a main-thread Handler are shared state; onDestroy closes the first and drops
 * pending posts on the second, so a delayed close does not run after destruction.
 */
package com.ixdevik.fitcamp.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;

import com.ixdevik.fitcamp.R;

/**
 * 全屏对话框的基类。布局一般是 dlg_whole（半透明背景）包着 dlg_frame（内容框）。
 * 出现时播放 animAppear，dismiss() 先回调 willDismiss、播放 animDisAppear，动画结束后才真正关闭。
 */
public class BaseDialog extends DialogFragment {

    /** 退出动画的时长上限，之后才真正关闭 */
    private static final long ANIM_TIME = 300;

    /**
     * Captured in onAttach so subclasses can start activity-bound work, such as payment SDK calls,
     * from their own callbacks.
     */
    protected FragmentActivity act;

    /** 内容框 dlg_frame，布局里没有时为 null（由 BaseDialog$$ViewBinder 绑定） */
    @Nullable @Bind(R.id.dlg_frame) protected View frmView;

    private ProgressDialog progressDialog;
    /**
     * Set on the first dismiss() and never cleared, so every later call returns at once.
     */
    private boolean dismissing;
    /**
     * Bound to the main looper so the delayed close runs on the UI thread whichever thread called
     * dismiss().
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses that need another theme call setStyle again after super.onCreate, and the
        // later call wins.
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreateView because getView() is only non-null after
        // onCreateView has returned.
        animAppear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 窗口铺满屏幕，背景由布局自己画
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        // Removes a pending delayed close so dismissAllowingStateLoss is not called on a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 先播放退出动画再关闭；重复调用只算一次。还没有界面时直接关闭。
     */
    @Override
    public void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // The hook fires exactly once per dialog, before any animation, even when no view exists.
        willDismiss();
        // Without a view there is nothing to animate, so the fragment is removed at once, and only
        // while it still has a manager.
        if (getView() == null) {
            if (getFragmentManager() != null) {
                dismissAllowingStateLoss();
            }
            return;
        }
        animDisAppear();
        // The post waits ANIM_TIME (300 ms) for the exit animation; isAdded() skips the close if
        // the fragment was already removed in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }
        }, ANIM_TIME);
    }

    /**
     * 即将关闭（退出动画之前）
     */
    protected void willDismiss() {
    }

    /**
     * 出现：整体淡入
     */
    protected void animAppear() {
        startAnim(getView(), R.anim.alpha_in, false);
    }

    /**
     * 消失：整体淡出
     */
    protected void animDisAppear() {
        startAnim(getView(), R.anim.alpha_out, true);
    }

    /**
     * 内容框从底部弹出
     */
    protected void animPopup() {
        // Falls back to the whole root view when the layout has no dlg_frame.
        startAnim(frmView != null ? frmView : getView(), R.anim.in_from_bottom, false);
    }

    /**
     * 内容框落回底部
     */
    protected void animPopDown() {
        startAnim(frmView != null ? frmView : getView(), R.anim.out_to_bottom, true);
    }

    private void startAnim(View v, int animId, boolean keepEnd) {
        // Animations are skipped silently before the view exists or after the fragment is
        // detached.
        if (v == null || getActivity() == null) {
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(getActivity(), animId);
        // 退出动画停在最后一帧，直到窗口关闭
        anim.setFillAfter(keepEnd);
        v.startAnimation(anim);
    }

    protected void hideKeyboard(View v) {
        if (v == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 同一个进度框反复使用，只换标题和内容
     */
    protected void showProgressDialog(String title, String msg) {
        if (getActivity() == null) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getActivity(), title, msg);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            progressDialog.show();
        }
    }

    protected void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
