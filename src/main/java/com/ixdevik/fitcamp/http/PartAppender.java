/*
 * Hook that lets callers add extra parts to a multipart request body before it is sent.
 */
package com.ixdevik.fitcamp.http;

import okhttp3.MultipartBody;

/**
 * desc:向分片请求添加额外内容
 */

public interface PartAppender {

    void addMoreParts(MultipartBody.Builder builder);
}
