package com.ixdevik.fitcamp.http;

/**
 * desc 请求结束回调 可用作关闭进度条
 */

public interface Completed {

    void onCompleted();
}
