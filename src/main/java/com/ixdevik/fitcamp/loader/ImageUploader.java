/*
 * Uploads one local image file as a multipart form and reports the returned image address. upload
 * guesses the content type from the file name and posts a single file part through HttpProvider.
 * The reply then goes through the base class's parseObj and dataBack, which choose succeed or
 * failed. Either branch ends in reactor.onResult: the url on success, null otherwise.
 */
package com.ixdevik.fitcamp.loader;

import com.ixdevik.fitcamp.http.HttpProvider;
import com.ixdevik.fitcamp.http.PartAppender;
import com.ixdevik.fitcamp.loader.base.AbsLoader;
import com.ixdevik.fitcamp.model.base.InBody;

import java.io.File;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片：multipart/form-data POST 到 /upload/image，文件分片名 file；
 * 服务器回 body {"url": 图片地址}
 */
public class ImageUploader extends AbsLoader {

    private static final String PATH = "/upload/image";
    private static final String PART_FILE = "file";

    /**
     * 在主线程回调，url 为 null 表示上传失败
     */
    public interface UploadReactor {
        void onResult(String url);
    }

    /** 上传的响应 body */
    public static class UrlInBody extends InBody {
        /**
         * May still be null if the body has no url key, and the reactor then sees the same null as
         * for a failure.
         */
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    @Override
    protected Class<? extends InBody> inBodyClass() {
        return UrlInBody.class;
    }

    public void upload(String localPath, final UploadReactor reactor) {
        if (localPath == null) {
            // A null path is answered at once on the calling thread, unlike network results, which
            // arrive through the main-thread handler.
            reactor.onResult(null);
            return;
        }
        final File file = new File(localPath);
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // A name with no recognised extension, such as "avatar", yields a null guess and falls
        // back to image/jpeg.
        final MediaType mediaType = MediaType.parse(type != null ? type : "image/jpeg");

        // genUrl adds the API root, so the request goes to base + "/fit/index.php" +
        // "/upload/image".
        httpProvider.upload(genUrl(PATH), new PartAppender() {
            @Override
            public void addMoreParts(MultipartBody.Builder builder) {
                // The file is not opened here. OkHttp reads it while writing the request, so a
                // missing or unreadable file surfaces as a request failure and a null result.
                builder.addFormDataPart(PART_FILE, file.getName(), RequestBody.create(mediaType, file));
            }
        }, new HttpProvider.RespStringListener() {
            @Override
            public void onResp(String resp) {
                dataBack(new RespReactor<UrlInBody>() {
                    @Override
                    public void succeed(UrlInBody body) {
                        reactor.onResult(body.getUrl());
                    }

                    @Override
                    public void failed(String code, String reason) {
                        logger().warn("upload failed: {} {}", code, reason);
                        reactor.onResult(null);
                    }
                }, parseObj(resp));
            }
        });
    }
}
