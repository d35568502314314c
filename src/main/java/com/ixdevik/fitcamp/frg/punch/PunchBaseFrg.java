/*
 * Base fragment for one punch flow, in which subclasses fill the list, prepare the publish view
 * and send the final punch. The bottom button first launches the camera into a temp file. A
 * RESULT_OK return sets isPublish, hides the right navigation button and lets the subclass prepare
 * the view. A second tap draws the subclass's ListView into a bitmap, saves it as a new temp image
 * and uploads it. A returned URL goes to punchWithImgUrl, and a failed upload stores an
 * OfflinePunch in the shared cache instead.
 */
package com.ixdevik.fitcamp.frg.punch;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.R;
import com.ixdevik.fitcamp.actlink.NaviLeftListener;
import com.ixdevik.fitcamp.actlink.NaviLeftText;
import com.ixdevik.fitcamp.actlink.NaviRightDecorator;
import com.ixdevik.fitcamp.bean.OfflinePunch;
import com.ixdevik.fitcamp.biz.ActivitySwitcher;
import com.ixdevik.fitcamp.biz.EventCenter;
import com.ixdevik.fitcamp.cache.CacheCenter;
import com.ixdevik.fitcamp.cache.OfflinePunchCache;
import com.ixdevik.fitcamp.frg.TitleFragment;
import com.ixdevik.fitcamp.frg.user.UserTrainFrg;
import com.ixdevik.fitcamp.loader.ImageUploader;
import com.ixdevik.fitcamp.util.BitmapUtil;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.FormatUtil;
import com.ixdevik.fitcamp.util.TimeUtil;
import com.ixdevik.fitcamp.util.ToastUtil;
import com.ixdevik.fitcamp.util.UiTool;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 完成一次打卡(饮食/运动)主要流程:
 * - 拍照并设置图片
 * - 合成图片、上传图片
 * - 提交打卡信息(上传失败则存为离线打卡)
 */

public abstract class PunchBaseFrg extends TitleFragment implements NaviLeftText,NaviLeftListener,NaviRightDecorator {
    private static final Logger LOG= LoggerFactory.getLogger(PunchBaseFrg.class);
    /**
     * Bundle key for photoStr, so the path written before launching the camera is still known when
     * the result arrives after the fragment is re-created.
     */
    private static final String KEY_PHOTO_STR = "photo_file";
    /**
     * Height in pixels of the image header, used both for its layout params and as the crop height
     * of the decoded photo.
     */
    private static final int IMG_H = FormatUtil.pixOfDip(280);
    @Bind(R.id.list_container) LinearLayout listContainer;
    @Bind(R.id.btn_bottom) TextView btnBottom;
    /**
     * Today's day-of-week index from TimeUtil, set in onCreate for subclasses.
     */
    protected int dayIndexOfWeek;
    /**
     * Chooses what the bottom button does: false takes a photo, true submits the punch.
     */
    private boolean isPublish;

    protected boolean userPicked;

    /**
     * Path of the photo actually taken, copied from photoStr only after the camera returns
     * RESULT_OK; the image header decodes from it.
     */
    private String photoPath;
    private String photoStr;//临时拍照文件路径
    /**
     * Local path of the composed list snapshot being uploaded; an offline punch stores it so the
     * upload can be retried.
     */
    private String imgPath;
    /**
     * Server URL of the uploaded snapshot, set only on upload success; makeOfflinePunch copies it,
     * so a later resend can skip re-uploading.
     */
    private String imgUrl;
    /**
     * Current header bitmap, recycled before each new decode and in onDestroyView.
     */
    private Bitmap cropedPhoto =null;//显示图片

    /**
     * Right navigation button, captured in decorRightBtn and hidden once a photo has been taken.
     */
    protected TextView tvRight;
    /**
     * Shared offline punch store from GlobalBeans, assigned in onCreate.
     */
    protected OfflinePunchCache punchCache;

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
        act.finishDown();
        return true;
    }

    @Override
    public void decorRightImgBtn(ImageView btnImg) {

    }

    /**
     * Turns the right navigation button into a link to UserTrainFrg and keeps it so
     * onActivityResult can hide it later.
     */
    @Override
    public void decorRightBtn(final TextView btnImage) {
        tvRight=btnImage;
        tvRight.setText(R.string.my_scheme_meal);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivitySwitcher.startFragment(act, UserTrainFrg.class);
            }
        });
    }

    /**
     * Hook checked before taking a photo; a subclass returns false to block the camera, and the
     * default allows it.
     */
    protected boolean checkPunch(){
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        punchCache= GlobalBeans.getSelf().getOffPuncher();
        dayIndexOfWeek=TimeUtil.dayOfWeekToday();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment container adds the view itself.
        rootView=inflater.inflate(R.layout.frg_punch,container,false);
        // Binding has to come before initListView and refreshBottom, which use listContainer and
        // btnBottom.
        ButterKnife.bind(this, rootView);
        initListView();
        refreshBottom();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only a non-null path is saved; after a restore without the key, photoStr becomes null
        // and a photo result is then ignored.
        if(photoStr!=null){
            outState.putString(KEY_PHOTO_STR, photoStr);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Restores the pending camera path after re-creation so the TAKE_PHOTO result can still be
        // matched to its file.
        if(savedInstanceState!=null){
            photoStr=savedInstanceState.getString(KEY_PHOTO_STR);
        }
    }
    /////////////////////////////////////////////////////////////////////////////////
    protected abstract void initListView();

    /**
     * Button text follows isPublish: the take-photo label before a photo exists and the punch
     * label afterwards.
     */
    private void refreshBottom(){
        if(isPublish){
            btnBottom.setText(R.string.punch);
        }else{
            btnBottom.setText(R.string.takePhoto);
        }
    }

    @OnClick(R.id.btn_bottom)
    void bottomClicked(View view){
        // The same button drives both steps: with a photo it submits, without one it asks
        // checkPunch and then opens the camera.
        if(isPublish){
            submit();
        }else{
            if(checkPunch()){
                takePhoto();//拍照
            }
        }
    }

    /**
     * Builds a 24dp grey section header row; AbsListView layout params fit it for use as a list
     * row or header.
     */
    protected View makeHeaderView(String text) {
        TextView tv = new TextView(act);
        tv.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, FormatUtil.pixOfDip(24)));
        tv.setBackgroundResource(R.color.bg_gray_color);
        tv.setPadding(FormatUtil.pixOfDip(10), 0, 0, 0);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // setTextSize reads the integer resource as scaled pixels.
        tv.setTextSize(getResources().getInteger(R.integer.txt_size_4));
        tv.setTextColor(getResources().getColor(R.color.txt_lvl_2));
        tv.setText(text);
        return tv;
    }

    /**
     * Request code that ties the camera result back to this fragment in onActivityResult.
     */
    private static final int TAKE_PHOTO = 100;

    private void takePhoto() {
        // genTmpImgFile returns null when no file can be made; the log treats that as a full
        // storage card, and no photo is taken.
        File photoFile = CacheCenter.genTmpImgFile(act);
        if (photoFile == null) {
            LOG.error("不能拍照：存储卡空间不足！");
        } else {
            // The path is kept before launching because with EXTRA_OUTPUT the camera writes the
            // image to that file rather than returning it in the intent.
            photoStr = photoFile.getAbsolutePath();
            Intent intent = new Intent();
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            // Started through the activity, so onActivityResult below sees the result only if the
            // activity passes it on with request code 100.
            act.startActivityForResult(intent, TAKE_PHOTO);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Any non-OK result, such as the user cancelling the camera, leaves the fragment in
        // take-photo mode.
        if(resultCode!=Activity.RESULT_OK){
            LOG.error("empty result of: {}",requestCode);
            return;
        }
        switch (requestCode){
            case TAKE_PHOTO:
                // photoStr can be null if the saved state was lost, and then nothing changes.
                photoPath=photoStr;
                if(photoPath!=null){
                    //切换状态
                    tvRight.setVisibility(View.GONE);
                    isPublish=true;
                    // preparePublish runs after photoPath is set, since a header built there
                    // decodes the photo from it.
                    preparePublish();
                    refreshBottom();
                }
                break;
            default:
        }
    }

    protected abstract void preparePublish();

    /**
     * The subclass returns the ListView whose drawn content becomes the punch image in submit.
     */
    protected abstract ListView viewToCapture();

    protected View makeImageHeader(){
        // Inflated without a parent, so its size comes only from the params set next.
        View v=View.inflate(act,R.layout.punch_img_header,null);
        v.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IMG_H));
        ImageHeaderHolder h=new ImageHeaderHolder();
        ButterKnife.bind(h,v);
        fillImageHeader(h);
        return v;
    }

    protected void fillImageHeader(ImageHeaderHolder h){
        h.day.setText(""+curUser.getDayCount());
        h.date.setText(FormatUtil.getDateString("yyyy.MM.dd"));

        // Recycling the previous bitmap first keeps only one decoded photo in memory when the
        // header is rebuilt.
        UiTool.recycleBitmap(cropedPhoto);
        // The target size is the container's measured width by IMG_H, so the header should be
        // filled after listContainer has been measured.
        cropedPhoto=BitmapUtil.decodeCrop(photoPath,listContainer.getMeasuredWidth(),IMG_H);
        h.image.setImageBitmap(cropedPhoto);
    }

    /**
     * Plain holder for the header views; its four fields are bound by its ViewBinder.
     */
    protected static class ImageHeaderHolder{
        @Bind(R.id.punch_image) ImageView image;
        @Bind(R.id.punch_day) TextView day;
        @Bind(R.id.punch_meal) TextView meal;
        @Bind(R.id.punch_date) TextView date;
    }

    /////////////////////////////////////////////////////////////////////////////////
    /**
     * 保存
     */
    private void submit(){
        //合成图片
        showProgressDialog(getString(getTitleId()), "正在合成图片...");
        ListView lv=viewToCapture();

        Bitmap bitmap=null;
        // The subclass list is drawn into one bitmap; any Throwable, such as running out of
        // memory, is swallowed and leaves bitmap null.
        try{
            bitmap= UiTool.createBitmap(lv);
        }catch (Throwable ignored){
        }

        // A null bitmap and a failed save both close the progress dialog and show the same
        // compose-failed toast.
        if(bitmap==null) {
            dismissDialog();
            ToastUtil.show("合成图片失败");
        }else {
            // A fresh temp file, separate from the camera photo file.
            File f = CacheCenter.genTmpImgFile(act);
            String path = f == null ? null : f.getAbsolutePath();

            // f is checked before path is used, since path is null when no temp file could be
            // made.
            if (f!=null && FileUtil.saveImageFile(path, bitmap)) {
                //上传图片
                uploadImage(path);
            }else{
                dismissDialog();
                ToastUtil.show("合成图片失败");
            }
        }
    }

    private void uploadImage(String path) {
        // Recorded before the upload so saveOfflinePunch can store the local file if the upload
        // fails.
        imgPath=path;
        showProgressDialog(getString(getTitleId()), "正在上传图片...");
        new ImageUploader().upload(path, new ImageUploader.UploadReactor() {
            @Override
            public void onResult(String url) {
                // The dialog closes before either branch, so punchWithImgUrl starts with no
                // progress dialog shown.
                dismissDialog();
                if (url != null) {
                    imgUrl=url;
                    punchWithImgUrl(url);
                } else {
                    ToastUtil.show("图片上传失败! 已存到‘离线打卡’");
                    // On failure the punch is queued in the shared cache with imgPath set, so the
                    // offline list can retry the upload.
                    saveOfflinePunch();
                }
            }
        });
    }

    /**
     * Called only after a successful upload, with the progress dialog already dismissed.
     */
    protected abstract void punchWithImgUrl(String url);

    protected void saveOfflinePunch(){
        punchCache.putOffline(makeOfflinePunch());
    }

    /**
     * Fills the fields shared by meal and sport punches (date as yyyy-MM-dd, local path, URL),
     * then lets the subclass add its own, such as meal type, food or sports.
     */
    private OfflinePunch makeOfflinePunch(){
        OfflinePunch punch=new OfflinePunch();
        punch.setTime(FormatUtil.getDateString("yyyy-MM-dd"));
        punch.setImgPath(imgPath);
        punch.setImage(imgUrl);
        fillOfflinePunch(punch);
        return punch;
    }

    protected abstract void fillOfflinePunch(OfflinePunch punch);

    @Override
    public void onDestroyView() {
        // Frees the header bitmap when the view goes away.
        UiTool.recycleBitmap(cropedPhoto);
        super.onDestroyView();
    }

    protected void evtPunchSucceed(){
        // Broadcasts EVT_PUNCH through the shared EventCenter so other screens can react to a
        // finished punch.
        beans.getEventCenter().sendType(EventCenter.EventType.EVT_PUNCH);
    }
}
