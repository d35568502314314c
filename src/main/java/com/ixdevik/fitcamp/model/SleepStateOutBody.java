/*
 * A deprecated body carrying one activity string under the key activity, with a setter that
 * returns this for chaining.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.model.base.OutBody;

@Deprecated
public class SleepStateOutBody extends OutBody {

    /**
     * 睡眠状态
     */
    private String activity;

    public String getActivity() {
        return activity;
    }

    public SleepStateOutBody setActivity(String activity) {
        this.activity = activity;
        return this;
    }
}
