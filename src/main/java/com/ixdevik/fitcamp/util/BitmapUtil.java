package com.ixdevik.fitcamp.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    // 中心裁成 size x size 的正方形
    public static Bitmap decodeSquare(String path, int size) {
        return decodeCrop(path, size, size);
    }

    /**
     * Decodes path scaled down to fit inside maxW x maxH, keeping the aspect ratio. null if the
     * file can't be decoded.
     */
    public static Bitmap decodeInside(String path, int maxW, int maxH) {
        if (path == null || maxW <= 0 || maxH <= 0) {
            return null;
        }
        BitmapFactory.Options opts = boundsOf(path);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        float scale = Math.min((float) maxW / opts.outWidth, (float) maxH / opts.outHeight);
        int w = Math.max(1, Math.round(opts.outWidth * Math.min(scale, 1f)));
        int h = Math.max(1, Math.round(opts.outHeight * Math.min(scale, 1f)));
        Bitmap src = decodeSampled(path, opts, w, h);
        if (src == null) {
            return null;
        }
        if (src.getWidth() <= w && src.getHeight() <= h) {
            return src;
        }
        Bitmap dst = Bitmap.createScaledBitmap(src, w, h, true);
        if (dst != src) {
            src.recycle();
        }
        return dst;
    }

    /**
     * Decodes path, scales it to cover w x h and crops the centre to exactly w x h. null if the
     * file can't be decoded or the size is not positive (e.g. a view not yet laid out).
     */
    public static Bitmap decodeCrop(String path, int w, int h) {
        if (path == null || w <= 0 || h <= 0) {
            return null;
        }
        BitmapFactory.Options opts = boundsOf(path);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        Bitmap src = decodeSampled(path, opts, w, h);
        if (src == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(src, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    // 截取当前界面（不含状态栏）
    public static Bitmap takeScreenShot(Activity act) {
        View decor = act.getWindow().getDecorView();
        Bitmap full = UiTool.getBitmapFromView(decor);
        if (full == null) {
            return null;
        }
        Rect frame = new Rect();
        decor.getWindowVisibleDisplayFrame(frame);
        int top = frame.top;
        if (top <= 0 || top >= full.getHeight()) {
            return full;
        }
        Bitmap shot = Bitmap.createBitmap(full, 0, top, full.getWidth(), full.getHeight() - top);
        if (shot != full) {
            full.recycle();
        }
        return shot;
    }

    public static void saveBitmapFile(Bitmap bitmap, String path) {
        FileUtil.saveImageFile(path, bitmap);
    }

    // JPEG 字节，用作分享缩略图
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        return bos.toByteArray();
    }

    private static BitmapFactory.Options boundsOf(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }

    // 以 2 的幂缩小解码，结果仍不小于 reqW x reqH
    private static Bitmap decodeSampled(String path, BitmapFactory.Options bounds, int reqW, int reqH) {
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= reqW && bounds.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
