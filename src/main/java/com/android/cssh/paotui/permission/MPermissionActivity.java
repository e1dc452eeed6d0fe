/*
 * Base activity that keeps a de-duplicated list of permission names added by subclasses and routes
 * permission checks and system request results to one listener. checkMxPermission stores the
 * listener and reports right away, while getMxPermission starts a system request. The answer to
 * that request comes back through onRequestPermissionsResult using the stored listener, so the
 * check must run first for request results to be delivered.
 */
package com.android.cssh.paotui.permission;

import android.support.annotation.NonNull;

import com.zhy.autolayout.AutoLayoutActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * MPermissionActivity:封装权限功能的activity.因为每个activity中添加列表
 */
public class MPermissionActivity extends AutoLayoutActivity {
    /**
     * Stays null until checkMxPermission runs. The result handler passes it along, and the utility
     * skips delivery when it is null.
     */
    MPermissionListener listener;// 接口实例，用于权限获取成功或者失败的回调。
    private List<String> permissionList = new ArrayList<>();// 每个activity中添加此列表，统一管理


    /**
     * 检测权限列表中的权限，结果通过回调返回
     */
    public void checkMxPermission(MPermissionListener mpermissionListener) {
        this.listener = mpermissionListener;
        // 用在onRequestPermissionsResult中，用于回调成功还是失败
        String[] param = new String[permissionList.size()];
        MPermissionUtils.checkPermission(this, permissionList.toArray(param), listener);
    }

    /**
     * 获取权限
     */
    public void getMxPermission(List<String> permissions) {
        String[] param = new String[permissions.size()];
        // Requests exactly the names given here, not the ones collected by addPermission.
        MPermissionUtils.getPermission(this, permissions.toArray(param));
    }

    /**
     * 是否有读写权限
     */
    public boolean hasPerssionStorage() {
        boolean writeStorage = MPermissionUtils.checkPermission(this, MPermissionUtils.getPWriteExternalStorage());
        boolean readStorage = MPermissionUtils.checkPermission(this, MPermissionUtils.getPReadExternalStorage());
        // Both read and write must be granted, and either one missing gives false.
        if (writeStorage && readStorage)
            return true;
        else
            return false;
    }

    /**
     * 是否有使用相机权限
     */
    public boolean hasPerssionCamera() {
        return MPermissionUtils.checkPermission(this, MPermissionUtils.getPCamera());
    }

    /**
     * 是否有定位权限
     */
    public boolean hasPerssionLocation() {
        boolean fineLocation = MPermissionUtils.checkPermission(this, MPermissionUtils.getPFineLocation());
        boolean coarseLocation = MPermissionUtils.checkPermission(this, MPermissionUtils.getPAccessCoarseLocation());
        // Needs both fine and coarse location, which is stricter than
        // MPermissionUtils.isLocationServiceEnable, which accepts either one.
        if (fineLocation && coarseLocation) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 添加权限到权限列表
     */
    public void addPermission(String permission) {
        // The linear scan keeps insertion order and drops duplicates, so adding the same name
        // twice leaves one entry.
        boolean isMissing = true;
        for (String listed : permissionList) {
            if (listed.equals(permission)) {
                isMissing = false;
                break;
            }
        }
        if (isMissing) {
            permissionList.add(permission);
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }
}
