/*
 * Sets global defaults and starts third-party SDKs once per process, and keeps session and
 * location data in static fields that any screen can read or write. The static block registers
 * header and footer factories for every SmartRefreshLayout before any instance exists. onCreate
 * then stores the instance for getInstance and initialises layout scaling, push, maps and
 * analytics.
 */
package com.android.cssh.paotui;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.android.cssh.paotui.util.DynamicTimeFormat;
import com.baidu.mapapi.SDKInitializer;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class MyApplication extends Application {
    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    public static MyApplication myApplication;
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Runs each time a header is built, so every refresh layout gets these colors.
                layout.setPrimaryColorsId(R.color.color_00000000, R.color.color_666666);//全局设置主题颜色
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat());//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
    public static boolean isLogin = false;
    /**
     * Starts at -1, and while it stays -1, BaseActivity.onCreate sends the user back to
     * MainActivity.
     */
    public static int flag = -1;
    public static double latitude;
    public static double longitude;
    public static String addr = "";

    //带入token和appid
    public static String token = "";
    public static String appId = "";

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication=this;

        AutoLayoutConifg.getInstance().useDeviceSize();//使用设备尺寸（自动获取尺寸）
        // Push debug logging is switched on for every build.
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        MobSDK.init(this);
        SDKInitializer.initialize(getApplicationContext());

        //友盟初始化
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        // Turns on encryption of the data the Umeng analytics SDK sends.
        UMConfigure.setEncryptEnabled(true);
    }

    public static MyApplication getInstance() {
        return myApplication;
    }

}
