/*
 * Holds the app's custom permission name as a single string constant.
 */
package com.dranelix.pencilsketch;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dranelix.pencilsketch.permission.C2D_MESSAGE";
    }
}
