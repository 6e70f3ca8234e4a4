/*
 * Holds the package's C2D_MESSAGE permission name as a constant for code to refer to.
 */
package com.brirovan.raja;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brirovan.raja.permission.C2D_MESSAGE";
    }
}
