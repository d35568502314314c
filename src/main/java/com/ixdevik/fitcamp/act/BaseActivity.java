/*
 * Base for plain activities: before super.onCreate it builds the GlobalBeans singleton if none
 * exists, so a screen restored first after a process restart finds it, and it reports each resume
 * and pause to Umeng analytics.
 */
package com.ixdevik.fitcamp.act;

import android.app.Activity;
import android.os.Bundle;

import com.ixdevik.fitcamp.GlobalBeans;
import com.umeng.analytics.MobclickAgent;

/**
 * 普通Activity的基类：保证GlobalBeans已建好，并做友盟统计
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any screen may be the first one after the process was killed.
        if (GlobalBeans.getSelf() == null) {
            GlobalBeans.initForMainUI(getApplication(), this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // Reported before super.onPause, mirroring onResume, which reports after super.onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }
}
