/*
 * Splash screen: shows the splash image AdvertCenter has ready, or the bundled default, then after
 * two seconds starts MainActivity and finishes itself. A main-thread Handler drives the delay, and
 * onDestroy removes the pending runnable, so leaving early never starts MainActivity.
 */
package com.ixdevik.fitcamp.act;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.bean.ImageLoading;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 启动页：显示上次下载好的闪屏广告（没有就显示默认欢迎图），稍后进入MainActivity。
 * Login is not decided here: HomePageFrg opens LoginFrg when nobody is logged in.
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Delay in milliseconds before goMain runs.
     */
    private static final long SHOW_TIME = 2000;

    /**
     * Created with the activity on the main thread, so goMain runs on the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable goMain = new Runnable() {
        @Override
        public void run() {
            // Finishing after the start keeps the splash out of the back stack, so back from
            // MainActivity does not return here.
            ActivitySwitcher.start(WelcomeActivity.this, MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity builds GlobalBeans
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        ImageView ivWelcome = (ImageView) findViewById(R.id.img_welcome);

        // AdvertCenter saved the splash of the last start; null until its image file is downloaded
        ImageLoading splash = GlobalBeans.getSelf().getAdvertCenter().getCompletedSplash();
        if (splash != null) {
            // The bundled splash also covers loading and decode failure, so the screen does not go
            // blank while the file loads.
            DisplayImageOptions opts = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.splash)
                    .showImageOnFail(R.mipmap.splash)
                    .build();
            // The saved path is wrapped as a file URI, the form Universal Image Loader uses for
            // local files.
            ImageLoader.getInstance().displayImage(
                    ImageDownloader.Scheme.FILE.wrap(splash.getImgPath()), ivWelcome, opts);
        } else {
            ivWelcome.setImageResource(R.mipmap.splash);
        }
        // onDestroy removes this same runnable, which is why it is kept in a field.
        handler.postDelayed(goMain, SHOW_TIME);
    }

    @Override
    protected void onDestroy() {
        // left with back before the delay
        handler.removeCallbacks(goMain);
        super.onDestroy();
    }
}
