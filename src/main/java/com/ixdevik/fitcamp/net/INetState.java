package com.ixdevik.fitcamp.net;

/**
 * 网络状态
 */
public interface INetState {

    boolean isConnected();

    /**
     * Reads the state again (NetChangeReceiver calls it on every connectivity change).
     */
    void refresh();
}
