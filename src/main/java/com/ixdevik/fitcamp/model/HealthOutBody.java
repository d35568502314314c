/*
 * Wraps a HealthForm as payload. The setter returns this, so the body can be built in one chained
 * expression.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.bean.HealthForm;
import com.ixdevik.fitcamp.model.base.OutBody;

public class HealthOutBody extends OutBody {
    private HealthForm payload;

    public HealthForm getPayload() {
        return payload;
    }

    public HealthOutBody setPayload(HealthForm payload) {
        this.payload = payload;
        return this;
    }
}
