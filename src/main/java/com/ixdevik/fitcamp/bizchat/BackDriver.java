/*
 * Steps a MessageDriver through its chats with short gaps, then waits a long pause after each full
 * round.
 */
package com.ixdevik.fitcamp.bizchat;

import com.ixdevik.fitcamp.biz.MessageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackDriver extends MessageDriver {
    private static final int PERIOD_SHORT = 200; // ms
    private static final int PERIOD_LONG = 60 * 1000; // ms

    private static final Logger LOG = LoggerFactory.getLogger(BackDriver.class);
    @Override
    protected Logger logger() {
        return LOG;
    }

    public BackDriver(MessageManager msgManager) {
        super(msgManager);
    }

    @Override
    protected void nextIndex() {
        // With count 3, the indexes run 1, 2, 0. Moves to 1 and 2 use 200 ms, and wrapping to 0
        // sets the 60 000 ms pause.
        curIndex = (curIndex + 1) % count;
        period = curIndex == 0 ? PERIOD_LONG : PERIOD_SHORT;
    }
}
