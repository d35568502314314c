/*
 * Sends GET, JSON POST and multipart POST requests through one OkHttp client and hands each
 * response body back as a string on the main thread. Every public method builds a request body, or
 * none for GET, and funnels into send. send rewrites the address through ServerAddress.url, adds
 * the user id header when a user is present, and enqueues the call. Both OkHttp callbacks end in
 * deliver, which posts to the UI handler unless terminate has set the flag. The flag is never
 * cleared, and terminate also shuts down the dispatcher's executor service.
 */
package com.ixdevik.fitcamp.http;

import android.content.Context;
import android.os.Handler;

import com.ixdevik.fitcamp.GlobalBeans;
import com.ixdevik.fitcamp.biz.CurrentUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 异步 HTTP（OkHttp）。地址都经过 ServerAddress.url；登录后每个请求带 X-User-Id 头；
 * 结果经主线程 Handler 回调。
 */
public class HttpProvider {
    private static final Logger LOG = LoggerFactory.getLogger(HttpProvider.class);

    public static final String HEADER_UID = "X-User-Id";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * 响应回调，在主线程执行。网络错误或 HTTP 错误时 resp 为 null
     */
    public interface RespStringListener {
        void onResp(String resp);
    }

    private final OkHttpClient client;
    private final Handler uiHandler;
    /**
     * Volatile because terminate writes it on the caller's thread while deliver reads it on
     * OkHttp's callback threads.
     */
    private volatile boolean terminated;

    public HttpProvider(Context ctx) {
        // The Handler is bound to the main looper of ctx, which is why every listener runs on the
        // UI thread.
        uiHandler = new Handler(ctx.getMainLooper());
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public void get(String url, RespStringListener listener) {
        send(url, null, listener);
    }

    /**
     * POST JSON 字符串，Content-Type: application/json; charset=utf-8
     */
    public void post(String url, String json, RespStringListener listener) {
        // A null json is sent as an empty body with the JSON content type instead of failing.
        send(url, RequestBody.create(JSON_TYPE, json == null ? "" : json), listener);
    }

    /**
     * multipart/form-data POST，分片由 appender 添加
     */
    public void upload(String url, PartAppender appender, RespStringListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The appender runs on the calling thread before send. If it adds no part, build() throws
        // there and the listener is never called.
        appender.addMoreParts(builder);
        send(url, builder.build(), listener);
    }

    /**
     * 取消所有请求，之后不再回调
     */
    public void terminate() {
        terminated = true;
        // Cancelled calls still reach onFailure, so the flag has to be set first for deliver to
        // drop those results.
        client.dispatcher().cancelAll();
        client.dispatcher().executorService().shutdown();
        client.connectionPool().evictAll();
    }

    /** body 为 null 时是 GET */
    private void send(final String url, RequestBody body, final RespStringListener listener) {
        Request request;
        try {
            // An invalid or null address makes the builder throw a RuntimeException, which is
            // caught below.
            Request.Builder builder = new Request.Builder().url(ServerAddress.url(url));
            String uid = curUid();
            if (uid != null) {
                builder.header(HEADER_UID, uid);
            }
            // A null body selects GET; any non-null body, even an empty one, makes the request a
            // POST.
            request = (body == null ? builder.get() : builder.post(body)).build();
        } catch (RuntimeException e) {
            LOG.error("bad url: {}", url, e);
            // Failures while building the request reach the listener through deliver as a null
            // response, the same as a network failure.
            deliver(listener, null);
            return;
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LOG.warn("request failed: {} {}", url, e.toString());
                deliver(listener, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String str = null;
                try {
                    if (response.isSuccessful()) {
                        // Only 2xx responses yield a body string. Other codes are logged and
                        // delivered as null, so a listener cannot tell an HTTP error from a
                        // network failure.
                        str = response.body().string();
                    } else {
                        LOG.warn("http {}: {}", response.code(), url);
                    }
                } catch (IOException e) {
                    LOG.warn("read failed: {} {}", url, e.toString());
                } finally {
                    // Closing in finally releases the connection whether the body was read,
                    // skipped or failed mid-read.
                    response.close();
                }
                deliver(listener, str);
            }
        });
    }

    private void deliver(final RespStringListener listener, final String resp) {
        // A null listener makes the request fire-and-forget. The terminated check runs on the
        // callback thread, so a result posted just before terminate can still run.
        if (listener == null || terminated) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResp(resp);
            }
        });
    }

    /** 当前登录用户 id，未登录为 null */
    private static String curUid() {
        GlobalBeans beans = GlobalBeans.getSelf();
        // A null at any step of the chain gives a null uid, and send then omits the header.
        CurrentUser user = beans != null ? beans.getCurUser() : null;
        return user != null ? user.getUid() : null;
    }
}
