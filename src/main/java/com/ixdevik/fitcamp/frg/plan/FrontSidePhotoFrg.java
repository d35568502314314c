/*
 * Lets the user pick a front and a side body photo, optionally put a cover over each, and upload
 * both before handing off to a subclass. Each slot, 0 for front and 1 for side, lives in parallel
 * arrays, and curPic chooses the slot that clicks, results and decoding act on. A pick opens an
 * action sheet that starts the camera, an image chooser or the cover editor, and onActivityResult
 * routes the reply by request code. Done requires both originals; startUpload, protected for
 * subclasses, uploads slot 0, then slot 1, then calls photoUploaded.
 */
package com.ixdevik.fitcamp.frg.plan;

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

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.act.NaviActivity;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.ActionSheetDlg;
import com.ixdevik.fitcamp.frg.PicCoverFrg;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.ListUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;
import com.ixdevik.fitcamp.zone.ChooseImage;
import com.ixdevik.fitcamp.zone.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传正/侧面照片<br/>
 * 1. 必须上传正面和侧面两张图后才可 Done
 */
public abstract class FrontSidePhotoFrg extends TitleFragment implements NaviRightDecorator {
	/**
	 * Saves photoStr across fragment recreation, so that the reply for request 100 still knows
	 * which file the camera wrote to.
	 */
	private static final String KEY_PHOTO_STR = "photo_file";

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
				// Only the originals are checked, so a cover is optional. Front is tested first,
				// so a user missing both photos sees the front message.
				if (TextUtils.isEmpty(originPath[0])) {
					ToastUtil.show(getString(R.string.choose_the_face_photo));
				} else if (TextUtils.isEmpty(originPath[1])) {
					ToastUtil.show(getString(R.string.choose_the_side_photo));
				} else {
					pickDone();
				}
			}
		});
	}

	// ----------------------------------------------------------------

	@Bind({ R.id.frg_upload_photo_frontView, R.id.frg_upload_photo_sideView })
	ImageView[] imageViews;

	// 图片处理部分
	private String photoStr;
	/**
	 * Slot index set by pickFront or pickSide and read again when the asynchronous result arrives.
	 * It is saved as "index" so it survives recreation.
	 */
	private int curPic;
	/**
	 * Per-slot state: the chosen original file, the edited cover file, the cover editor's
	 * parameter string for resuming an edit, and both decoded bitmaps for the preview. All four
	 * bitmaps are recycled in onDestroyView.
	 */
	private String[] originPath = new String[2];
	private String[] coverPath = new String[2];
	private String[] coverParams = new String[2];
	private Bitmap[] originBitmaps = new Bitmap[2];
	private Bitmap[] coverBitmaps = new Bitmap[2];

	// 提交部分
	protected String[] imageUrls = new String[2];

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_upload_photo, container, false);
		ButterKnife.bind(this, rootView);
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// photoStr stays null until the camera has been used.
		if (null != photoStr) {
			outState.putString(KEY_PHOTO_STR, photoStr);
		}
		outState.putInt("index", curPic);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		if (null != savedInstanceState) {
			photoStr = savedInstanceState.getString(KEY_PHOTO_STR);
			curPic = savedInstanceState.getInt("index", 0);
		}
	}

	@OnClick({ R.id.frg_upload_photo_frontView, R.id.frg_upload_photo_front })
	void pickFront() {
		curPic = 0;
		showSheet();
	}

	@OnClick({ R.id.frg_upload_photo_sideView, R.id.frg_upload_photo_side })
	void pickSide() {
		curPic = 1;
		showSheet();
	}

	private void showSheet() {
		// The cover action is offered only once the slot has an original, because the editor is
		// given that original as "ex_src".
		boolean hasOrigin = null != originPath[curPic];
		List<String> actions = new ArrayList<>();
		if (hasOrigin) {
			actions.add("贴图");
		}
		actions.add("拍照");
		actions.add("从相册选择");

		final boolean canCover = hasOrigin;
		new ActionSheetDlg().setActions(actions).setDelegate(new ActionSheetDlg.ActionDelegate() {

			@Override
			public void didSelect(int index) {
				// With an original the actions are cover, camera, album. A tap on index 2 is
				// shifted to 1 and opens pickImage. Without an original, index 1 already means
				// pickImage.
				if (canCover) {
					if (index == 0) {
						popupCover();
						return;
					} else {
						index -= 1;
					}
				}
				if (index == 0) {
					callCamera();
				} else {
					pickImage();
				}
			}
		}).show(act.getSupportFragmentManager(), "sheet");
	}

	/** 贴图需要传递原图以及贴图参数 */
	private void popupCover() {
		Bundle bundle = new Bundle();
		bundle.putString("ex_src", originPath[curPic]);
		// Earlier cover parameters are passed back only if they exist, so the editor can resume
		// the previous edit.
		if (null != coverParams[curPic]) {
			bundle.putString("ex_cover", coverParams[curPic]);
		}
		ActivitySwitcher.popFrgForResult(act, PicCoverFrg.class, bundle, 105);
	}

	/** 调用相机 */
	private void callCamera() {
		File photoFile = CacheCenter.genTmpImgFile(act);
		// A null file from genTmpImgFile stops the capture with a storage-full toast.
		if (null == photoFile) {
			ToastUtil.show("不能拍照：存储卡空间不足！");
		} else {
			// The path is stored before launch because the camera reply carries no path of its
			// own.
			photoStr = photoFile.getAbsolutePath();
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
			act.startActivityForResult(cameraIntent, 100);
		}
	}

	private void pickImage() {
		Intent intent = new Intent(act, NaviActivity.class);
		intent.putExtra("fragment_name", ChooseImage.class.getName());
		intent.putExtra("title", "选择图片");
		intent.putExtra("max", 1);
		ActivitySwitcher.startForResult(act, intent, 110);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed replies are ignored and leave every slot unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100: { // 拍照结束
				onOriginPath(photoStr);
				break;
			}
			case 110: { // 图片选择
				// The chooser returns a JSON array of ImageItem in "images". Only the first item
				// is used, matching max 1.
				List<ImageItem> images = JSONObject.parseArray(data.getStringExtra("images"), ImageItem.class);
				if (!ListUtil.isEmpty(images)) {
					onOriginPath(images.get(0).getImagePath());
				}
				break;
			}
			case 105: { // 贴图结束
				String coverPath = data.getStringExtra("ex_dest");
				// A null "ex_dest" means the editor returned no cover. If the slot had a cover, it
				// is dropped and the preview falls back to the original bitmap.
				if (null != coverPath) {
					this.coverPath[curPic] = coverPath;
					coverParams[curPic] = data.getStringExtra("ex_cover");
					onCoverPath();
				} else if (null != this.coverPath[curPic]) { // 曾经有贴图现在去掉了
					coverParams[curPic] = null;
					this.coverPath[curPic] = null;
					onCoverCleared();
				}
				break;
			}
			}
		}
	}
	
	private void onOriginPath(String path){
		ImageView imageView = imageViews[curPic];
		Bitmap bmp = null;
		try {
			// Throwable is caught so that an OutOfMemoryError while decoding leaves bmp null. The
			// old preview then stays, but the path is still recorded, so Done and upload still go
			// ahead.
			bmp = BitmapUtil.decodeCrop(path, imageView.getWidth(), imageView.getHeight());
			// Only a camera file is passed to saveImageFile with the decoded bitmap; gallery files
			// are not.
			if (path.equals(photoStr)) {
				FileUtil.saveImageFile(path, bmp);
			}
		} catch (Throwable e) {
			System.gc();
		}
		if (null != bmp) {
			imageView.setImageBitmap(bmp);
		}
		
		originPath[curPic] = path;
		originBitmaps[curPic] = bmp;
		// A new original drops the slot's cover path and parameters, so the upload uses the new
		// image and the editor starts fresh.
		coverPath[curPic] = null;
		coverParams[curPic] = null;
	}

	private void onCoverPath() {
		if (null != coverPath[curPic]) {
			ImageView imageView = imageViews[curPic];
			Bitmap bmp = null;
			try {
				bmp = BitmapUtil.decodeCrop(coverPath[curPic],
						imageView.getWidth(), imageView.getHeight());
			} catch (Throwable e) {
				System.gc();
			}
			if (null != bmp) {
				imageView.setImageBitmap(bmp);
			}
			coverBitmaps[curPic] = bmp;
		}
	}

	private void onCoverCleared() {
		// Restores the original preview, which is null if its decode failed.
		imageViews[curPic].setImageBitmap(originBitmaps[curPic]);
		coverBitmaps[curPic] = null;
	}

	/****************************************************************************
	 * 流程:<br/>
	 * 1. 上传正向图片<br/>
	 * 2. 上传侧向图片<br/>
	 * 3. 回调photoUploaded<br/>
	 */
	protected void startUpload() {
		// Re-entered after each successful upload, and slots that already have a URL are skipped.
		// If the front succeeds and the side fails, the next call uploads only slot 1.
		if (null == imageUrls[0]) {
			uploadPhoto(0);
		} else if (null == imageUrls[1]) {
			uploadPhoto(1);
		} else {
			photoUploaded();
		}
	}

	private void uploadPhoto(final int i) {
		// The cover file takes precedence over the original.
		String path = null != coverPath[i] ? coverPath[i] : originPath[i];
		showProgressDialog("提交照片", "正在上传图片" + (i + 1) + "/2 ...");

		new ImageUploader().upload(path, new ImageUploader.UploadReactor() {

			@Override
			public void onResult(String url) {
				// A null or empty URL counts as failure: the dialog closes and nothing retries
				// automatically.
				if (null == url || url.equals("")) {
					dismissDialog();
					ToastUtil.show("上传失败, 请检查网络重试");
				} else {
					imageUrls[i] = url;
					startUpload();
				}
			}
		});
	}

	// ----------------------------------------------------------------

	@Override
	public void onDestroyView() {
		// All four bitmaps are recycled before the view goes away.
		UiTool.recycleBitmap(originBitmaps[0], originBitmaps[1],
				coverBitmaps[0], coverBitmaps[1]);
		super.onDestroyView();
	}

	protected abstract void photoUploaded();

	protected abstract void pickDone();
}
