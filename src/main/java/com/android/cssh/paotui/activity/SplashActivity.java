/*
 * Shows the launch screen, asks for fine and coarse location permission, and once they are granted
 * starts a location request and a timer that picks the next screen from saved preferences. When
 * the activity is started from the launcher on top of an existing task, it finishes at once, so
 * the existing task comes forward instead of a second splash. Denied permissions are handed to
 * getMxPermission, and if that fails the user is sent to PowerPromptActivity. Location results go
 * into static fields on MyApplication, and the timer routes onward without waiting for a fix.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.R;
import com.android.cssh.paotui.interfaces.OnLocationListener;
import com.android.cssh.paotui.permission.MPermissionActivity;
import com.android.cssh.paotui.permission.MPermissionListener;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.android.cssh.paotui.util.CustomStatusBarUtil;
import com.android.cssh.paotui.util.MyLocationListener;
import com.android.cssh.paotui.util.SharedPreferencesHelper;
import com.android.cssh.paotui.util.TimeTaskUtils;
import com.android.cssh.paotui.util.ToastUtils;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

/**
 * 闪屏页面
 */

public class SplashActivity extends MPermissionActivity {



    /**
     * Created lazily in location() together with myListener, so it stays null until permission has
     * been granted.
     */
    private LocationClient mLocationClient = null;
    /**
     * Also acts as the "already created" check in location(), so a later call reuses the same
     * client instead of building another.
     */
    private MyLocationListener myListener = null;


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot() is false when this activity sits on top of an existing task, for example
        // when the launcher icon is tapped while the app is already running.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher MAIN intent is dropped here; any other intent that reaches a
            // non-root splash carries on with the normal flow.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        //重置flag
        MyApplication.flag = 0;
        setContentView(R.layout.activity_splash);
        //屏幕使用竖屏显示
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        //沉浸式状态栏
        CustomStatusBarUtil.fullScreen(this);
        CustomStatusBarUtil.fitsSystemWindows(this, false);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_00000000), null);
        //请求权限
        //定位
        addPermission(MPermissionUtils.getPFineLocation());
        addPermission(MPermissionUtils.getPAccessCoarseLocation());
        // onGranted and onGetPermissionSuccess both continue to permissionSuccess, so the flow
        // goes on whether the permissions were already held or granted after asking; onDenied
        // passes the denied list to getMxPermission.
        checkMxPermission(new MPermissionListener() {
            @Override
            public void onGranted() {
                permissionSuccess();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                getMxPermission(deniedPermission);
            }

            @Override
            public void onGetPermissionSuccess() {
                permissionSuccess();
            }

            @Override
            public void onGetPermissionFail(List<String> permissions) {
                // The splash finishes after starting PowerPromptActivity, so pressing back there
                // does not return to this screen.
                Toast.makeText(SplashActivity.this, "定位权限获取失败", Toast.LENGTH_SHORT).show();
                Intent intent1 = new Intent(SplashActivity.this, PowerPromptActivity.class);
                startActivity(intent1);
                finish();
            }
        });

    }


    /**
     * Starts location, then uses the timer's endTime to choose the next screen. The first open
     * goes to GuideActivity; with no saved app_id it goes to SelectCityActivity; with an app_id
     * but an empty token it goes to LoginActivity; with both it goes to MainActivity. Example:
     * is_first_open false, app_id set, login_token "" leads to LoginActivity.
     */
    private void permissionSuccess() {
        location();
        new TimeTaskUtils(SplashActivity.this).init(2, new TimeTaskUtils.TimerListener() {
            @Override
            public void endTime() {
                // The token lives in the "user_info" file, while the app id and the first-open
                // flag live in "shared_data". The casts assume get returns the same type as the
                // default passed in.
                SharedPreferencesHelper helper = new SharedPreferencesHelper(SplashActivity.this, "user_info");
                String loginToken = (String) helper.get("login_token", "");
                SharedPreferencesHelper helper1 = new SharedPreferencesHelper(SplashActivity.this, "shared_data");
                String appId = (String) helper1.get("app_id", "");
                boolean isFirstOpen = (boolean) helper1.get("is_first_open", true);
                Intent intent = new Intent();
                if (isFirstOpen) {
                    // The flag is written before navigating, so the guide is shown only once; on
                    // that run the app id and token are not examined.
                    helper1.put("is_first_open", false);
                    intent.setClass(SplashActivity.this, GuideActivity.class);
                } else {
                    if (TextUtils.isEmpty(appId)) {
                        intent.setClass(SplashActivity.this, SelectCityActivity.class);
                    } else {
                        // Globals are set only on this branch; the Guide and SelectCity paths
                        // leave MyApplication.appId and the login state untouched.
                        MyApplication.appId = appId;
                        if (!TextUtils.isEmpty(loginToken)) {
                            MyApplication.isLogin = true;
                            MyApplication.token = loginToken;
                            intent.setClass(SplashActivity.this, MainActivity.class);
                        } else {
                            intent.setClass(SplashActivity.this, LoginActivity.class);
                        }
                    }
                }
                startActivity(intent);
                // Finishing here means back from the next screen leaves the app instead of
                // returning to the splash.
                SplashActivity.this.finish();
            }

            @Override
            public void nowTime(int seconds) {

            }
        });
    }


    /**
     * 定位
     */
    private void location() {
        // On a repeat call the creation is skipped and only start() below runs again on the
        // existing client.
        if (myListener == null) {
            mLocationClient = new LocationClient(getApplicationContext());
            myListener = new MyLocationListener(getApplicationContext(), mLocationClient, new OnLocationListener() {
                @Override
                public void onReceive(BDLocation location) {
                    // A server error shows a toast and returns without restarting the client.
                    if (location.getLocType() == BDLocation.TypeServerError) {
                        ToastUtils.showToast(SplashActivity.this, "请开启定位权限");
                        return;
                    } else {
                        // A result that has an address stops the client and stores city plus
                        // district, latitude and longitude; a result without an address calls
                        // start() again, so it keeps retrying until an address arrives. Example:
                        // city "A" and district "B" give addr "AB".
                        if (location.getAddrStr() != null) {
                            mLocationClient.stop();
                            MyApplication.addr = location.getCity() + location.getDistrict();
                            MyApplication.latitude = location.getLatitude();
                            MyApplication.longitude = location.getLongitude();
                        } else {
                            mLocationClient.start();
                        }
                    }
                }
            });
        }
        //开始定位
        mLocationClient.start();


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkHttpUtils requests tagged with this activity, so their callbacks do not reach
        // a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
