/*
 * Share picker shown as a pop-up sheet. The caller supplies a ShareBean through setShareBean.
 * Tapping one of four rows maps the row to a SHARE_MEDIA platform and starts a ShareAction with
 * the bean's text, link and image. Every tap, including one on the background or frame, calls
 * dismiss right away; the shared listener then toasts the result and calls dismiss again on
 * success. The pop-up and pop-down animations are layered on the base class animations.
 */
package com.ixdevik.fitcamp.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareDlg extends BaseDialog {

    private ShareBean shareBean;
    /**
     * One listener instance serves every share. Each toast starts with the platform as rendered by
     * string concatenation of the SHARE_MEDIA value.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.show(platform + " 分享成功！");
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show(platform + " 分享失败！");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show(platform + " 分享取消了");
        }
    };

    public ShareDlg setShareBean(ShareBean meat) {
        shareBean = meat;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dlg_share, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void animAppear() {
        // The base animation runs before animPopup here, while animDisAppear runs animPopDown
        // before the base one, so the two orders mirror each other.
        super.animAppear();
        animPopup();
    }

    @Override
    protected void animDisAppear() {
        animPopDown();
        super.animDisAppear();
    }


    @OnClick({R.id.dlg_whole, R.id.dlg_frame, R.id.wxCircleRl, R.id.wxChatRl, R.id.weiboRl, R.id.smsRl})
    void onClick(View v) {
        // media stays null for the background and frame, so those taps skip sharing and only
        // dismiss.
        SHARE_MEDIA media = null;

        switch (v.getId()) {
            case R.id.wxCircleRl:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case R.id.wxChatRl:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.weiboRl:
                media = SHARE_MEDIA.SINA;
                break;
            case R.id.smsRl:
                media = SHARE_MEDIA.SMS;
                break;
        }

        if (media != null) {
            // shareBean must be set before a row is tapped, because its fields are read here
            // without a null check.
            new ShareAction(getActivity())
                    .setPlatform(media)
                    .setCallback(umShareListener)
                    .withText(shareBean.content)
                    .withTargetUrl(shareBean.targetUrl)
                    .withMedia(genUmImg(getActivity(), shareBean))
                    .share();
        }

        dismiss();
    }


    /**
     * Picks one image source by priority: a non-empty imgUrl first, then a non-empty imgPath, then
     * a positive imgResId. It returns null when none is set. For example, a bean with an empty
     * imgUrl, an imgPath set and imgResId 5 yields the image built from imgPath.
     */
    protected static UMImage genUmImg(Activity act, ShareBean bean) {
        UMImage umImg = null;
        if (!TextUtils.isEmpty(bean.imgUrl)) {
            umImg = new UMImage(act, bean.imgUrl);
        } else if (!TextUtils.isEmpty(bean.imgPath)) {
            umImg = new UMImage(act, bean.imgPath);
        } else if (bean.imgResId > 0) {
            umImg = new UMImage(act, bean.imgResId);
        }
        return umImg;
    }

    /**
     * Fluent holder of share content: each setter returns the bean so calls can be chained. The
     * fields are package-visible, so onClick and genUmImg read them directly.
     */
    public static class ShareBean {
        String title, content, targetUrl;
        String imgUrl, imgPath;
        int imgResId;

        public ShareBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBean setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareBean setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
            return this;
        }

        public ShareBean setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public ShareBean setImgPath(String imgPath) {
            this.imgPath = imgPath;
            return this;
        }

        public ShareBean setImgResId(int imgResId) {
            this.imgResId = imgResId;
            return this;
        }

    }

}
