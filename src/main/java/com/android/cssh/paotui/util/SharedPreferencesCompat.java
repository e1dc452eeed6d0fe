/*
 * Saves a preferences editor with apply, which writes to disk asynchronously.
 */
package com.android.cssh.paotui.util;

import android.content.SharedPreferences;

public class SharedPreferencesCompat {

    /**
     * 异步提交
     */
    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
