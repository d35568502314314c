package com.ixdevik.fitcamp.frg.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.CurrentUser;

/**
 * 缓存根View的Fragment（主界面的Tab页）。
 * FragmentTabHost destroys the view of a hidden tab; the view is inflated, bound and initialised
 * once and handed back on the next onCreateView.
 */
public abstract class CachableFrg extends Fragment {

    protected View rootView;
    protected GlobalBeans beans = GlobalBeans.getSelf();
    protected CurrentUser curUser = beans == null ? null : beans.getCurUser();

    private ProgressDialog dialog;

    /**
     * 根布局id
     */
    protected abstract int rootLayout();

    /**
     * 根View创建后只调用一次（@Bind的字段已绑定）
     */
    protected abstract void initView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (beans == null) {
            beans = GlobalBeans.getSelf();
            curUser = beans.getCurUser();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(rootLayout(), container, false);
            ButterKnife.bind(this, rootView);
            initView();
        } else if (rootView.getParent() != null) {
            // still attached to the old container
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    /**
     * One dialog is reused; only its title and message change.
     */
    protected void showProgressDialog(String title, String msg) {
        if (dialog == null) {
            dialog = ProgressDialog.show(getActivity(), title, msg);
        } else {
            dialog.setTitle(title);
            dialog.setMessage(msg);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        try {
            dialog.dismiss();
        } catch (Exception e) {}
    }

    @Override
    public void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }
}
