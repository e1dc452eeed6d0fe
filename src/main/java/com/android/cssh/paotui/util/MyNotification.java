/*
 * Shows status-bar notifications in two modes, chosen by constructor. The icon constructor builds
 * one Notification whose content is a custom download layout; messageNotification and the download
 * methods rewrite that layout's texts and icon and post it again. The message constructor prepares
 * a NotificationCompat builder, and only defaultNotification posts it. Message notices use id 2
 * and download notices use id 1, so each post replaces the earlier one with the same id.
 */
package com.android.cssh.paotui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.android.cssh.paotui.Constants;
import com.android.cssh.paotui.R;

import java.io.File;

/**
 * 通知栏
 */

public class MyNotification {

    private Context context;
    private String title;
    private NotificationManager mNotificationManager;
    /**
     * Only the message constructor sets this. remoteViews and notification are set only by the
     * icon constructor, so each method needs the constructor that fills its fields.
     */
    private NotificationCompat.Builder mBuilder;
    private Notification notification;
    private RemoteViews remoteViews;
    /**
     * Shown in the layout's image view; the status-bar icon itself is always the launcher icon.
     */
    private int icon;

    public MyNotification(Context context,String title,int icon) {
        this.context=context;
        this.title=title;
        this.icon=icon;
        mNotificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        remoteViews=new RemoteViews(context.getPackageName(),R.layout.download_notification);

        notification= new Notification();
        notification.defaults = Notification.DEFAULT_ALL;
        //设置打开后在下拉框中消失
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.icon=R.mipmap.ic_launcher;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // bigContentView exists from Jelly Bean on, so older versions get only the normal
            // content view.
            notification.bigContentView=remoteViews;
        }
        notification.contentView=remoteViews;
    }

    public MyNotification(Context context,String title,String message){
        this.context=context;
        mNotificationManager= (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder=new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(title)
                .setContentText(message)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setSmallIcon(R.mipmap.ic_launcher);
    }

    public void defaultNotification(PendingIntent pendingIntent){
        // Does nothing on an instance made with the icon constructor.
        if(mBuilder!=null){
            mBuilder.setContentIntent(pendingIntent);
            mNotificationManager.notify(2,mBuilder.build());
        }
    }

    public void messageNotification(String  title,String message){
        remoteViews.setTextViewText(R.id.text_download_title,title);
        remoteViews.setTextViewText(R.id.text_download_content,message);
        remoteViews.setImageViewResource(R.id.image_download_icon,icon);
        mNotificationManager.notify(2,notification);
    }

    public void downloadNotification(){
        remoteViews.setTextViewText(R.id.text_download_title,title);
        remoteViews.setTextViewText(R.id.text_download_content,"正在下载中...");
        remoteViews.setImageViewResource(R.id.image_download_icon,icon);
        // Uses id 1, the same as the done and fail notices, so those replace this progress notice
        // in place.
        mNotificationManager.notify(1,notification);
    }

    public void downloadDoneNotification(){
        remoteViews.setTextViewText(R.id.text_download_title,title);
        remoteViews.setTextViewText(R.id.text_download_content,"下载完成");
        remoteViews.setImageViewResource(R.id.image_download_icon,icon);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The title serves as the APK file name under Constants.APK_Root, so it must match the
        // downloaded file's name.
        installIntent.setDataAndType(Uri.fromFile( new File(Constants.APK_Root+title)),"application/vnd.android.package-archive");
        // FLAG_UPDATE_CURRENT with request code 1 reuses any earlier pending intent and refreshes
        // its install data.
        PendingIntent pendingIntent=PendingIntent.getActivity(context,1,installIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClick(pendingIntent);
        mNotificationManager.notify(1,notification);
    }

    public void downloadFailNotification(){
        remoteViews.setTextViewText(R.id.text_download_title,title);
        remoteViews.setTextViewText(R.id.text_download_content,"下载失败");
        remoteViews.setImageViewResource(R.id.image_download_icon,icon);
        mNotificationManager.notify(1,notification);
    }

    public void setOnClick(PendingIntent pendingIntent){
        // Clicks on the layout's ll_download view fire the intent. The change reaches the screen
        // only on the next notify.
        remoteViews.setOnClickPendingIntent(R.id.ll_download,pendingIntent);
    }
}
