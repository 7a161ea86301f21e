/*
 * Exposes the C2D_MESSAGE permission name as a string constant.
 */
package com.example.com.lyka;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.sampledev.lyka.permission.C2D_MESSAGE";
    }
}
