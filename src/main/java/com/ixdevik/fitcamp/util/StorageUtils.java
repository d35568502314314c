package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class StorageUtils {

    public interface SaveListener {
        // 保存成功后回调，path 为图片文件的路径
        void saved(String path);
    }

    private static final String MEDIA_DIR = "fitcamp";

    // SD 卡根目录，未挂载时为 null
    public static File getSdcardDir() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    // 应用内部存储下的子目录，不存在时创建
    public static File getPhoneDir(Context ctx, String sub) {
        File dir = new File(ctx.getFilesDir(), sub);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Saves the bitmap as a JPEG under Pictures/fitcamp on the sdcard (or the app's files dir
     * when there is no sdcard), asks the media scanner to add it to the gallery, then calls
     * listener.saved on success. Nothing is called on failure.
     */
    public static void saveBitmapToMedia(Context ctx, Bitmap bitmap, SaveListener listener) {
        File dir;
        if (getSdcardDir() != null) {
            dir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), MEDIA_DIR);
        } else {
            dir = getPhoneDir(ctx, MEDIA_DIR);
        }
        String path = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        if (!FileUtil.saveImageFile(path, bitmap)) {
            return;
        }
        ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        if (listener != null) {
            listener.saved(path);
        }
    }
}
