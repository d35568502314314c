/*
 * Shows the sports video screen and toggles the explanation text with screen orientation: it is
 * hidden in landscape and shown in portrait. The toggle runs only in `onConfigurationChanged`,
 * which is called for configuration changes the activity is declared to handle; otherwise the
 * activity is recreated and `onCreate` applies the layout as is.
 */
package com.ixdevik.fitcamp.act;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixdevik.fitcamp.R;

public class SportsVideoActivity extends BaseActivity {

    @Bind(R.id.text_explain)
    TextView exText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sports_video);
        // `exText` must be bound here before `onConfigurationChanged` can use it.
        ButterKnife.bind(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After super, the resources already reflect the new configuration. Orientations other
        // than landscape or portrait leave the visibility unchanged.
        super.onConfigurationChanged(newConfig);
        //判断当前屏幕的方向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            exText.setVisibility(View.GONE);//隐藏
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            exText.setVisibility(View.VISIBLE);//显示
        }
    }
}
