/*
 * Shows a full-screen, swipeable list of images passed as intent extras, starting at a given
 * index, with an avatar mode flag passed to the adapter. When no image list is supplied, or it is
 * empty, the activity finishes at once without setting a layout. The pager scales in shortly after
 * creation. A tap on an image or a back press plays a scale-out animation and finishes only when
 * that animation ends.
 */
package com.ixdevik.fitcamp.act;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.BigPictureAdapter;
import com.ixdevik.fitcamp.util.ListUtil;

import java.util.List;

public class PictureActivity extends BaseActivity {

    /**
     * Intent extra keys; callers must put the image list as a string ArrayList.
     */
    public static final String EXT_IMGS = "img_uris";
    public static final String EXT_INDEX = "init_index";
    public static final String EXT_RECTS = "img_rects";
    public static final String EXT_AVATAR = "is_avatar";

    private ViewPager pager;
    private int index = 0;
    private boolean isAvatar = false;
    private List<String> imgUris;
    private List<Rect> originRects;
    private Animation outAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns false for missing extras or an empty image list; the activity then closes
        // without a layout.
        if (!getDataFromBundle(getIntent().getExtras())) {
            finish();
        } else {
            setContentView(R.layout.act_bigpicture);
            initViewPager();
        }
    }

    private boolean getDataFromBundle(Bundle bundle) {
        boolean result = false;
        if (bundle != null) {
            imgUris = bundle.getStringArrayList(EXT_IMGS);
            // Defaults to the first image when the extra is absent.
            index = bundle.getInt(EXT_INDEX, 0);
            isAvatar = bundle.getBoolean(EXT_AVATAR, false);
            if (!ListUtil.isEmpty(imgUris))
                result = true;
        }
        return result;
    }

    private void initViewPager() {
        pager = (ViewPager)findViewById(R.id.pic_pager);
        pager.setAdapter(new BigPictureAdapter(imgUris)
                .setAvatar(isAvatar)
                .setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an image closes the viewer the same way as back.
                        onBackPressed();
                    }
                }));
        pager.setCurrentItem(index);
        // The scale-in is posted 50 ms later instead of starting inside `onCreate`.
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                animAppear();
            }
        }, 50);
    }

    private void animAppear() {
        pager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_in_center));
    }

    private void animDisappear() {
        outAnim = AnimationUtils.loadAnimation(this, R.anim.scale_out_center);
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            // Finishing waits for the scale-out to end. Passing 0, 0 suppresses the window exit
            // animation so only the scale-out is seen.
            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
                overridePendingTransition(0, 0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        pager.startAnimation(outAnim);
    }

    /**
     * Does not call super; the activity finishes only from the scale-out animation's end callback.
     */
    @Override
    public void onBackPressed() {
        animDisappear();
    }
}
