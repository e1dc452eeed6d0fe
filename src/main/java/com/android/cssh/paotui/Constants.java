/*
 * Holds app-wide constants: request codes for activity results, H5 page URLs built on one base
 * address, the public download directory path and a cache duration.
 */
package com.android.cssh.paotui;

import android.os.Environment;

import java.io.File;

public class Constants {

    public static final int Nearby_Address_Act = 100;
    public static final int PERSONAL_ACT_SELECT_CITY = 101;
    public final static String BASE_H5_URL = "https://h5.errands.example/";

    //协议
    public final static String agreement_url = BASE_H5_URL + "run/agreement";

    //订单详情
    public final static String paotui_order_details = BASE_H5_URL + "run/myorderinfo-id-";

    //关于我们
    public final static String about_mine = BASE_H5_URL + "run/about";

    public final static String APK_Name = "同城跑腿";
    /**
     * Resolved once, when the class first loads, and always ends with a path separator.
     */
    public static final String APK_Root = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;

    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds, one hour.
     */
    public static final long CATCH_TIME = 60 * 60 * 1000;

}
