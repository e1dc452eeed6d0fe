// Small working replacement of AutoLayout (not served by any registry): the design width (manifest meta-data
// "design_width"; "design_height" is not needed, sizes scale by width) and the screen width it is scaled to.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {
    private static final AutoLayoutConifg INSTANCE = new AutoLayoutConifg();
    private boolean useDeviceSize;
    private int designWidth = -1;

    public static AutoLayoutConifg getInstance() {
        return INSTANCE;
    }

    /** Measure the screen with its full real size (including system bars). */
    public void useDeviceSize() {
        useDeviceSize = true;
    }

    /** Screen width / design width; 1 when the manifest gives no design width. */
    public float getScale(Context context) {
        if (designWidth < 0) readDesignSize(context);
        if (designWidth <= 0) return 1f;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        if (useDeviceSize) {
            dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(dm);
        }
        return (float) dm.widthPixels / designWidth;
    }

    private synchronized void readDesignSize(Context context) {
        designWidth = 0;
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null) {
                designWidth = Integer.parseInt(String.valueOf(meta.get("design_width")));
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            // no design size: sizes are left as they are
        }
    }
}
