/*
 * Wraps an ApplyForm as payload under the default key payload. setPayload returns this, so the
 * body can be built and passed in one expression.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.ApplyForm;
import com.ixdevik.fitcamp.model.base.OutBody;

/**
 * 加入特训营
 */

public class RegisterOutBody extends OutBody {
    //个人信息
    private ApplyForm payload;

    public ApplyForm getPayload() {
        return payload;
    }

    public RegisterOutBody setPayload(ApplyForm payload) {
        this.payload = payload;
        return this;
    }
}
