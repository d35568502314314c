package com.ixdevik.fitcamp.frg.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixdevik.fitcamp.frg.TitleFragment;

/**
 * 缓存根View的Fragment（主界面的Tab页）。
 * FragmentTabHost destroys the view of a hidden tab; the view is inflated, bound and initialised
 * once and handed back on the next onCreateView.
 */
public abstract class CachableFrg extends TitleFragment {

    /**
     * 根布局id
     */
    protected abstract int rootLayout();

    /**
     * 根View创建后只调用一次（@Bind的字段已绑定）
     */
    protected abstract void initView();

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
}
