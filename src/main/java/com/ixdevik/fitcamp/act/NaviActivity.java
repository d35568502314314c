/*
 * Hosts one fragment under a shared navigation bar. onCreate either takes the fragment the
 * FragmentManager restored or builds one from the class named in the intent extras, passing the
 * other extras as arguments. It then inflates act_common, looks up the bar's views, commits the
 * fragment and lets the fragment shape the bar through whichever navigator interfaces it
 * implements. The back key and the left arrow both go through leftClicked, which gives a
 * NaviLeftListener fragment the first chance to handle them. Fragments reach back through the
 * public setters for title, colors and the right-hand badge.
 */
package com.ixdevik.fitcamp.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.ActDecorator;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.actlink.NaviRightListener;
import com.ixdevik.fitcamp.actlink.NaviTitleDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.frg.TitleFragment;

/**
 * 所有二级界面的容器：顶部导航栏 + 一个Fragment。
 * Extra "fragment_name" names the fragment class; every other extra becomes its arguments.
 */
public class NaviActivity extends BaseFragAct implements View.OnClickListener {

    /**
     * Intent extra holding the fragment's class name; it is removed before the extras become the
     * fragment's arguments.
     */
    private static final String KEY_FRAGMENT = "fragment_name";

    /**
     * Views of act_common, looked up once in initViews; the public setters assume onCreate has
     * already run it.
     */
    private View vWhole;
    private View vNavi;
    private ImageView ivLeft;
    private TextView tvLeft;
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;
    private TextView tvRightCount;

    /**
     * The single hosted fragment; it stays null only when onCreate finished early for a missing
     * class name, which onActivityResult checks.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity gets its fragment back from the FragmentManager in super.onCreate.
        fragment = getSupportFragmentManager().findFragmentById(R.id.act_content);
        // Only a new fragment is built from the extras and added, so re-creation after rotation
        // does not add a second copy.
        boolean isNew = fragment == null;
        if (isNew) {
            Bundle extras = getIntent().getExtras();
            // Without extras, or without the class name, there is nothing to host, so the activity
            // closes before setting any content view.
            String name = extras == null ? null : extras.getString(KEY_FRAGMENT);
            if (name == null) {
                finish();
                return;
            }
            // The copy leaves the intent's own bundle intact; e.g. extras {fragment_name, id=5}
            // become arguments {id=5}.
            Bundle args = new Bundle(extras);
            args.remove(KEY_FRAGMENT);
            fragment = Fragment.instantiate(this, name, args);
        }

        // ActDecorator gets one call just before and one just after the layout is set, for work
        // that depends on that order.
        if (fragment instanceof ActDecorator) ((ActDecorator) fragment).beforeContentView();
        setContentView(R.layout.act_common);
        if (fragment instanceof ActDecorator) ((ActDecorator) fragment).afterContentView();
        // initViews must follow setContentView, because it looks the bar's views up in act_common.
        initViews();

        // commitNow attaches and creates the fragment (act, beans, arguments are set), but its
        // view is only created in onStart: the navigator hooks below run before onCreateView.
        if (isNew) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.act_content, fragment)
                    .commitNow();
        }
        // Runs for new and restored fragments alike, since the bar views are new each time the
        // activity is created.
        decorNavi();
    }

    private void initViews() {
        vWhole = findViewById(R.id.act_whole);
        vNavi = findViewById(R.id.act_navi);
        ivLeft = (ImageView) findViewById(R.id.navi_left);
        tvLeft = (TextView) findViewById(R.id.navi_left_txt);
        tvTitle = (TextView) findViewById(R.id.navi_title);
        tvRight = (TextView) findViewById(R.id.navi_right_txt);
        ivRight = (ImageView) findViewById(R.id.navi_right_img);
        tvRightCount = (TextView) findViewById(R.id.rightCount);

        ivLeft.setOnClickListener(this);
        tvLeft.setOnClickListener(this);
        tvLeft.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        tvRightCount.setVisibility(View.GONE);
    }

    /**
     * 根据Fragment实现的接口设置导航栏
     */
    private void decorNavi() {
        // The checks are not exclusive and run in order, so a later one overwrites an earlier one:
        // NaviLeftText replaces the text from onChangeLeftText, and decorTitle runs after the
        // title id has been set.
        if (fragment instanceof TitleFragment) {
            TitleFragment tf = (TitleFragment) fragment;
            // 0 = no title here; the fragment sets it later with setNaviTitle or decorTitle.
            if (tf.getTitleId() != 0) {
                tvTitle.setText(tf.getTitleId());
            }
            // Only the arrow is hidden; the back key still goes through leftClicked.
            if (tf.hideLeftArrow()) {
                ivLeft.setVisibility(View.GONE);
            }
            // A null text leaves the left text hidden, as initViews set it.
            String leftText = tf.onChangeLeftText();
            if (leftText != null) {
                tvLeft.setText(leftText);
                tvLeft.setVisibility(View.VISIBLE);
            }
        }
        if (fragment instanceof NaviLeftText) {
            tvLeft.setText(((NaviLeftText) fragment).leftText());
            tvLeft.setVisibility(View.VISIBLE);
        }
        if (fragment instanceof NaviRightListener) {
            final NaviRightListener listener = (NaviRightListener) fragment;
            tvRight.setText(listener.rightText());
            tvRight.setVisibility(View.VISIBLE);
            // The right text's click goes straight to the fragment; the arrow and left text keep
            // using this activity's onClick.
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRightClicked(v);
                }
            });
        }
        if (fragment instanceof NaviRightDecorator) {
            // The fragment sets text, icon and listener itself; an empty view shows nothing.
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            ((NaviRightDecorator) fragment).decorRightBtn(tvRight);
            ((NaviRightDecorator) fragment).decorRightImgBtn(ivRight);
        }
        if (fragment instanceof NaviTitleDecorator) {
            ((NaviTitleDecorator) fragment).decorTitle(tvTitle);
        }
    }

    /**
     * Registered only on the left arrow and the left text, so every click here is a back request.
     */
    @Override
    public void onClick(View v) {
        // 左上角返回
        leftClicked();
    }

    /**
     * super.onBackPressed is not called: back follows the arrow's path, so a NaviLeftListener can
     * intercept it and ActivitySwitcher closes the screen.
     */
    @Override
    public void onBackPressed() {
        leftClicked();
    }

    /**
     * NaviLeftListener returns true when it handled the click itself; otherwise the screen closes.
     */
    private void leftClicked() {
        // Fragments that are not NaviLeftListener, or that return false, close the screen through
        // finishSelf.
        if (fragment instanceof NaviLeftListener && ((NaviLeftListener) fragment).onLeftClicked()) {
            return;
        }
        finishSelf();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of Fragment.startActivityForResult carry an index in the high bits and were
        // delivered by super; the rest were started through the activity and go to the fragment.
        if ((requestCode >> 16) == 0 && fragment != null) {
            // E.g. requestCode 3 shifts to 0 and is forwarded, while 65539 shifts to 1 and is
            // skipped because super already delivered it.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关闭，向右滑出
     */
    public void finishSelf() {
        // Public so fragments can close with the right-slide exit; leftClicked uses this one.
        ActivitySwitcher.finish(this);
    }

    /**
     * 关闭，向下滑出
     */
    public void finishDown() {
        ActivitySwitcher.finishDown(this);
    }

    /**
     * Overrides whatever decorNavi set; tvTitle only exists after onCreate has run initViews.
     */
    public void setNaviTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 导航栏背景色（color资源）
     */
    public void setNaviColor(int colorRes) {
        vNavi.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 整个界面背景色（color资源）
     */
    public void changeAllBg(int colorRes) {
        vWhole.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * 右上角的数字角标，0及以下不显示（如购物车数量）
     */
    public void setNaviUnread(int count) {
        // E.g. 3 shows "3"; 0 or -1 hides the badge and leaves its old text in place.
        if (count > 0) {
            changeRightCount(count);
            showRightCount();
        } else {
            hideRightCount();
        }
    }

    public void showRightCount() {
        tvRightCount.setVisibility(View.VISIBLE);
    }

    public void hideRightCount() {
        tvRightCount.setVisibility(View.GONE);
    }

    /**
     * Changes only the text, not the visibility, which is why setNaviUnread pairs it with
     * showRightCount.
     */
    public void changeRightCount(int count) {
        tvRightCount.setText(String.valueOf(count));
    }

    /**
     * The same view decorNavi makes visible for a NaviRightDecorator; otherwise it is hidden, so a
     * caller that fills it must also set its visibility.
     */
    public ImageView getRightImage() {
        return ivRight;
    }
}
