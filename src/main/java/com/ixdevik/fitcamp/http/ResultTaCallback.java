/*
 * Callback that receives a HomeInfo result for another user.
 */
package com.ixdevik.fitcamp.http;

import com.ixdevik.fitcamp.bean.HomeInfo;

public interface ResultTaCallback {

    void getResult(HomeInfo taInfo);
}
