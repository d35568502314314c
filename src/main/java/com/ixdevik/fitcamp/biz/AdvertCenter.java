/*
 * Caches splash and popup advert data as JSON files under an "advert" directory, along with the
 * downloaded splash image. updateAsync runs a chain on the executor: it fetches the splash info
 * and saves its JSON, downloads its image with Universal Image Loader, saves the bitmap, rewrites
 * the splash JSON with the image path, and then fetches and saves the popup list. Each stage runs
 * only while GlobalBeans.getSelf() is non-null, and a failure at any stage ends the chain with no
 * retry. getSplash and getDialog parse the files back and return null when a file is empty, absent
 * or not valid JSON.
 */
package com.ixdevik.fitcamp.biz;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.bean.ImageLoading;
import com.ixdevik.fitcamp.bean.ImagePopup;
import com.ixdevik.fitcamp.loader.advert.PopImgLoader;
import com.ixdevik.fitcamp.loader.advert.SplashLoader;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.PopImgInBody;
import com.ixdevik.fitcamp.util.FileUtil;
import com.ixdevik.fitcamp.util.LoggerUtil;
import com.ixdevik.fitcamp.util.Md5;
import com.ixdevik.fitcamp.util.StorageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdvertCenter {

    private static final String ROOT_DIR = "fitcamp";
    private static final String ADVERT = "advert";
    private static final String SPLASH_PRE = "splash_";
    private static final String DIALOG_PRE = "dialog_";
    private static final String IMGDIR_PRE = "image_";

    private static final Logger LOG = LoggerFactory.getLogger(AdvertCenter.class);
    /**
     * Static cache of the root directory, shared by all instances and computed once it succeeds.
     */
    private static String dir;

    private final String advertRoot;
    /**
     * Path of the file holding the splash JSON, built from the advert root and the splash prefix.
     */
    private final String splashFile;
    /**
     * Path of the file holding the popup list JSON, built the same way from the dialog prefix.
     */
    private final String dialogFile;
    private final ExecutorService executorService;

    //归档目录。优先使用SD卡目录，否则使用应用内部文件目录。
    private static String makeRootDir(Context ctx)
    {
        // If neither storage location exists, dir stays null, null is returned, and the next call
        // tries again.
        if (dir != null)
            return dir;
        else
        {
            File file = StorageUtils.getSdcardDir();
            if (file == null || !file.exists())
                file = ctx.getFilesDir();
            if (file != null && file.exists())
            {
                // The app's folder is named from ROOT_DIR and the package name, so apps sharing
                // the SD card get separate folders.
                file = new File(file, FileUtil.linkFileName(ROOT_DIR, ctx.getPackageName()));
                if (!file.exists())
                    file.mkdirs();
                dir = file.getAbsolutePath();
            }
            return dir;
        }

    }

    //当前广告对应的信息目录路径
    public AdvertCenter(Context ctx, ExecutorService service)
    {
        executorService = service;
        advertRoot = FileUtil.linkFileName(makeRootDir(ctx), ADVERT);
        // Creates the advert directory up front so later file writes have a parent.
        if (!new File(advertRoot).exists())
            new File(advertRoot).mkdirs();
        splashFile = FileUtil.linkFileName(advertRoot, SPLASH_PRE);
        dialogFile = FileUtil.linkFileName(advertRoot, DIALOG_PRE);
    }

    //返回有效的闪屏广告
    public ImageLoading getCompletedSplash()
    {
        ImageLoading splash = getSplash();
        // A splash counts as complete only when its recorded image path points to an existing
        // file, that is, after loadImage has saved it.
        if (splash != null && FileUtil.exist(splash.getImgPath()))
            return splash;
        else
            return null;
    }

    //返回最新闪屏广告缓存
    public ImageLoading getSplash()
    {
        if (splashFile == null)
            return null;
        String contents = FileUtil.readFile(splashFile);
        if (TextUtils.isEmpty(contents))
        {
            LoggerUtil.d(LOG, "NO Splash Cache: File not found.");
            return null;
        }
        try
        {
            // Parse errors are caught and logged with the file path, so a corrupt cache reads as
            // no cache.
            return JSONObject.parseObject(contents, ImageLoading.class);
        }
        catch (Exception e)
        {
            LOG.error("ERROR: Invalid json format in {}", splashFile);
        }
        return null;
    }

    //返回最新弹窗广告缓存
    public List<ImagePopup> getDialog()
    {
        if (dialogFile == null)
            return null;
        String contents = FileUtil.readFile(dialogFile);
        if (TextUtils.isEmpty(contents))
        {
            LoggerUtil.d(LOG, "No Dialog Cache: File not found.");
            return null;
        }

        try
        {
            return JSONObject.parseArray(contents, ImagePopup.class);
        }
        catch (Exception e)
        {
            LOG.error("ERROR: Invalid json format in {}", dialogFile);
        }
        return null;
    }

    //更新闪屏广告缓存
    public void updateSplash(ImageLoading adSplash)
    {
        // The old file is deleted first so the new JSON fully replaces it.
        FileUtil.deleteFile(splashFile);
        FileUtil.writeFile(splashFile, JSONObject.toJSONString(adSplash), false);
    }

    //更新弹窗广告缓存
    public void updateDialog(List<ImagePopup> adDialog)
    {
        FileUtil.deleteFile(dialogFile);
        FileUtil.writeFile(dialogFile, JSONObject.toJSONString(adDialog), false);
    }

    //保存图片文件，并返回存取路径
    public String saveImage(ImageLoading ad, Bitmap bitmap)
    {
        // The file name is "image_" plus the MD5 of the image URL, so the same URL always maps to
        // the same file and overwrites it.
        String imgPath = FileUtil.linkFileName(advertRoot, IMGDIR_PRE + Md5.encode(ad.getImgUrl()));
        FileUtil.saveImageFile(imgPath, bitmap);
        // Sets imgPath on ad as a side effect, so a following updateSplash persists the path.
        ad.setImgPath(imgPath);
        return imgPath;
    }

    //异步更新广告缓存
    public void updateAsync()
    {
        // Returns at once; all network and file work happens on the executor and in loader
        // callbacks.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                loadSplash();
            }
        });
    }

    //异步更新闪屏广告
    private void loadSplash()
    {
        if (GlobalBeans.getSelf() == null)
            return;
        new SplashLoader().load(new AbsLoader.RespReactor<ImageLoading>() {
            @Override
            public void failed(String code, String reason)
            {
            }
            @Override
            public void succeed(ImageLoading body)
            {
                // The record is saved before the download, so getSplash sees it at once while
                // getCompletedSplash waits for the image file.
                updateSplash(body);
                loadImage(body);
            }
        });
    }

    //异步下载闪屏推广图片
    private void loadImage(final ImageLoading body)
    {
        if (GlobalBeans.getSelf() == null)
            return;
        ImageLoader.getInstance().loadImage(body.getImgUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Order matters: saveImage fills imgPath, updateSplash then stores it, and only
                // after that does the popup refresh start, so a failed download also skips the
                // popups.
                saveImage(body, bitmap);
                updateSplash(body);
                loadDialog();
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    //异步更新弹窗广告
    private void loadDialog()
    {
        if (GlobalBeans.getSelf() == null)
            return;
        new PopImgLoader().load(new AbsLoader.RespReactor<PopImgInBody>() {
            @Override
            public void failed(String code, String reason) { }

            @Override
            public void succeed(PopImgInBody body)
            {
                // Checked again because the response arrives later and getSelf() may be null by
                // then.
                if (GlobalBeans.getSelf() != null)
                    updateDialog(body.getImages());
            }
        });
    }


}
