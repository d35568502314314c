/*
 * Sets up app-wide caches when constructed: an images directory under the app cache dir, a camera
 * directory on the external cache dir, a private SharedPreferences file and a disk cache of
 * strings. The constructor writes the static fields imgCacheDir, cameraDir and prefs, so before
 * any instance exists getDefAddress returns "" and saveDefAddress does nothing. Strings are stored
 * as UTF-8 bytes through DiskCache, and they can be read with an age limit in milliseconds.
 */
package com.ixdevik.fitcamp.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixdevik.fitcamp.BuildConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 缓存中心：响应字符串的磁盘缓存（SignalCache）、图片缓存目录、拍照临时文件、默认收货地址
 */
public class CacheCenter {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes, passed to DiskCacheImpl together with the app version
     * code.
     */
    private static final int MAX_SIGNAL_BYTES = 5 * 1024 * 1024;

    private static final String SIGNAL_DIR = "signal";
    private static final String IMG_DIR = "images";
    private static final String CAMERA_DIR = "camera";

    private static final String PREFS = "cache_center";
    private static final String K_DEF_ADDRESS = "def_address";

    /** 图片加载器的磁盘缓存目录，构造时设置 */
    public static String imgCacheDir;

    private static File cameraDir;
    private static SharedPreferences prefs;

    private final SignalCache signalCache;

    public CacheCenter(Context ctx) {
        File cache = ctx.getCacheDir();
        File img = new File(cache, IMG_DIR);
        // The mkdirs result is not checked; the path is published to imgCacheDir either way.
        img.mkdirs();
        imgCacheDir = img.getAbsolutePath();
        cameraDir = cameraDir(ctx);
        prefs = ctx.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        signalCache = new DiskSignalCache(
                new DiskCacheImpl(new File(cache, SIGNAL_DIR), BuildConfig.VERSION_CODE, MAX_SIGNAL_BYTES));
    }

    public SignalCache getSignalCache() {
        return signalCache;
    }

    /**
     * 拍照的临时文件（外部存储的缓存目录，相机可写入），不可用时返回 null
     */
    public static File genTmpImgFile(Context ctx) {
        File dir = cameraDir(ctx);
        if (dir == null) {
            return null;
        }
        // Keeps the directory found here so that clearCameraTempFile can reach it even when the
        // constructor found no external cache dir.
        cameraDir = dir;
        try {
            // createTempFile puts a generated part between "IMG_" and ".jpg", so repeated calls
            // give distinct files.
            return File.createTempFile("IMG_", ".jpg", dir);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 删除 genTmpImgFile 生成的所有文件
     */
    public static void clearCameraTempFile() {
        File[] files = cameraDir != null ? cameraDir.listFiles() : null;
        if (files != null) {
            for (File f : files) {
                // Deletes whatever files are listed in the directory; a failed delete is ignored.
                f.delete();
            }
        }
    }

    /**
     * 默认收货地址（Consignee 的 JSON），没有时为 ""
     */
    public static String getDefAddress() {
        return prefs != null ? prefs.getString(K_DEF_ADDRESS, "") : "";
    }

    public static void saveDefAddress(String address) {
        if (prefs != null) {
            // apply() writes asynchronously; a null address is saved as "", the same value
            // getDefAddress returns when nothing was saved.
            prefs.edit().putString(K_DEF_ADDRESS, address == null ? "" : address).apply();
        }
    }

    private static File cameraDir(Context ctx) {
        File ext = ctx.getExternalCacheDir();
        if (ext == null) {
            return null;
        }
        File dir = new File(ext, CAMERA_DIR);
        // An existing directory is reused; otherwise it is created, and null is returned if that
        // fails.
        return (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    /**
     * DiskCache 上的字符串缓存，UTF-8；get(key, timeout) 的 timeout 为毫秒
     */
    private static class DiskSignalCache implements SignalCache {
        private final DiskCache disk;

        DiskSignalCache(DiskCache disk) {
            this.disk = disk;
        }

        @Override
        public void put(String key, final String v) {
            // A null key or value writes nothing and leaves any existing entry as it is.
            if (key == null || v == null) {
                return;
            }
            disk.put(key, new DiskCache.CacheSaver() {
                @Override
                public void saveIn(OutputStream os) throws Exception {
                    os.write(v.getBytes(UTF8));
                }
            });
        }

        @Override
        public String get(String key) {
            return key == null ? null : read(disk.get(key));
        }

        @Override
        public String get(String key, final long timeout) {
            if (key == null) {
                return null;
            }
            return read(disk.get(key, new DiskCache.TimeChecker() {
                @Override
                public boolean isAlive(long time) {
                    // Alive while the age is below timeout: with timeout 60000, an entry written
                    // 90000 ms ago gives 90000 < 60000, which is false.
                    return System.currentTimeMillis() - time < timeout;
                }
            }));
        }

        @Override
        public void remove(String key) {
            disk.remove(key);
        }

        private static String read(InputStream in) {
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                // Collects the whole stream in 4096-byte chunks before decoding, so a multi-byte
                // UTF-8 character split across two chunks still decodes correctly.
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), UTF8);
            } catch (IOException e) {
                // A read error gives null, the same as a missing entry; the finally block closes
                // the stream either way and ignores close errors.
                return null;
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
