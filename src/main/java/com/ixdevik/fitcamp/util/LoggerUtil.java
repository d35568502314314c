/*
 * Level-guarded wrappers over an SLF4J Logger for trace, debug and info. A null logger makes each
 * call a no-op, and args are passed through as SLF4J placeholder values.
 */
package com.ixdevik.fitcamp.util;

import org.slf4j.Logger;

/**
 * Formats the message only when the level is enabled.
 */
public class LoggerUtil {

    public static void t(Logger log, String fmt, Object... args) {
        if (log != null && log.isTraceEnabled()) {
            log.trace(fmt, args);
        }
    }

    public static void d(Logger log, String fmt, Object... args) {
        if (log != null && log.isDebugEnabled()) {
            log.debug(fmt, args);
        }
    }

    public static void i(Logger log, String fmt, Object... args) {
        if (log != null && log.isInfoEnabled()) {
            log.info(fmt, args);
        }
    }
}
