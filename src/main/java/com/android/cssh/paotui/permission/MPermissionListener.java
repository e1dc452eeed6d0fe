/*
 * Success and fail answer a system request; granted and denied answer an immediate check.
 */
package com.android.cssh.paotui.permission;

import java.util.List;

public interface MPermissionListener {

    /*permission*/
    void onGetPermissionSuccess();

    void onGetPermissionFail(List<String> permissions);

    /*checkPermission*/
    void onGranted();


    void onDenied(List<String> permissions);
}
