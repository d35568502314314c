package com.ixdevik.fitcamp.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.ActivityWatcher;
import com.umeng.analytics.MobclickAgent;

/**
 * FragmentActivity的基类：保证GlobalBeans已建好，并登记当前前台界面（奖章弹窗用）和友盟统计
 */
public class BaseFragAct extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the process was killed any screen may be re-created first, and the fragments
        // restored in super.onCreate already read GlobalBeans.
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication(), this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityWatcher.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        ActivityWatcher.onPause(this);
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
