/*
 * Downloads an APK through the system DownloadManager and opens the installer once that download
 * succeeds. onStartCommand passes the url and name extras to downloadAPK. downloadAPK saves the
 * file under that name in the public Downloads directory, keeps the download id in mTaskId and the
 * name in versionName, and registers the completion receiver. The receiver looks up the status by
 * mTaskId. On success it rebuilds the file path from versionName, requires the archive's
 * signatures to equal the installed app's, starts the installer and stops the service.
 */
package com.android.cssh.paotui.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Arrays;

public class DownloadService extends Service {
	private Context mContext;
	/**
	 * Id returned by enqueue. Each downloadAPK call overwrites it, so the receiver always checks
	 * the most recently enqueued download.
	 */
	private long mTaskId;
	private DownloadManager downloadManager;
	/**
	 * Name of the downloaded file. It sets the destination in downloadAPK and rebuilds the path in
	 * the receiver, so both places see the same value.
	 */
	private String versionName;

	public DownloadService() {}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky restart after the process was killed passes no intent, and so nothing to download.
		if (intent != null) {
			String url = intent.getStringExtra("url");
			String name = intent.getStringExtra("name");
			downloadAPK(url, name);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * versionName is assigned before the url check, so an empty url still replaces the stored name
	 * but enqueues nothing and registers no receiver.
	 */
	private void downloadAPK(String url, String name) {
		versionName = name;
		if (TextUtils.isEmpty(url)) {
			return;
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setAllowedOverRoaming(false);// 设置是否允许在漫游
		// The MIME type is looked up from the url's file extension and is null when no known type
		// matches.
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)));
		request.setTitle(name);// 通知栏出现的文字
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setVisibleInDownloadsUi(true);
		// The receiver does not read this location from the download record; it rebuilds the same
		// path from Downloads plus versionName.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
		downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		// 获取downloadID
		mTaskId = downloadManager.enqueue(request);
		// The receiver ignores the id carried by the broadcast and queries DownloadManager by
		// mTaskId instead.
		registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// downloadManager is set only where the receiver is registered.
		if (downloadManager != null) {
			unregisterReceiver(receiver);
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Compares the signature arrays of the archive file and of this installed package element by
	 * element. An unreadable archive, an archive without signatures, or any exception gives false,
	 * and installAPK then returns without opening the installer.
	 */
	private boolean isSignedLikeThisApp(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Kept for installAPK, which builds the FileProvider authority and application context
			// from it.
			mContext = context;
			checkDownloadStatus();
		}

		private void checkDownloadStatus() {
			// 检查下载状态
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(mTaskId);
			// An empty cursor, such as one for an unknown id, skips the switch; the cursor is
			// closed in every case.
			Cursor c = downloadManager.query(query);
			if (c.moveToFirst()) {
				int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
				switch (status) {
					case DownloadManager.STATUS_PENDING:
					case DownloadManager.STATUS_RUNNING:
						//正在下载，不做任何事情
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						//完成
						String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + versionName;
						installAPK(new File(path));
						break;
					// A failed download is left as is: the receiver stays registered and the
					// service keeps running.
					case DownloadManager.STATUS_FAILED:
						break;
				}
			}
			c.close();
		}

		protected void installAPK(File file) {
			if (!file.exists()) { return; }
			if (!isSignedLikeThisApp(file)) { return; }
			//跳转到系统安装界面
			Intent intent = new Intent(Intent.ACTION_VIEW);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
				// setFlags here and addFlags on the next line together keep both the read grant
				// and NEW_TASK, which starting an activity from a service requires.
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri apkUri = FileProvider.getUriForFile(mContext.getApplicationContext(), mContext.getPackageName() + ".fileprovider", file);//通过FileProvider创建一个content类型的Uri
				intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			} else {
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			}
			startActivity(intent);
			// Stopped only after the installer has been launched; onDestroy then unregisters the
			// receiver.
			stopSelf();
		}
	};
}
