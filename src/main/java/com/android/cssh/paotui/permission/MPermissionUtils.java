/*
 * Static helpers for runtime permissions and notification state. They check a set of permissions
 * and report the missing ones through MPermissionListener, start a system request with one fixed
 * request code, and interpret the system's answer by checking each permission again. The getters
 * return Android manifest permission names, so callers need not import Manifest.
 * isNotificationEnable uses the public API on Android 7.0 and later and falls back to reflection
 * on AppOpsManager on older versions.
 */
package com.android.cssh.paotui.permission;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * MPermissionUtils:权限工具类
 */
public class MPermissionUtils {
    /**
     * getPermission passes this code with every request, and onRequestPermissionsResult compares
     * against it. Results carrying any other code are ignored, so both ends must keep using this
     * value.
     */
    public final static int CODE_PERMISSION_REQUEST = 1111;//得到权限请求，用来回调。

    /*********************************
     * 检测权限
     *********************************/


    public static void checkPermission(Activity activity, String[] permissions, MPermissionListener listener) {
        // Keeps the input order of the permissions that are not granted, and an empty input array
        // yields onGranted. The listener is called without a null check, so callers must pass one.
        List<String> needRequestPermissions = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needRequestPermissions.add(permission);
            }

        }
        if (needRequestPermissions.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(needRequestPermissions);
        }
    }

    /**
     * Checks a single permission with no callback. The activity's hasPerssion methods combine
     * several of these checks.
     */
    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
    public static String getPAccessCoarseLocation() {
        return Manifest.permission.ACCESS_COARSE_LOCATION;
    }

    public static String getPAccessWifiState() {
        return Manifest.permission.ACCESS_WIFI_STATE;
    }

    public static String getPAccessInternet() {
        return Manifest.permission.INTERNET;
    }

    public static String getPReadExternalStorage() {
        return Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public static String getPWriteExternalStorage() {
        return Manifest.permission.WRITE_EXTERNAL_STORAGE;
    }

    public static String getPCamera() {
        return Manifest.permission.CAMERA;
    }

    public static String getCallPhone() {
        return Manifest.permission.CALL_PHONE;
    }

    public static String getPFineLocation() {
        return Manifest.permission.ACCESS_FINE_LOCATION;
    }

    public static String getPPhoneState() {
        return Manifest.permission.READ_PHONE_STATE;
    }

    public static String getPWriteSetting(){
        return Manifest.permission.WRITE_SETTINGS;
    }

    /*********************************
     * 动态获取权限
     *********************************/

    /**
     * 获取权限。可以获取多个
     */
    public static void getPermission(Activity activity, String[] permissions) {

        ActivityCompat.requestPermissions(activity,
                permissions,
                CODE_PERMISSION_REQUEST);
    }


    /**
     * Called from the activity's result handler after getPermission. The grantResults array is not
     * read: each requested name is checked again with checkSelfPermission, so the outcome reflects
     * the current grant state. Any permissions still missing are passed to onGetPermissionFail.
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, MPermissionListener listener) {
        if (requestCode == CODE_PERMISSION_REQUEST) {
            List<String> needPermissions = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permission);
                }
            }

            if (needPermissions.isEmpty()) {
                if (listener != null) {
                    listener.onGetPermissionSuccess();
                }
            } else {//获取权限失败的话，就把没有成功的权限返回回去
                if (listener != null) {
                    listener.onGetPermissionFail(needPermissions);
                }
            }

        }


    }

    /****************************
     * 检测定位权限
     ****************************/

    /**
     * 是否有任一定位权限
     */
    public static boolean isLocationServiceEnable(Context context) {
        // Returns true if either fine or coarse location is granted; for example, coarse granted
        // and fine denied gives true.
        int FineLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int CoarseLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (FineLocation == PackageManager.PERMISSION_GRANTED || CoarseLocation == PackageManager.PERMISSION_GRANTED);
    }

    /*****************************
     * 检测通知服务是否开启
     *****************************/

    /**
     * 检查通知是否可用
     */

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isNotificationEnable(Context context) {
        // Android 7.0 (N) and later answer directly through NotificationManagerCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);

            return notificationManagerCompat.areNotificationsEnabled();

        }
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null; //利用反射获取
        try {
            // checkOpNoThrow and OP_POST_NOTIFICATION are not public AppOpsManager members, so
            // they are looked up by name. If either is absent or access fails, the exception is
            // printed and false is returned.
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Notifications count as enabled only when the app-op mode for this uid and package is
            // MODE_ALLOWED.
            return ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
