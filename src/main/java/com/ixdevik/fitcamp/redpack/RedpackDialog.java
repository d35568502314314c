/*
 * Shows a received red packet and lets the user open it or see who has opened it. The caller must
 * store a RedpackDetail with setRedpack before the view is created. onCreateView inflates and
 * binds the layout and, when a packet is set, fills in the sender and status. Opening posts
 * through RedpackOpener behind a progress dialog. On success the returned detail goes to
 * RedpackSeeFrg as JSON under the "multi_rand" key; the see-openers button sends the current
 * packet the same way.
 */
package com.ixdevik.fitcamp.redpack;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.dialog.BaseDialog;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.util.ImageUrlWraper;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.TypeSafer;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 拆红包
 */

public class RedpackDialog extends BaseDialog {

    @Bind(R.id.sender_avatar)
    ImageView ivSenderAvatar;
    @Bind(R.id.sender_name)
    TextView tvSenderName;
    @Bind(R.id.redpack_word)
    TextView tvWord;
    @Bind(R.id.redpack_open)
    TextView btnOpen;
    @Bind(R.id.redpack_see_openers)
    TextView btnSee;

    /**
     * Set only through setRedpack; initView runs only when it is non-null, and open just dismisses
     * the dialog if it is still null.
     */
    private RedpackDetail redpack;

    /**
     * 打开红包时使用
     */
    public RedpackDialog setRedpack(RedpackDetail redpack) {
        this.redpack = redpack;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dlg_packet, container, false);
        ButterKnife.bind(this, v);

        // If setRedpack was not called before the view is created, the views keep whatever the
        // layout defines.
        if (null != redpack) {
            initView();
        }

        return v;
    }

    private void initView() {
        ImageLoader.getInstance().displayImage(
                ImageUrlWraper.makeUrlM(redpack.getAvatar()),
                ivSenderAvatar, GlobalBeans.avatarOpts
        );
        String nick = redpack.getNickname();
        // TextUtils.isEmpty covers both null and "", so either case falls back to the fixed
        // display name.
        if (TextUtils.isEmpty(nick))
            nick = "逆袭者";
        tvSenderName.setText(nick);

        final String status = redpack.getStatus();
        // An expired or fully claimed packet hides the open button but keeps see-openers. Any
        // other status shows the leave word and hides see-openers, so the user can open the packet
        // but not yet view openers.
        if ("已过期".equals(status)) {
            tvWord.setText(R.string.redpack_expired);
            btnOpen.setVisibility(View.GONE);
        } else if ("已抢完".equals(status)) {
            tvWord.setText(R.string.redpack_over);
            btnOpen.setVisibility(View.GONE);
        } else {
            TypeSafer.textNotNull(tvWord, redpack.getLeaveWord());
            btnSee.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.btn_cancel)
    void cancel() {
        dismiss();
    }

    /**
     * 拆红包
     */
    @OnClick(R.id.redpack_open)
    void open() {
        if (null == redpack) {
            dismiss();
            return;
        }
        // Both callbacks close this progress dialog, so it is removed on success and on failure.
        showProgressDialog("红包", "正在加载...");
        new RedpackOpener().open(
                redpack.getRedpackId(),redpack.getType(),
                new AbsLoader.RespReactor<RedpackInBody>() {
                    @Override
                    public void succeed(RedpackInBody body) {
                        dismissDialog();
                        //切换到"看看别人的手气"页面
                        Bundle b = new Bundle();
                        // The key must match the one RedpackSeeFrg.onCreate reads, and the detail
                        // travels as a JSON string that is parsed back there.
                        b.putString(
                                "multi_rand", JSON.toJSONString(body.getRedpackDetail())
                        );
                        // The detail screen is pushed first, and then this dialog dismisses
                        // itself.
                        ActivitySwitcher.popFragment(act, RedpackSeeFrg.class, b);
                        //并关闭自己
                        dismiss();
                    }

                    @Override
                    public void failed(String code, String reason) {
                        // On failure only the reason is shown and the dialog stays open, so the
                        // user can tap open again.
                        ToastUtil.show(reason);
                        dismissDialog();
                    }
                }
        );
    }

    /**
     * 看看别人的手气
     */
    @OnClick(R.id.redpack_see_openers)
    void openers() {
        Bundle b = new Bundle();
        b.putString("multi_rand", JSON.toJSONString(redpack));
        ActivitySwitcher.popFragment(act, RedpackSeeFrg.class, b);
        dismiss();
    }


}
