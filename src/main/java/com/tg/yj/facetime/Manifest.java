/*
 * Holds the app's custom permission name as a string constant.
 */
package com.tg.yj.facetime;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.tg.yj.facetime.permission.JPUSH_MESSAGE";
    }
}
