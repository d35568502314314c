package com.ixdevik.fitcamp.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriUtil {

    /**
     * The file path behind a picked image: file:// URIs, MediaStore content:// URIs and the
     * documents provider's media and external-storage URIs. null if there is none.
     */
    public static String getPath(Context ctx, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(ctx, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:DCIM/a.jpg"
                String[] split = docId.split(":", 2);
                // Only the primary volume is mapped, to the external storage root plus the rest of
                // the ID; any other volume ID gives null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:123"
                String[] split = docId.split(":", 2);
                if (split.length < 2) {
                    return null;
                }
                // The part after the colon is the image row's _ID, so "image:123" selects _id=123
                // in external images; the type prefix itself is not checked.
                return queryData(ctx, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content URIs are queried directly, with no selection.
            return queryData(ctx, uri, null, null);
        }
        return null;
    }

    // 查询 _data 列
    private static String queryData(Context ctx, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        // Any exception from the query or from getColumnIndexOrThrow (no _data column) gives null,
        // and the cursor is closed in every case.
        try {
            cursor = ctx.getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            // Only the first row is read; an empty result gives null.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
