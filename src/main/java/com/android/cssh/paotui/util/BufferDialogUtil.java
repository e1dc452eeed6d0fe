/*
 * Holds one shared BufferDialog. showBufferDialog creates it if needed, sets its text and shows
 * it, and dismissBufferDialog dismisses and forgets it. The context is cast to Activity, and a
 * finishing Activity is skipped.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.content.Context;

public class BufferDialogUtil {
    public static BufferDialog bufferDialog;

    public static void showBufferDialog(Context context, String str) {

        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        try {
            if (bufferDialog == null) {
                bufferDialog = new BufferDialog(context);
            }
            bufferDialog.setData(str);
            bufferDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // Dropping the dialog after a failure makes the next call build a new one.
            bufferDialog = null;
        }

    }

    public static void dismissBufferDialog() {
        if (bufferDialog != null) {
            bufferDialog.dismiss();
            bufferDialog = null;
        }
    }
}
