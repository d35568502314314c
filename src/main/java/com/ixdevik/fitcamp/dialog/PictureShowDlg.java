/*
 * Forwards the image list, start index and avatar flag to PictureActivity as Intent extras and
 * then removes itself, so the dialog serves only as a launch step and draws no window of its own.
 */
package com.ixdevik.fitcamp.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.ixdevik.fitcamp.act.PictureActivity;

import java.util.ArrayList;

/**
 * 看大图（可左右翻页）。翻页、缩放进出的动画都在 PictureActivity 里，这里只把图片交给它：
 * 加入时打开 PictureActivity，自己不显示窗口，随即移除。
 */
public class PictureShowDlg extends BaseDialog {

    private ArrayList<String> imageUrls;
    private int initPos;
    private boolean isAvatar;

    public PictureShowDlg setImageUrls(ArrayList<String> urls) {
        imageUrls = urls;
        return this;
    }

    public PictureShowDlg setInitPos(int pos) {
        initPos = pos;
        return this;
    }

    /**
     * 看的是头像
     */
    public PictureShowDlg setAvatar() {
        isAvatar = true;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the DialogFragment would create and show an empty dialog window before
        // dismiss runs.
        setShowsDialog(false);

        Intent intent = new Intent(act, PictureActivity.class);
        intent.putStringArrayListExtra(PictureActivity.EXT_IMGS, imageUrls);
        intent.putExtra(PictureActivity.EXT_INDEX, initPos);
        intent.putExtra(PictureActivity.EXT_AVATAR, isAvatar);
        act.startActivity(intent);
        // 只看 PictureActivity 自己的放大动画
        act.overridePendingTransition(0, 0);

        // Removed in the same onCreate; the fragment keeps no state once the activity has been
        // started.
        dismiss();
    }
}
