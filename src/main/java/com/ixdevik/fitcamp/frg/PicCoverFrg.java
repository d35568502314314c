/*
 * Shows a source picture, decoded off the UI thread at about screen size, with a cover image on
 * top. The user drags the cover with one finger and pinches on the background to scale it.
 * Arguments give the source path, an optional destination path and an optional JSON of an earlier
 * cover placement. After a short delay the cover is placed from that JSON or centred. Confirm
 * either saves a snapshot of the combined layer and returns its path and the cover's placement, or
 * returns an empty result when the cover is hidden. Cancel finishes only after the user confirms.
 */
package com.ixdevik.fitcamp.frg;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.alibaba.fastjson.JSON;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.dialog.ConfirmDialog;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.UiTool;

/**
 * Lets the user place and scale a cover image over a source picture and saves the combined result.
 */
public class PicCoverFrg extends TitleFragment implements NaviLeftText, NaviLeftListener,
		NaviRightDecorator {
	/**
	 * These keys serve as both argument keys and result keys: EX_SRC is the source path, and
	 * EX_DEST and EX_COVER (the CoverParams JSON) are written back in the result.
	 */
	public static final String EX_SRC = "ex_src";
	public static final String EX_DEST = "ex_dest";
	public static final String EX_COVER = "ex_cover";

	@Bind(R.id.picover_layer)
	View picLayer;
	@Bind(R.id.bg_image)
	ImageView ivOrigin;
	@Bind(R.id.cover_image)
	ImageView ivCover;
	@Bind(R.id.btn_bottom)
	TextView btnBottom;



	private String srcPath;
	private String destPath;
	/**
	 * Comes from EX_COVER or is created in initCover; doneCover overwrites it with the cover's
	 * live position and scale.
	 */
	private CoverParams coverParams;
	/**
	 * Measured size of the background image, read in the delayed task in onViewCreated. Until that
	 * task runs both are zero, and dragging is bounded by them.
	 */
	private int containerWidth;
	private int containerHeight;
	/**
	 * Raw screen coordinates of the previous touch event, so each move applies only the change
	 * since that event.
	 */
	private float lastX;
	private float lastY;


	@Override
	public int getTitleId() {
		return R.string.pic_cover;
	}
	@Override
	public boolean hideLeftArrow() {
		return true;
	}
	@Override
	public int leftText() {
		return R.string.cancel;
	}

	@Override
	public boolean onLeftClicked() {
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.setDesc("确定退出此次编辑？")
				.setSureListener(new ConfirmDialog.SureListener() {
					@Override
					public void onSure() {
						act.finishDown();
					}
				})
				.show(act.getSupportFragmentManager(),"cancel");
		return true;
	}

	@Override
	public void decorRightBtn(TextView btn) {
		btn.setText(R.string.confirm);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cover's visibility, toggled by the bottom button, decides between saving a
				// composite and returning an empty result.
				if (PicCoverFrg.this.ivCover.getVisibility() == View.VISIBLE){
					submit();
				}else{
					clearBack();
				}
			}
		});
	}

	@Override
	public void decorRightImgBtn(ImageView btnImg) {

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getDataArguments(getArguments());

	}

	/**
	 * Missing values stay null. A null srcPath skips decoding, and a missing EX_COVER leaves
	 * coverParams null so that initCover centres the cover.
	 */
	private void getDataArguments(Bundle arguments) {
		if (arguments != null) {
			srcPath = arguments.getString(EX_SRC);
			destPath = arguments.getString(EX_DEST);
			String coverStr = arguments.getString(EX_COVER);
			if(coverStr != null){
				coverParams = JSON.parseObject(coverStr, CoverParams.class);
			}
		}
	}

	/**
	 * Bean with getters and setters so fastjson can write and parse it. x and y are the cover's
	 * view coordinates, and scale applies to both axes.
	 */
	public static class CoverParams{
		float scale;
		float x;
		float y;

		public CoverParams() {
		}

		public float getScale() {
			return scale;
		}

		public void setScale(float scale) {
			this.scale = scale;
		}

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frg_pic_cover, container, false);
		ButterKnife.bind(this, rootView);
		if(srcPath != null) {
			asyncDecode();
		}
		// Pinches are detected on the background image, not on the cover, yet they resize the
		// cover.
		final ScaleGestureDetector myScalor = new ScaleGestureDetector(act,new MyScaleListener());
		ivOrigin.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return myScalor.onTouchEvent(event);
			}
		});
		return rootView;
	}

	private void asyncDecode() {
		final int reqWidth = getResources().getDisplayMetrics().widthPixels;
		final int reqHeight = getResources().getDisplayMetrics().heightPixels;
		new AsyncTask<Object,Object,Bitmap>(){

			@Override
			protected Bitmap doInBackground(Object... params) {
				// Two-pass decode: the first pass reads only the bounds, and the second decodes
				// with the sample size derived from them.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(srcPath, opts);
				opts.inSampleSize = calcSampleSize(opts, reqWidth, reqHeight);
				opts.inJustDecodeBounds = false;
				return BitmapFactory.decodeFile(srcPath, opts);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				ivOrigin.setImageBitmap(bitmap);
			}
		}.execute();

	}

	/**
	 * Doubles the size while both halved dimensions still reach the requested size. Example with a
	 * 4320x7680 image and a 1080x1920 request: size 2 gives 2160x3840, which passes, and size 4
	 * gives 1080x1920, which passes. Size 8 gives 540, which is below 1080, so the method returns
	 * 4.
	 */
	private static int calcSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
		int size = 1;
		while (opts.outWidth / (size * 2) >= reqWidth && opts.outHeight / (size * 2) >= reqHeight) {
			size *= 2;
		}
		return size;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The delay gives layout a chance to measure the views before their sizes are read.
		rootView.postDelayed(new Runnable() {
			@Override
			public void run() {
				containerWidth = ivOrigin.getMeasuredWidth();
				containerHeight = ivOrigin.getMeasuredHeight();
				initCover();
			}
		},50);
	}

	private void initCover() {
		if(coverParams == null){
			coverParams = new CoverParams();
			// Integer division is done before the value is stored as a float. A 1080 container
			// with a 400 cover gives x = 340.
			coverParams.x = (containerWidth - ivCover.getMeasuredWidth())/2;
			coverParams.y = (containerHeight - ivCover.getMeasuredHeight())/2;
			coverParams.scale = 1;
		}
		ivCover.setX(coverParams.x);
		ivCover.setY(coverParams.y);
		ivCover.setScaleX(coverParams.scale);
		ivCover.setScaleY(coverParams.scale);

		picLayer.invalidate();
	}

	class MyScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
		/**
		 * Each pinch step multiplies onto the current scale, so 1.0 followed by a factor of 1.1
		 * gives 1.1. The code sets no limit on the scale.
		 */
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float scaleFactor = detector.getScaleFactor();
			float curScale = ivCover.getScaleX();
			curScale *= scaleFactor;
			ivCover.setScaleX(curScale);
			ivCover.setScaleY(curScale);
			return true;
		}

	}

	@OnTouch(R.id.cover_image)
	boolean onTouch(View iv,MotionEvent event){
		// ACTION_DOWN breaks out to return true, which keeps later events of the gesture coming.
		// Moves and all other actions return false.
		switch (event.getActionMasked()){
			case MotionEvent.ACTION_DOWN:
				lastX = event.getRawX();
				lastY = event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				// dx is previous minus current, so subtracting it moves the view with the finger.
				float dx = lastX - event.getRawX();
				float dy = lastY - event.getRawY();
				float ny = iv.getY() - dy;
				float nx = iv.getX() - dx;
				// Clamps using the unscaled layout size. In a 1080-wide container with a 400-wide
				// cover, nx is kept within 0 to 680.
				if(ny < 0){
					ny = 0;
				}else if(ny > containerHeight - iv.getHeight()){
					ny = containerHeight - iv.getHeight();
				}

				if(nx < 0){
					nx = 0;
				}else if(nx > containerWidth - iv.getWidth()){
					nx = containerWidth - iv.getWidth();
				}
				// The zero-duration set applies both coordinates at once.
				ObjectAnimator oaY = ObjectAnimator.ofFloat(iv, "y", iv.getY(),ny);
				ObjectAnimator oaX = ObjectAnimator.ofFloat(iv, "x", iv.getX(),nx);
				AnimatorSet animatorSet = new AnimatorSet();
				animatorSet.playTogether(oaX, oaY); //设置动画
				animatorSet.setDuration(0);
				animatorSet.start(); //启动动画
				lastX = event.getRawX();
				lastY = event.getRawY();
				return false;

			default:
				return false;
		}
		return true;
	}

	@OnClick(R.id.btn_bottom)
	void bottomClicked(View btn){
		// Toggles the cover along with the button's label and colour, starting from the current
		// visibility.
		if(View.GONE == ivCover.getVisibility()){
			ivCover.setVisibility(View.VISIBLE);
			btnBottom.setText(R.string.clear_cover);
			btnBottom.setBackgroundResource(R.color.main_red);
		}else{
			ivCover.setVisibility(View.GONE);
			btnBottom.setText(R.string.show_cover);
			btnBottom.setBackgroundResource(R.color.light_green);
		}
	}
	/**
	 * Without a destination, a temporary image path is generated. The snapshot is taken on the UI
	 * thread, written to the file in the background, and doneCover then runs back on the UI
	 * thread.
	 */
	private void submit(){
		if(TextUtils.isEmpty(destPath)){
			destPath = CacheCenter.genTmpImgFile(act).getAbsolutePath();
		}
		final Bitmap bitmap = UiTool.getBitmapFromView(picLayer);
		picLayer.invalidate();

		new AsyncTask<Object,Object,Object>(){

			@Override
			protected Object doInBackground(Object[] params) {
				FileUtil.saveImageFile(destPath,bitmap);
				return null;
			}

			@Override
			protected void onPostExecute(Object o) {
				doneCover();
			}
		}.execute();

	}
	/**
	 * Reads the cover's live position and scale so that passing EX_COVER on a later launch
	 * restores the same placement.
	 */
	private void doneCover(){

		coverParams.x = ivCover.getX();
		coverParams.y = ivCover.getY();
		coverParams.scale = ivCover.getScaleX();
		Intent intent = new Intent();
		intent.putExtra(EX_DEST,destPath);
		intent.putExtra(EX_COVER,JSON.toJSONString(coverParams));
		act.setResult(Activity.RESULT_OK,intent);
		act.finishDown();

	}
	/**
	 * Returns RESULT_OK with no extras, so the caller gets no destination path or cover placement.
	 */
	private void clearBack() {
		Intent intent = new Intent();
		act.setResult(Activity.RESULT_OK,intent);
		act.finishDown();
	}
}
