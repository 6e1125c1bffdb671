/*
 * Holds one permission name constant, nested under a permission class.
 */
package com.prilevel.www.tripease;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.prilevel.www.tripease.permission.C2D_MESSAGE";
    }
}
