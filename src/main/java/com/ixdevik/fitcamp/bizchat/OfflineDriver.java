/*
 * A MessageDriver with larger pages and a fixed 200 ms period. When the base driver stops by
 * itself, it reports the end to an optional listener.
 */
package com.ixdevik.fitcamp.bizchat;

import com.ixdevik.fitcamp.biz.MessageManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OfflineDriver extends MessageDriver {
    private static final Logger LOG = LoggerFactory.getLogger(OfflineDriver.class);
    @Override
    protected Logger logger() {
        return LOG;
    }

    public OfflineDriver(MessageManager msgManager) {
        super(msgManager);
        // Both values are assigned after super, so they replace whatever the base constructor set.
        pageSize = 100;
        period = 200;
    }

    private EndListener endListener;
    /**
     * Returns this so the listener can be set in the same expression that creates the driver.
     */
    public OfflineDriver setEndListener(EndListener listener) {
        this.endListener = listener;
        return this;
    }

    @Override
    protected void autoStoped() {
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    public interface EndListener {
        void onEnd();
    }
}
