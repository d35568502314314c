/*
 * Callback that receives coach data once a request has produced it.
 */
package com.ixdevik.fitcamp.http;

import com.ixdevik.fitcamp.bean.CoachVO;

/**
 * desc 接收数据的接口
 */

public interface ResultCallback {
    void getResult(CoachVO coachData);
}
