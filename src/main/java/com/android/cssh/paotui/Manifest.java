/*
 * Declares the custom push-message permission name as a string constant.
 */
package com.android.cssh.paotui;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.android.cssh.paotui.permission.JPUSH_MESSAGE";
    }
}
