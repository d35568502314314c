/*
 * Static helpers for text and image files. They read assets or files into UTF-8 strings, write
 * text, save bitmaps as PNG or JPEG, and join path parts. Failures come back as null or false
 * instead of exceptions. Every stream is closed in a finally block through close, and writers
 * create missing parent directories first.
 */
package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Locale;

public class FileUtil {

    /**
     * Both reading and writing use this charset, so text round-trips without depending on the
     * platform default.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Joins the parts with single "/" between them. null or empty parts are skipped, and a
     * leading scheme such as "assets://" is kept as it is.
     */
    public static String linkFileName(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part == null || part.length() == 0) {
                continue;
            }
            // The first non-empty part is appended untouched, which keeps a scheme or a leading
            // slash. Trailing slashes inside later parts are not removed.
            if (sb.length() > 0) {
                boolean endSlash = sb.charAt(sb.length() - 1) == '/';
                int start = 0;
                while (start < part.length() && part.charAt(start) == '/') {
                    start++;
                }
                if (!endSlash) {
                    sb.append('/');
                }
                sb.append(part, start, part.length());
            } else {
                sb.append(part);
            }
        }
        return sb.toString();
    }

    // 读取 assets 下的文本文件，失败为 null
    public static String readAssets(Context ctx, String name) {
        // Starts as null so the finally block can still close safely when open throws.
        InputStream in = null;
        try {
            in = ctx.getAssets().open(name);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    public static String readFile(String path) {
        return path == null ? null : readFile(new File(path));
    }

    // 文件不存在或读取失败为 null
    public static String readFile(File file) {
        // A directory or a missing path returns null before any stream is opened.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readAll(in);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    // 写文本文件，先建好父目录
    public static boolean writeFile(String path, String content, boolean append) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // The result of mkdirs is not checked. If the directory is still missing, the
        // FileOutputStream constructor throws and the method returns false.
        mkParent(file);
        OutputStream out = null;
        try {
            out = new FileOutputStream(file, append);
            // A null content writes no bytes but still returns true. With append false, that
            // leaves an empty file.
            if (content != null) {
                out.write(content.getBytes(UTF8));
            }
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    // 保存图片：.png 存 PNG，其余存 JPEG
    public static boolean saveImageFile(String path, Bitmap bitmap) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        File file = new File(path);
        mkParent(file);
        // The check ignores case, so "A.PNG" is saved as PNG. Any other name, including one with
        // no extension, is saved as JPEG.
        Bitmap.CompressFormat format = path.toLowerCase(Locale.US).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Android ignores the quality value for PNG. The result of compress, not the write,
            // decides the return value.
            boolean ok = bitmap.compress(format, 90, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static void deleteFile(String path) {
        if (path != null) {
            // The boolean result of delete is dropped, so callers cannot tell a failure.
            new File(path).delete();
        }
    }

    public static boolean exist(String path) {
        return path != null && new File(path).exists();
    }

    private static void mkParent(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /**
     * Reads the whole stream into memory in 4 KB chunks, then decodes it as UTF-8 at the end. A
     * multi-byte character split across chunks is therefore decoded correctly.
     */
    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        return new String(bos.toByteArray(), UTF8);
    }

    /**
     * Errors from close are swallowed, so a failed close never hides the result already returned.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
