/*
 * Robolectric tests of the launch path. Each test starts SplashActivity the way the home screen
 * does and then follows the next activity it opens. Which activity comes next depends on the
 * first-open flag, a saved app id, sign-in and the location permission. The first test also moves
 * the guide's pager to its last page and taps the button shown there.
 */
package com.android.cssh.paotui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.android.cssh.paotui.activity.GuideActivity;
import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.PowerPromptActivity;
import com.android.cssh.paotui.activity.SelectCityActivity;
import com.android.cssh.paotui.activity.SplashActivity;
import com.android.cssh.paotui.permission.MPermissionUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 start and J2 guide. */
public class StartTest extends AppTestBase {

    private SplashActivity launchFromLauncher() {
        // The splash gets the MAIN action and LAUNCHER category that a home-screen tap carries,
        // and is aimed at SplashActivity explicitly.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        return launch(SplashActivity.class, intent);
    }

    @Test
    public void firstOpenLocatesAndGoesThroughTheGuideToTheCityList() {
        launchFromLauncher();
        GuideActivity guide = follow(GuideActivity.class);
        // The located position is read from the application's static fields, and each coordinate
        // must match to within 1e-6.
        assertEquals(29.56, MyApplication.latitude, 1e-6);
        assertEquals(106.55, MyApplication.longitude, 1e-6);
        assertTrue(MyApplication.addr.startsWith("重庆市"));

        ConvenientBanner banner = guide.findViewById(R.id.cb_guide);
        // The banner's pager is taken as its first child, and it must hold three guide pages.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // This jumps to index 2, the last of the three pages. The main looper then runs so the
        // pager attaches that page before its button is searched for.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View go = null;
        // Every attached page has its own btn_go, but only a VISIBLE one is kept, so go ends as
        // the last visible match or null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.btn_go);
            if (button.getVisibility() == View.VISIBLE) {
                go = button;
            }
        }
        assertTrue("the last page shows its button", go != null);
        go.performClick();
        follow(SelectCityActivity.class);
        // Opening the city list from the guide must also finish the guide.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void laterOpensGoToTheCityListLoginOrMain() throws Exception {
        // The helper is constructed before its static put calls are used. With is_first_open false
        // and no app id, the launch goes straight to the city list.
        new com.android.cssh.paotui.util.SharedPreferencesHelper(app, "shared_data");
        com.android.cssh.paotui.util.SharedPreferencesHelper.put("is_first_open", false);
        launchFromLauncher();
        follow(SelectCityActivity.class);

        // Once an app id is saved, the same launch opens login instead.
        com.android.cssh.paotui.util.SharedPreferencesHelper.put("app_id", "1");
        launchFromLauncher();
        follow(LoginActivity.class);

        // After sign-in, a third launch opens the main screen.
        signIn(RUNNER);
        launchFromLauncher();
        follow(MainActivity.class);
    }

    @Test
    public void refusedLocationLeadsToThePowerPrompt() {
        // Both location permissions are denied in the shadow application, so the splash has to ask
        // for them.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity splash = launchFromLauncher();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // The splash's request is answered by hand with its own requested names and the utility's
        // request code. The result array has two denials, one per location permission.
        splash.onRequestPermissionsResult(MPermissionUtils.CODE_PERMISSION_REQUEST, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        follow(PowerPromptActivity.class);
        assertEquals("定位权限获取失败", latestToast());
        assertTrue(splash.isFinishing());
    }
}
