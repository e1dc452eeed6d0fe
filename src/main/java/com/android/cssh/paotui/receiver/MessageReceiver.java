/*
 * Handles JPush broadcasts by their action string. Registration, notification-received, rich-push
 * and connection changes are only logged, while custom messages and opened notifications post a
 * REFRESH_MAIN_NO_READ event on the default EventBus. A custom message also becomes a local
 * notification built in startNotification. That method reads the sound and vibration switches from
 * shared preferences and routes a tap to the Intent that AdClickUtils builds from the message's
 * extra JSON.
 */
package com.android.cssh.paotui.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.events.EventConstants;
import com.android.cssh.paotui.events.EventData;
import com.android.cssh.paotui.util.AdClickUtils;
import com.android.cssh.paotui.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MessageReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Saved so that startNotification, called later in the same onReceive, has a Context. It
        // is overwritten on every broadcast.
        mContext = context;
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.i(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            System.out.println("收到了自定义消息--------->:" + message);

            // The event is posted before the notification is built, so subscribers are notified
            // even if building the notification throws.
            EventBus.getDefault().post(new EventData(EventConstants.REFRESH_MAIN_NO_READ, ""));
            startNotification(extra, message);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            Log.i(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 用户点击打开了通知");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            EventBus.getDefault().post(new EventData(EventConstants.REFRESH_MAIN_NO_READ, ""));
            AdClickUtils.setClick(context, extra);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.i(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.i(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    public void startNotification(String extra, String message) {
        // The new helper is not kept; only its constructor's effect matters before the static get
        // calls below.
        new SharedPreferencesHelper(mContext, "shared_data");
        // 判断是否是静音或者震动
        boolean isSoundClosed = (boolean) SharedPreferencesHelper.get("isCloseSound", false);
        boolean isShockClosed = (boolean) SharedPreferencesHelper.get("isCloseShock", false);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(mContext);
        try {
            // If extra is null, is not valid JSON, or lacks a title key, the exception is printed
            // and the notification is shown without a title.
            JSONObject json = new JSONObject(extra);
            String title = json.getString("title");
            builder.setContentTitle(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentText(message);
        builder.setWhen(System.currentTimeMillis());
        // Maps the two switches to notification defaults. For example, sound closed and vibration
        // open gives DEFAULT_VIBRATE, and both closed gives 0, a silent notification.
        if (!isSoundClosed && !isShockClosed) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        } else if (isSoundClosed && !isShockClosed) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (!isSoundClosed && isShockClosed) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            builder.setDefaults(0);
        }
        builder.setAutoCancel(true);
        Intent intent = AdClickUtils.setClickReturn(mContext, extra);
        // FLAG_CANCEL_CURRENT with request code 0 replaces any earlier pending intent, so a tap
        // opens the Intent for this message's extra rather than a previous one.
        PendingIntent pi = PendingIntent.getActivities(mContext, 0, new Intent[]{intent}, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pi);
        Notification notification = builder.build();
        // The fixed id 1 means each new message replaces the notification already shown instead of
        // stacking.
        notificationManager.notify(1, notification);
    }
}
