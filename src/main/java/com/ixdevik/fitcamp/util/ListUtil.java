/*
 * Null-tolerant emptiness check for any Collection, treating null as empty.
 */
package com.ixdevik.fitcamp.util;

import java.util.Collection;

public class ListUtil {

    // null 或者没有元素
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
