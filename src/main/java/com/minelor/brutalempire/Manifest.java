/*
 * Exposes one permission name string as a constant in a nested permission class.
 */
package com.minelor.brutalempire;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.minelor.brutalempire.permission.C2D_MESSAGE";
    }
}
