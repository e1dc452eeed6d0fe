/*
 * Asks the server whether a newer version exists and, if so, shows an update dialog whose confirm
 * button starts DownloadService. The constructor posts the current version name to UPDATE_VERSION.
 * onSuccess stores the reply and its update url, then shows the dialog. onError shows a toast only
 * when type is 1.
 */
package com.android.cssh.paotui.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.cssh.paotui.dialog.UpdateVersionDialog;
import com.android.cssh.paotui.interfaces.OnRemindSureClickListener;
import com.android.cssh.paotui.model.UpdateVersion;
import com.android.cssh.paotui.net.NetworkManager;
import com.android.cssh.paotui.service.DownloadService;
import com.lzy.okhttputils.model.HttpParams;

public class CheckUpdateUtils {
	private Context mContext;
	private UpdateVersionDialog updateDialog;
	private UpdateVersion versionData;
	private String url;

	public CheckUpdateUtils(Context context, final int type) {
		mContext = context;
		if (versionData == null) {
			HttpParams params = new HttpParams();
			params.put("name", AppUtils.getVerName(mContext));
			OkGoUtils<UpdateVersion> okGoUtils = new OkGoUtils<>();
			okGoUtils.post(NetworkManager.UPDATE_VERSION, UpdateVersion.class, params, mContext, true, false, false, new OkGoUtils.OkGoListener<UpdateVersion>() {

				@Override
				public void onSuccess(UpdateVersion json, String msg, int status) {
					versionData = json;
					url = json.getUpdate_url();
					showUpdateDialog("发现新版本" + json.getName(), json.getInfo());
				}

				@Override
				public void onCacheSuccess(UpdateVersion json, String msg, int status) {

				}

				@Override
				public void onError(String msg, int status) {
					if (type == 1) {
						// With type 1, status 4 shows the already-latest toast and any other
						// status shows the server message; other types stay silent.
						if (status == 4) {
							ToastUtils.showToast(mContext, "已是最新版本");
						} else {
							ToastUtils.showToast(mContext, msg);
						}
					}
				}
			});
		} else {
			showUpdateDialog("发现新版本V" + versionData.getName(), versionData.getInfo());
		}
	}

	private void showUpdateDialog(String title, String msg) {
		// The dialog is built once per instance; later calls show that same dialog, keeping its
		// first title and message.
		if (updateDialog == null) {
			updateDialog = new UpdateVersionDialog(mContext, new OnRemindSureClickListener() {
				@Override
				public void onClick(View view, String content) {
					Intent intent = new Intent(mContext, DownloadService.class);
					intent.putExtra("url", url);
					// The file name uses the installed version code plus one, so code 12 gives
					// 同城跑腿_13.apk. DownloadService saves the file and later looks it up under this
					// name.
					intent.putExtra("name", "同城跑腿_" + (AppUtils.getVersionCode(mContext) + 1) + ".apk");
					mContext.startService(intent);
				}
			}, title, msg);
		}
		updateDialog.show();
	}
}
