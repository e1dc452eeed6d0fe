/*
 * Collects the string keys used to read and write app settings and the logged-in user's data in
 * SharedPreferences, plus the names of the files those values live in.
 */
package com.android.cssh.paotui.util;

/**
 * SharedPreferences使用的变量名称
 * 
 */
public class ShareConstants {

    //SharedPreferences文件名
    public static final String FILE_NAME = "shared_data";

    //是否第一次打开
    public static final String IS_FIRST_OPEN = "is_first_open";

    public static final String APP_ID ="app_id";//字段
    public static final String TOKEN ="login_token";//字段
    public static final String USER_ID ="uid";//字段
    public static final String NICK_NAME ="nickname";//字段
    public static final String AVATAR ="avatar";//字段
    public static final String MOBILE ="mobile";//字段
    public static final String REALNAME ="realname";//字段
    public static final String MOBILE_IS_BIND ="mobile_is_bind";//字段
    public static final String IS_CLOSE_TUISONG = "isCloseTuisong";
    public static final String IS_CLOSE_SOUND = "isCloseSound";
    public static final String IS_CLOSE_SHOCK = "isCloseShock";
    public static final String CITY_NAME = "city_name";
    //公共用户信息，不常变化
    public static final String USER_INFO = "user_info";
    public static final String GID = "gid";

}
