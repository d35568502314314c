package com.ixdevik.fitcamp.cache;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * root cache. Save a Key-Value map as streams.
 */
interface DiskCache {

    void put(String key, CacheSaver saver);

    InputStream get(String key);

    /**
     * Like get(key), but returns null when checker rejects the entry's create time.
     */
    InputStream get(String key, TimeChecker checker);

    void remove(String key);

    interface CacheSaver {
        /**
         * If this throws, the entry is aborted instead of committed.
         */
        void saveIn(OutputStream os) throws Exception;
    }

    interface TimeChecker {
        /**
         * @param time create time
         * @return should this be remained
         */
        boolean isAlive(long time);
    }
}
