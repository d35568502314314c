/*
 * Holds one permission-name string as a constant for other code.
 */
package com.ixdevik.fitcamp;

final public class Manifest {

    final public static class permission {
        public static final String fitcamp = "getui.permission.GetuiService.com.ixdevik.fitcamp";
    }
}
