/*
 * Builds a ShareDlg.ShareBean for either an invitation about the app or a local image, and hands
 * it to one private helper that shows ShareDlg. Both entry points take the title from the app name
 * string resource.
 */
package com.ixdevik.fitcamp.biz;

import android.support.v4.app.FragmentActivity;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.dialog.ShareDlg;
import com.ixdevik.fitcamp.http.ServerAddress;

/**
 * 分享入口：弹出 ShareDlg 选择平台
 */
public class ShareHelper {

    /**
     * 邀请好友：应用名、应用网址、应用图标
     */
    public static void shareApp(FragmentActivity act) {
        String name = act.getString(R.string.app_name);
        ShareDlg.ShareBean bean = new ShareDlg.ShareBean()
                .setTitle(name)
                .setContent("我在" + name + "一起健身打卡，快来加入吧！")
                .setTargetUrl(ServerAddress.base())
                .setImgResId(R.mipmap.ic_launcher);
        show(act, bean);
    }

    /**
     * 分享本地图片（如截屏）
     */
    public static void shareLocalImage(FragmentActivity act, String path) {
        ShareDlg.ShareBean bean = new ShareDlg.ShareBean()
                .setTitle(act.getString(R.string.app_name))
                .setImgPath(path);
        show(act, bean);
    }

    private static void show(FragmentActivity act, ShareDlg.ShareBean bean) {
        // Each call creates a new ShareDlg and adds it under the fragment tag "share" in the
        // activity's support fragment manager.
        new ShareDlg().setShareBean(bean).show(act.getSupportFragmentManager(), "share");
    }
}
