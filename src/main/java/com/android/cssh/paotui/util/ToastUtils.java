package com.android.cssh.paotui.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * One Toast per duration is reused, so new text replaces the shown message instead of queuing.
     * The application context of the first call is kept.
     */
    private static Toast mShortToast;
    private static Toast mLongToast;

    public static void showToast(Context context, String message){
        if (mShortToast == null) {
            mShortToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        mShortToast.setText(message);
        mShortToast.setGravity(Gravity.CENTER, 0, 0);
        // Empty or null messages update the text but are never shown.
        if(!TextUtils.isEmpty(message)){
            mShortToast.show();
        }
    }

    public static void showLongToast(Context context, String message) {
        if (mLongToast == null) {
            mLongToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
        }
        mLongToast.setText(message);
        mLongToast.setGravity(Gravity.CENTER, 0, 0);
        if(!TextUtils.isEmpty(message)){
            mLongToast.show();
        }
    }

}
