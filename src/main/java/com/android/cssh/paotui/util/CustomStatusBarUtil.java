/*
 * Helpers for drawing content under the status bar and colouring it. fullScreen makes the bar
 * transparent on API 21+ or translucent on API 19–20. fitsSystemWindows sets that flag on the
 * content's first child. The addStatusView methods push a given view down by the bar height and
 * colour the bar, then call StatusBarUtil.StatusBarLightMode. They colour it through the window on
 * API 21+, and below that by adding a bar-height coloured view to the decor view.
 * getStatusBarHeight and bytes2HexString supply the height and the alpha digits.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zhy.autolayout.AutoRelativeLayout;

public class CustomStatusBarUtil {


    //全屏显示
    public static void fullScreen(Activity activity) {
        // Below KitKat the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window w = activity.getWindow();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content lay out behind the status bar.
                // DRAWS_SYSTEM_BAR_BACKGROUNDS is what makes setStatusBarColor take effect.
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window w = activity.getWindow();
                WindowManager.LayoutParams layoutParams = w.getAttributes();
                // The translucent flag is ORed into the existing flags, so the other window flags
                // are kept.
                layoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | layoutParams.flags);
                w.setAttributes(layoutParams);
            }
        }
    }

    /**
     * 为 rootView 设置 android:fitsSystemWindows=true 属性
     *
     * @param fitSystemWindows true状态栏浸入, false 正常
     */
    public static void fitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup mContentView = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Only the first child of the content frame, the layout passed to setContentView, gets the
        // flag; if there is no child, nothing happens.
        View mChildView = mContentView.getChildAt(0);
        if (mChildView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mChildView.setFitsSystemWindows(fitSystemWindows);
            if (mChildView instanceof DrawerLayout) {
                ((DrawerLayout) mChildView).setClipToPadding(false);
            }
        }
    }

    //向 rootView 中 添加假 View 后并设置高度
    public static void addStatusViewWithColor(Activity activity, int color, View statusTopView) {
        if (statusTopView != null) {
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The view's layout params are replaced by wrap-content AutoRelativeLayout params
            // whose top margin is the status bar height, so the view sits just below the bar.
            layoutParams.setMargins(0, getStatusBarHeight(activity), 0, 0);
            statusTopView.setLayoutParams(layoutParams);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        } else {
            // Before API 21 the window cannot colour the bar, so a full-width view of status bar
            // height, filled with color, is added on top of the decor view.
            clearActionBarShadow(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(color);
            decorView.addView(statusBarView, params);
        }
        StatusBarUtil.StatusBarLightMode(activity);
    }

    //向 rootView 中 添加假 View 后并设置高度(带透明度)
    public static void addStatusViewWithColorAlpha(Activity activity, View statusTopView, int colorAlpha) {
        if (statusTopView != null) {
            AutoRelativeLayout.LayoutParams layoutParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, getStatusBarHeight(activity), 0, 0);
            statusTopView.setLayoutParams(layoutParams);
        }
        String alpha = null;
        try {
            // Only the low byte of colorAlpha is used, as two hex digits. For example, 128 gives
            // "80", so the bar becomes #80eeeeee, a half-transparent light grey.
            alpha = bytes2HexString(colorAlpha);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.parseColor("#" + alpha + "eeeeee"));
        } else {
            clearActionBarShadow(activity);
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View statusBarView = new View(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
            statusBarView.setBackgroundColor(Color.parseColor("#" + alpha + "eeeeee"));
            decorView.addView(statusBarView, params);
        }
        StatusBarUtil.StatusBarLightMode(activity);
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        //获取状态栏高度的资源id
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}


    /**
     * 去除ActionBar的底边线
     */
    public static void clearActionBarShadow(Activity mActivity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast means any Activity passed in on API 21+ has to be an AppCompatActivity.
            ActionBar actionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
            }
        }
    }

    /**
     * Masks to the low 8 bits and left-pads to two upper-case hex digits: 5 gives "05", 300
     * (0x12C) gives "2C", and -1 gives "FF".
     */
    public static String bytes2HexString(int value) {
        int i = value & 0xFF;
        String str = Integer.toHexString(i);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return "" + str.toUpperCase();
    }


}
