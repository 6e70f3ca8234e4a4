/*
 * Holds the app's `C2D_MESSAGE` permission name as a constant for code that refers to it.
 */
package com.brirovan.StatusCash;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brirovan.StatusCash.permission.C2D_MESSAGE";
    }
}
