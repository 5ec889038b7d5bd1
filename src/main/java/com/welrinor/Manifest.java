/*
 * Exposes a custom permission name as a string constant for app code.
 */
package com.welrinor;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.welrinor.permission.JPUSH_MESSAGE";
    }
}
