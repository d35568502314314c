/*
 * Lets the user choose a front photo and a side photo, optionally edit each one in a cover editor,
 * and upload both, while subclasses decide what happens around that. Every two-element array is
 * indexed by slot, 0 for front and 1 for side, and curPic names the slot that the next action
 * sheet, camera, album or editor result applies to. Camera, album and editor results arrive in
 * onActivityResult, which updates that slot's paths and its shown bitmap. The done button calls
 * pickDone only when both slots have an origin photo. A subclass then calls startUpload, which
 * uploads slot 0, then slot 1, then calls photoUploaded.
 */
package com.ixdevik.fitcamp.frg.plan.plan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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

import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.ActionSheetDlg;
import com.ixdevik.fitcamp.frg.PicCoverFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;
import com.ixdevik.fitcamp.util.UriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class FrontSidePhotoFrg extends TitleFragment
        implements NaviRightDecorator {

    /**
     * Bundle key for the camera output path; curPic is saved alongside it under "index".
     */
    private final static String KEY_PHOTO_STR = "photo_file";

    @Override
    public int getTitleId() {
        return R.string.upload_photo;
    }

    @Override
    public void decorRightBtn(TextView btnImage) {
        btnImage.setText(R.string.done);
        btnImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The front slot is checked first, so when both are empty only the front-photo
                // message appears. pickDone runs only once both origin paths are set.
                if (TextUtils.isEmpty(originPath[0])) {
                    ToastUtil.show(getString(R.string.choose_the_face_photo));
                }
                else if (TextUtils.isEmpty(originPath[1])) {
                    ToastUtil.show(getString(R.string.choose_the_side_photo));
                }
                else {
                    pickDone();
                }
            }
        });
    }

    /**
     * Apply surface after photos picked.
     */
    protected abstract void pickDone();

    /**
     * Apply surface by photos uploaded.
     */
    protected abstract void photoUploaded();

    // -------------------------------------- //

    @Bind({ R.id.frg_upload_photo_frontView, R.id.frg_upload_photo_sideView })
    ImageView[] imageViews;

    // origin photos' path
    private String[] originPath = new String[2];
    // the base bitmap path to edit (maybe cover reviewed)
    private String[] coverPath = new String[2];
    // the params to pop up an recursively editing(maybe cover reviewed)
    private String[] coverParams = new String[2];
    // origin bitmap
    private Bitmap[] originBitmaps = new Bitmap[2];
    // base bitmap
    private Bitmap[] coverBitmaps = new Bitmap[2];

    /**
     * Uploaded URLs per slot. A non-null entry marks that slot as done, so startUpload skips it on
     * a retry.
     */
    protected String[] imageUrls = new String[2];

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_upload_photo, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is saved only while a camera capture path exists. The camera result must still
        // know where its file went and which slot it belongs to if the fragment is recreated in
        // the meantime.
        if (photoStr != null) {
            outState.putString(KEY_PHOTO_STR, photoStr);
            outState.putInt("index", curPic);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            photoStr = savedInstanceState.getString(KEY_PHOTO_STR);
            curPic = savedInstanceState.getInt("index", 0);
        }
    }

    @OnClick({ R.id.frg_upload_photo_frontView, R.id.frg_upload_photo_front })
    void pickFront() {
        // curPic must be set before showSheet, because the sheet and every later result handler
        // read the slot from it.
        curPic = 0;
        showSheet();
    }

    @OnClick({ R.id.frg_upload_photo_sideView, R.id.frg_upload_photo_side })
    void pickSide() {
        curPic = 1;
        showSheet();
    }

    /**
     * Photo operation begin.
     */
    private void showSheet() {
        // The cover action is offered only once the slot has an origin photo, since the editor
        // needs that photo as its source.
        boolean canCover = originPath[curPic] != null;

        List<String> actions = new ArrayList<>();
        if (canCover)
            actions.add("贴图");
        actions.add("拍照");
        actions.add("从相册选择");

        new ActionSheetDlg()
                .setActions(actions)
                .setDelegate(new ActionSheetDlg.ActionDelegate() {

                    @Override
                    public void didSelect(int pos) {
                        // When the cover entry is present it shifts the other entries down by one,
                        // so pos is decremented and 0 then always means camera and 1 means album.
                        // Example: with cover shown, tapping the third entry gives pos 2, which
                        // becomes 1, so pickImage runs.
                        if (canCover) {
                            if (pos == 0) {
                                popupCover();
                                return ;
                            }
                            pos --;
                        }

                        if (pos == 0) {
                            callCamera();
                        }
                        else {
                            pickImage();
                        }
                    }
                })
                .show(act.getSupportFragmentManager(), "sheet");
    }

    private void popupCover() {
        Bundle param = new Bundle();
        // The editor receives the origin photo and, if there is one, the params of the previous
        // edit, so editing continues from that edit instead of starting over.
        param.putString("ex_src", originPath[curPic]);
        if (coverParams[curPic] != null)
            param.putString("ex_cover", coverParams[curPic]);
        // Request code 105 routes the editor's result to the matching case in onActivityResult.
        ActivitySwitcher.popFrgForResult(act, PicCoverFrg.class, param, 105);
    }

    // path of the photo being taken, and the index of the photo slot being edited
    private String photoStr;
    private int curPic;

    private void callCamera() {
        File photoFile = CacheCenter.genTmpImgFile(act);
        // A null temp file stops the capture before photoStr changes, so any previous path is
        // kept.
        if (photoFile == null) {
            ToastUtil.show("不能拍照：存储卡空间不足！");
        }
        else {
            // photoStr is recorded before launching because the 100 result handler reads the file
            // path from photoStr, not from the returned intent.
            photoStr = photoFile.getAbsolutePath();
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
            act.startActivityForResult(intent, 100);
        }
    }

    // pick an image from ablum
    private void pickImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        act.startActivityForResult(intent, 999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and leave the slot unchanged.
        if (resultCode != Activity.RESULT_OK)
            return ;
        switch (requestCode) {
            case 100:
                onOriginPath(photoStr);
                break;
            case 999:
                // The album returns a content Uri. UriUtil turns it into a file path, which is
                // then decoded the same way as a camera photo.
                Uri uri = data.getData();
                String path = UriUtil.getPath(act, uri);

                onOriginPath(path);
                break;
            case 105: {
                String dstPath = data.getStringExtra("ex_dest");
                // A returned destination stores the edited image and its params for the slot. When
                // there is no destination but an edit exists, the result is treated as clearing
                // the edit, and the slot falls back to the origin bitmap.
                if (dstPath != null) {
                    coverPath[curPic] = dstPath;
                    coverParams[curPic] = data.getStringExtra("ex_cover");
                    onCoverPath();
                }
                else if (coverPath[curPic] != null) {
                    coverParams[curPic] = null;
                    coverPath[curPic] = null;
                    // clear the bitmap & reset to origin bitmap
                    onCoverCleared();
                }
            }
            break;
        }
    }

    // show the new bitmap
    private void onOriginPath(String path) {
        // The bitmap is decoded cropped to the size of the slot's image view.
        ImageView imageView = imageViews[curPic];

        Bitmap bmp = null;
        try {
            // read the new bitmap
            bmp = BitmapUtil.decodeCrop(path,
                    imageView.getWidth(), imageView.getHeight());
            // Only the camera photo, whose path equals photoStr, is written back with the decoded
            // bitmap; album files are left untouched.
            if (TextUtils.equals(path, photoStr))
                FileUtil.saveImageFile(path, bmp);

        } catch (Throwable ooe) {
            // Any decode failure, including running out of memory, leaves bmp null. The old image
            // stays shown, but the new path below is still recorded.
            System.gc();
        }
        if (bmp != null)
            imageView.setImageBitmap(bmp);

        originPath[curPic] = path;
        originBitmaps[curPic] = bmp;
        // A new origin photo replaces the source of any earlier edit of this slot, so the cover
        // path and params are dropped.
        coverPath[curPic] = null;
        coverParams[curPic] = null;
    }

    // show the reviewed bitmap
    private void onCoverPath() {
        if (coverPath[curPic] != null) {
            ImageView imageView = imageViews[curPic];

            Bitmap bmp = null;
            try {
                // read the new bitmap
                bmp = BitmapUtil.decodeCrop(coverPath[curPic],
                        imageView.getWidth(), imageView.getHeight());

            } catch (Throwable ooe) {
                System.gc();
            }
            if (bmp != null)
                imageView.setImageBitmap(bmp);

            coverBitmaps[curPic] = bmp;
        }
    }

    // show the origin bitmap again
    private void onCoverCleared() {
        // originBitmaps may be null if its decode failed, and in that case the image view is
        // cleared.
        imageViews[curPic].setImageBitmap(originBitmaps[curPic]);

        coverBitmaps[curPic] = null;
    }

    // start process photos submitting
    protected void startUpload() {
        // Each successful upload calls back into this method, so slots upload one after another:
        // 0, then 1, then photoUploaded. Calling it again after a failure resumes at the first
        // slot that has no URL.
        if (imageUrls[0] == null)
            uploadPhoto(0);
        else if (imageUrls[1] == null)
            uploadPhoto(1);
        else
            photoUploaded();
    }

    // upload one photo, then continue with the next one
    private void uploadPhoto(final int index) {
        // An edited version, if there is one, is uploaded in place of the origin photo.
        String path = coverPath[index] != null ?
                coverPath[index] : originPath[index];

        // The counter starts from 1, so slot 0 shows 1/2 and slot 1 shows 2/2.
        showProgressDialog(
                "提交照片",
                "正在上传图片" + (index + 1) + "/2 ...");

        new ImageUploader().upload(path, new ImageUploader.UploadReactor() {

            @Override
            public void onResult(String imgUrl) {
                // A null or empty URL counts as a failure. The dialog closes and the chain stops
                // without calling photoUploaded.
                if (imgUrl == null || imgUrl.equals("")) {
                    dismissDialog();
                    ToastUtil.show("上传失败, 请检查网络重试");
                }
                else {
                    imageUrls[index] = imgUrl;

                    startUpload();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // All four bitmaps are recycled together with the view. originPath, coverPath and
        // imageUrls stay set.
        UiTool.recycleBitmap(
                originBitmaps[0], originBitmaps[1],
                coverBitmaps[0], coverBitmaps[1]);

        super.onDestroyView();
    }
}
