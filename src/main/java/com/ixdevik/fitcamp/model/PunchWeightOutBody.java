/*
 * Carries one float weight under the default key weight. It is 0 until set, and setWeight returns
 * this.
 */
package com.ixdevik.fitcamp.model;

import com.ixdevik.fitcamp.model.base.OutBody;

public class PunchWeightOutBody extends OutBody {

    private float weight;

    public float getWeight() {
        return weight;
    }

    public PunchWeightOutBody setWeight(float weight) {
        this.weight = weight;
        return this;
    }
}
