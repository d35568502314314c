package com.ixdevik.fitcamp.cache;

/**
 * root cache. Save a Key-Value map.
 */
interface AbsCache<V> {

    /** after put, the value should still be gettable from get(k) */
    void put(String key, V v);

    /**
     * Returns what was last put under the same key string.
     */
    V get(String key);

    void remove(String key);
}
