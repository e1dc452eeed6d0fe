/*
 * Switches the status bar to dark icons by adding the light-status-bar flag to the window's system
 * UI flags.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {

    /**
     * 状态栏浅色模式（深色文字、图标），6.0 以上有效
     *
     * @return 1 已设置，0 系统不支持
     */
    public static int StatusBarLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // ORing with the current value keeps any flags the screen has already set.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return 1;
        }
        return 0;
    }
}
