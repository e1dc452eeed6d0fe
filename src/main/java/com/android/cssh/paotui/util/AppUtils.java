/*
 * Static Android helpers that share no state. They read the app's own version name and code, build
 * a device identifier by hashing Build fields, and check whether the active connection is Wi-Fi.
 * They also open a single-image picker and place a phone call. Each method stands alone, so there
 * is no call order to keep.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.UUID;

public class AppUtils {

    /**
     * 获取版本名称
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup uses the app's own package name, and on failure callers get an empty
            // string rather than an exception.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure callers get 0, so a 0 result can mean either a failed lookup or a real
            // version code of 0.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 设备唯一标识：由 Build 信息算出，不需要权限，同一台设备每次都相同
     */
    public static String getUniquePsuedoID() {
        // The same Build values always give the same string, so the ID survives reinstalls, and
        // two devices that share every listed value get the same ID.
        String devInfo = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.DISPLAY + Build.HOST
                + Build.ID + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT + Build.TAGS + Build.TYPE + Build.USER;
        // nameUUIDFromBytes produces a name-based (MD5, version 3) UUID, and getBytes uses the
        // platform default charset.
        return UUID.nameUUIDFromBytes(devInfo.getBytes()).toString();
    }

    /**
     * 是否连接wifi
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is unavailable, the method reports no Wi-Fi rather than
        // failing.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // All three checks must pass, so a connected mobile-data network or a Wi-Fi network that
        // is still connecting returns false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 选择一张图片（压缩），结果在 onActivityResult 中 requestCode 为 PictureConfig.CHOOSE_REQUEST
     */
    public static void openOnePic(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拨打电话（需已获得 CALL_PHONE 权限）
     */
    public static void callPhone(String phone, Context context) {
        // The number is appended to "tel:" as given, and ACTION_CALL dials at once with no
        // confirmation screen.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
