/*
 * Callback that receives a SportVOHome result once a request has produced it.
 */
package com.ixdevik.fitcamp.http;

import com.ixdevik.fitcamp.bean.SportVOHome;

public interface SportResultCallback {
    void getResult(SportVOHome sportVO);
}
