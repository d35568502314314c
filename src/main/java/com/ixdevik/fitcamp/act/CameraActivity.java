/*
 * Launches the system camera to write a photo into a temporary file, then shows the decoded photo
 * and builds nine GPUImage-filtered copies of it. A horizontal list below the photo offers either
 * six sticker drawables or those filtered copies. The two tab layouts switch between them through
 * the shared type field and adapter.changeType. Tapping an item either overlays the chosen sticker
 * or swaps the main image. The confirm button hands the photo and sticker bitmaps to FitApp and
 * opens FoodActivity with the incoming punch type.
 */
package com.ixdevik.fitcamp.act;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdevik.fitcamp.FitApp;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.adapter.ReclcerViewAdapter;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FormatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CameraActivity extends Activity implements View.OnClickListener {
    private static final Logger LOG = LoggerFactory.getLogger(CameraActivity.class);
    /**
     * Filtered copies of the photo, filled in onActivityResult and handed to the adapter in
     * initView; in filter mode an item click indexes into it by position.
     */
    private List<Bitmap> datas_bg = new ArrayList<Bitmap>();
    /**
     * Sticker drawable resource ids, in the order the sticker tab lists them.
     */
    private List<Integer> datas;
    private RelativeLayout bgTietu;
    private RelativeLayout bgLvjing;
    private ImageView tietu;
    private ImageView lvjing;
    private ImageView imageView;
    private ImageView imageView_tietu;
    private RecyclerView recyclerView;
    private ReclcerViewAdapter adapter;
    private RelativeLayout cameraOk;
    private int type;// 0贴图，1滤镜
    /**
     * Extra "type" from the starting intent, 0 when absent; it is only forwarded to FoodActivity.
     */
    private int punchType;
    /**
     * Absolute path of the temp file the camera writes to; it is saved in the instance state so a
     * recreated activity can still decode the photo.
     */
    private String photoStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_camera);
        punchType = getIntent().getIntExtra("type", 0);
        // Only a first creation launches the camera; after recreation the path is restored
        // instead, so one capture does not open the camera twice.
        if (savedInstanceState == null) {
            takePhoto();
        } else {
            photoStr = savedInstanceState.getString("photoStr");
        }
        initView();
        bindingEvent();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoStr", photoStr);
    }

    private void bindingEvent() {
        // The listener reads type at click time, so one listener serves both tabs.
        adapter.setOnItemClickListener(new ReclcerViewAdapter.MyItemClickListener() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onItemClick(View view, int postion) {
                switch (type) {
                    case 0:
                        imageView_tietu.setVisibility(View.VISIBLE);
                        imageView_tietu.setImageResource(datas.get(postion));
                        break;
                    case 1:
                        // In filter mode the filtered bitmap replaces the photo itself, so
                        // saveTowBitmap later reads the filtered version from imageView.
                        imageView.setImageBitmap(datas_bg.get(postion));
                        break;
                    default:
                        break;
                }
                adapter.changeSelected(postion);
            }
        });
        bgTietu.setOnClickListener(this);
        bgLvjing.setOnClickListener(this);
        cameraOk.setOnClickListener(this);
    }

    private void initView() {
        imageView_tietu = (ImageView) findViewById(R.id.camera_imageView_tietu);
        imageView = (ImageView) findViewById(R.id.camera_imageView);
        recyclerView = (RecyclerView) findViewById(R.id.camera_recyclerView);
        bgTietu = (RelativeLayout) findViewById(R.id.camera_rb_bg_tietu);
        bgLvjing = (RelativeLayout) findViewById(R.id.camera_rb_bg_lvjing);
        tietu = (ImageView) findViewById(R.id.camera_rb_tietu);
        lvjing = (ImageView) findViewById(R.id.camera_rb_lvjing);
        cameraOk = (RelativeLayout) findViewById(R.id.camera_ok);
        datas = new ArrayList<Integer>();
        datas.add(R.drawable.logo1);
        datas.add(R.drawable.logo2);
        datas.add(R.drawable.logo3);
        datas.add(R.drawable.logo4);
        datas.add(R.drawable.logo5);
        datas.add(R.drawable.logo6);

        // Starts in sticker mode, with last argument 0 matching type = 0 below, and the first
        // sticker already shown over the photo.
        adapter = new ReclcerViewAdapter(CameraActivity.this, datas, datas_bg, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(CameraActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        imageView_tietu.setImageResource(datas.get(0));
        type = 0;
    }

    private void takePhoto(){
        File photoFile = CacheCenter.genTmpImgFile(this);
        // With no temp file the camera is not launched and photoStr keeps its previous value.
        if (photoFile == null) {
            LOG.error("不能拍照：存储卡空间不足！");
        } else {
            photoStr = photoFile.getAbsolutePath();
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app write the full image to this file instead of
            // returning it in the result intent, which is why the result is read from photoStr.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, for example backing out of the camera, closes this screen.
        if(resultCode != RESULT_OK){
            LOG.error("empty result of: {}", requestCode);// 拍录无结果
            finish();
        } else if (100 == requestCode) {
            // Decodes from the saved path, with 400 dip and 360 dip converted to pixels as the
            // bounds.
            final Bitmap bitmap = BitmapUtil.decodeInside(photoStr, FormatUtil.pixOfDip(400.0F), FormatUtil.pixOfDip(360.0F));
            imageView.setImageBitmap(bitmap);
            // Each pass builds a new GPUImage on the same source bitmap and appends one rendered
            // copy, so datas_bg ends with nine entries in loop order; i == 4 matches no case and
            // gets no filter set here.
            for (int i = 0; i < 9; i++) {
                GPUImage mGPUImage = new GPUImage(this);
                mGPUImage.setImage(bitmap);
                switch (i) {
                    case 0:
                        mGPUImage.setFilter(new GPUImageMonochromeFilter()); //单色
                        break;
                    case 1:
                        mGPUImage.setFilter(new GPUImageBrightnessFilter()); //亮度
                        break;
                    case 2:
                        mGPUImage.setFilter(new GPUImageGrayscaleFilter()); //灰度
                        break;
                    case 3:
                        mGPUImage.setFilter(new GPUImageBoxBlurFilter()); //盒状模糊
                        break;
                    case 5:
                        mGPUImage.setFilter(new GPUImageChromaKeyBlendFilter());//颜色键
                        break;
                    case 6:
                        mGPUImage.setFilter(new GPUImageExposureFilter());//曝光
                        break;
                    case 7:
                        mGPUImage.setFilter(new GPUImageSoftLightBlendFilter()); //柔光混合
                        break;
                    case 8:
                        mGPUImage.setFilter(new GPUImageSepiaFilter());//乌墨
                        break;
                    default:
                        break;
                }
                Bitmap bmp = null;
                if (mGPUImage != null) {
                    // Renders the source with the current filter off screen and returns a new
                    // bitmap.
                    bmp = mGPUImage.getBitmapWithFilterApplied();
                    datas_bg.add(bmp);
                }
            }
        }
    }

    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {

        // Tab clicks set type, swap the tab backgrounds and tell the adapter which list to show.
        switch (v.getId()) {
            case R.id.camera_rb_bg_tietu:
                type = 0;
                bgTietu.setBackgroundResource(R.drawable.daka_bg_select);
                bgLvjing.setBackgroundResource(R.drawable.daka_bg_normal);
                tietu.setBackgroundResource(R.drawable.daka_tietu_select);
                lvjing.setBackgroundResource(R.drawable.daka_lvjing);
                adapter.changeType(type);
                // Switching to stickers shows the overlay again; switching to filters leaves its
                // visibility unchanged.
                imageView_tietu.setVisibility(View.VISIBLE);
                // Registers the same listeners again; setting a listener replaces the previous
                // one.
                bindingEvent();
                break;
            case R.id.camera_rb_bg_lvjing:
                type = 1;
                bgTietu.setBackgroundResource(R.drawable.daka_bg_normal);
                bgLvjing.setBackgroundResource(R.drawable.daka_bg_select);
                tietu.setBackgroundResource(R.drawable.daka_tietu_normal);
                lvjing.setBackgroundResource(R.drawable.daka_lvjing_select);
                adapter.changeType(type);
                bindingEvent();
                break;
            case R.id.camera_ok:
                saveTowBitmap();
                break;
            default:
                break;
        }
    }

    /*
     * 保存背景图和贴图，交给下一页
     */
    public void saveTowBitmap() {
        // The photo view stays empty when no photo was taken. Otherwise both views hold a
        // BitmapDrawable: the photo from setImageBitmap, the sticker from setImageResource.
        if (imageView.getDrawable() == null) {
            return;
        }
        Bitmap backgroundBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        Bitmap forgroundBitmap = ((BitmapDrawable) imageView_tietu.getDrawable())
                .getBitmap();
        // The bitmaps are stored through FitApp's static setters rather than as intent extras.
        FitApp.setBitmap(backgroundBitmap);
        FitApp.setTietuBitmap(forgroundBitmap);
        Intent intent = new Intent(this, FoodActivity.class);
        // Forwards the punch type received in onCreate.
        intent.putExtra("type", punchType);
        startActivity(intent);
        ActivitySwitcher.finishDown(this);
    }
}
