/*
 * Single-method callback that passes an integer position to its implementer.
 */
package com.ixdevik.fitcamp.frg.main;

public interface GetPosition {
    void get(int i);
}
