/*
 * Shows the app's version name and opens the privacy policy as a web page when its row is tapped.
 */
package com.ixdevik.fitcamp.frg.settings;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdevik.fitcamp.BuildConfig;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;

/**
 * 关于：当前版本号，隐私政策一行打开网页
 */
public class VersionFrg extends TitleFragment {

    @Override
    public int getTitleId() {
        return R.string.about;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_version, container, false);
        // current_version 带一个 %s：版本名
        TextView tvVersion = (TextView) rootView.findViewById(R.id.frg_version_text);
        // Takes the version name from BuildConfig, the value set in the build, rather than asking
        // the package manager.
        tvVersion.setText(getString(R.string.current_version, BuildConfig.VERSION_NAME));
        // The whole row is the click target, not just its text.
        rootView.findViewById(R.id.frg_version_private_policy_relative_layout)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The private_policy string is used as the web page's title.
                        ActivitySwitcher.startWebFragment(act, getString(R.string.private_policy),
                                "http://203.0.113.10/html/private_policy.html");
                    }
                });
        return rootView;
    }
}
