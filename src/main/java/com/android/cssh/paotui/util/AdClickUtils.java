/*
 * Turns an ad's JSON payload into navigation, with the integer "type" field choosing the screen.
 * Type 1 opens MainActivity or LoginActivity depending on MyApplication.isLogin. Type 2 opens
 * SystemNoticeDetailActivity with the payload's "id" and "msg_type" as the "id" and "type" extras.
 * Type 3 opens MyWalletActvity. setClick starts the activity right away, while setClickReturn only
 * builds and returns the Intent. Both post the refresh event for a logged-in type 1.
 */
package com.android.cssh.paotui.util;

import android.content.Context;
import android.content.Intent;

import com.android.cssh.paotui.MyApplication;
import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.MainActivity;
import com.android.cssh.paotui.activity.MyWalletActvity;
import com.android.cssh.paotui.activity.SystemNoticeDetailActivity;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class AdClickUtils {
    //设置点击跳转对应页面
    public static void setClick(Context mContext, String ads_url) {
        try {
            JSONObject obj = new JSONObject(ads_url);
            int type = obj.getInt("type");
            Intent intent = new Intent();
            switch (type) {
                case 1://接单页
                    if (MyApplication.isLogin) {
                        // REFRESH_ORDER_TOKING_FRAGMENT is posted only in the logged-in branch,
                        // before MainActivity is started.
                        EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
                        intent.setClass(mContext, MainActivity.class);
                    } else {
                        intent.setClass(mContext, LoginActivity.class);
                    }
                    break;
                case 2://消息详情
                    intent.setClass(mContext, SystemNoticeDetailActivity.class);
                    intent.putExtra("id", obj.getString("id"));
                    intent.putExtra("type", obj.getInt("msg_type"));
                    break;
                case 3://钱包页
                    intent.setClass(mContext, MyWalletActvity.class);
                    break;
            }
            // NEW_TASK lets the activity start even when mContext is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置点击跳转对应页面
    public static Intent setClickReturn(Context mContext, String ads_url) {
        // The Intent is created before the try, so a failure still returns an Intent rather than
        // null. With bad JSON it is empty. If type 2 lacks "id", the Intent keeps its target class
        // but has no NEW_TASK flag.
        Intent intent = new Intent();
        try {
            JSONObject obj = new JSONObject(ads_url);
            int type = obj.getInt("type");
            switch (type) {
                case 1://接单页
                    if (MyApplication.isLogin) {
                        EventBus.getDefault().post(new EventData(EventConstants.REFRESH_ORDER_TOKING_FRAGMENT, ""));
                        intent.setClass(mContext, MainActivity.class);
                    } else {
                        intent.setClass(mContext, LoginActivity.class);
                    }
                    break;
                case 2://消息详情
                    intent.setClass(mContext, SystemNoticeDetailActivity.class);
                    intent.putExtra("id", obj.getString("id"));
                    intent.putExtra("type", obj.getInt("msg_type"));
                    break;
                case 3://钱包页
                    intent.setClass(mContext, MyWalletActvity.class);
                    break;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }
}
