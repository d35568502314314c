/*
 * Shows or hides a group notice line with an icon button. The constructor only keeps the context.
 * setView binds the views and sets the click handler, so no click reaches the controller before
 * setView runs. Each tap toggles the text: it slides in from the right at once, or fades out and
 * becomes GONE when the fade ends.
 */
package com.ixdevik.fitcamp.frg.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;

/**
 * 聊天群公告消息部分
 *
 */
public class ChatNoticeController {
    @Bind(R.id.txt_notice) TextView txtNotice;
    @Bind(R.id.btn_notice) ImageView btnNotice;

    private final Context ctx;

    public ChatNoticeController(final Context ctx){
        this.ctx = ctx;
    }

    /**
     * Empty or null content leaves whatever text the layout already had.
     */
    public void setView(View notice, int txtId, int btnId, final String txtContent){
        ButterKnife.bind(this, notice);
        if(!TextUtils.isEmpty(txtContent)){
            txtNotice.setText(txtContent);
        }
    }

    @OnClick(R.id.btn_notice)
    void btnClicked(View view){
        // When showing, the close icon is set immediately. When hiding, the open icon waits for
        // the fade-out animation to finish.
        if(txtNotice.getVisibility() == View.GONE){
            txtNotice.setVisibility(View.VISIBLE);
            txtNotice.startAnimation(AnimationUtils.loadAnimation(ctx, R.anim.in_from_right));
            btnNotice.setImageResource(R.mipmap.icon_notice_close);
        }else{
            Animation ani = AnimationUtils.loadAnimation(ctx, R.anim.alpha_out);
            ani.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    txtNotice.setVisibility(View.GONE);
                    btnNotice.setImageResource(R.mipmap.icon_notice_open);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            txtNotice.startAnimation(ani);
        }
    }
}
