/*
 * Logs the user out. It wipes the saved user data, resets the in-memory login state and push
 * alias, and posts the FINISH_MAIN event. It then opens the login screen and closes the calling
 * activity.
 */
package com.android.cssh.paotui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 退出登录
 *
 */
public class SignOutAppUtils {
    /**
     * The context must be an Activity, since it is cast to one to finish it.
     */
    public static void signOut(Context context){
        // Also repoints SharedPreferencesHelper's static calls at the user-info file for later
        // callers.
        SharedPreferencesHelper sharedPreferencesHelper=new SharedPreferencesHelper(context,ShareConstants.USER_INFO);
        sharedPreferencesHelper.clear();

        MyApplication.isLogin=false;
        MyApplication.token="";

        //清除极光推送别名
        JPushSetAlias jPushSetAlias=new JPushSetAlias();
        jPushSetAlias.setAlias("");

        EventBus.getDefault().post(new EventData(EventConstants.FINISH_MAIN,""));

        // 返回到LoginActivity重新登陆
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        MobclickAgent.onProfileSignOff();

        ((Activity)context).finish();

    }
}
