/*
 * Lets the user confirm a square crop of a chosen picture and writes it out as the avatar.
 * onCreate reads the source and destination paths from the arguments. onCreateView decodes the
 * source into a square bitmap of AVATAR_SIZE and shows it. The done button then saves that same
 * bitmap to the destination and finishes the host with RESULT_OK. The decoded bitmap is the state
 * shared between view creation and done, so done depends on onCreateView having run first.
 */
package com.ixdevik.fitcamp.frg.user;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.ToastUtil;

/**
 * 裁剪头像：参数 SRC（选好或拍好的图片路径）、DST（裁好的图片写到这里）。
 * 取图片中间的正方形，clipSquareIV 显示的就是要保存的部分；点 doneBtn 写入 DST 并返回 RESULT_OK
 * （调用方用请求码 103）。
 */
public class PickAvatarFrg extends TitleFragment {

    /* 保存的头像边长（像素） */
    private static final int AVATAR_SIZE = 480;

    /**
     * Both paths stay null when the fragment has no arguments, and decodeSquare and saveImageFile
     * then receive null.
     */
    private String srcPath;
    private String dstPath;
    /**
     * Null when decoding failed; done then repeats the toast and returns early instead of saving.
     */
    private Bitmap avatar;

    @Override
    public int getTitleId() {
        return R.string.pick_avatar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            srcPath = args.getString("SRC");
            dstPath = args.getString("DST");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_pick_avatar, container, false);
        ImageView ivClip = (ImageView) rootView.findViewById(R.id.clipSquareIV);
        // Decoding runs on each view creation, so a recreated view reads the source file again.
        avatar = BitmapUtil.decodeSquare(srcPath, AVATAR_SIZE);
        if (avatar == null) {
            ToastUtil.show("不能读取这张图片");
        } else {
            ivClip.setImageBitmap(avatar);
        }
        rootView.findViewById(R.id.doneBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        return rootView;
    }

    private void done() {
        if (avatar == null) {
            ToastUtil.show("不能读取这张图片");
            return;
        }
        // Any false return from saveImageFile shows the storage-full message and leaves the screen
        // open for another try.
        if (!FileUtil.saveImageFile(dstPath, avatar)) {
            ToastUtil.show("不能处理照片：存储卡空间不足！");
            return;
        }
        // The result is set before finishSelf so the caller sees RESULT_OK when the screen closes.
        // No intent data is attached, so the caller reads the image back from the path it passed
        // as DST.
        act.setResult(Activity.RESULT_OK);
        act.finishSelf();
    }
}
