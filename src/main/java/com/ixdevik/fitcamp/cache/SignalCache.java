package com.ixdevik.fitcamp.cache;

/**
 * Cache for signal strings.
 */
public interface SignalCache extends AbsCache<String> {

    /**
     * Adds a timeout to the lookup; implementations decide its unit and effect.
     */
    String get(String id, long timeout);
}
