/*
 * Covers the settings screen, the about page it opens, and the app update through its download
 * service, all under Robolectric. The three switch views and their preference flags are held in
 * two parallel arrays, so assertSwitches can check each icon, each stored flag and the push state
 * together. The update test follows control from the dialog to the started DownloadService,
 * through the shadow DownloadManager, to a download-complete broadcast. It also writes the served
 * APK itself to the place where the service reads it. Signatures set on the shadow package manager
 * decide whether the downloaded archive is offered for install.
 */
package com.android.cssh.paotui;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.cssh.paotui.activity.LoginActivity;
import com.android.cssh.paotui.activity.SetActivity;
import com.android.cssh.paotui.activity.WebActivity;
import com.android.cssh.paotui.dialog.UpdateVersionDialog;
import com.android.cssh.paotui.interfaces.JavaScriptInterface;
import com.android.cssh.paotui.service.DownloadService;
import com.android.cssh.paotui.util.AppUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 settings, J22 the about page, J23 the app update. */
public class SettingsTest extends AppTestBase {
    /**
     * Must stay in the same order as FLAGS, because the icon at each index is checked against the
     * flag at the same index.
     */
    private static final int[] SWITCHES = {R.id.iv_sound, R.id.iv_shock, R.id.iv_tuisong};
    private static final String[] FLAGS = {"isCloseSound", "isCloseShock", "isCloseTuisong"};

    private void assertSwitches(SetActivity set, boolean closed) {
        // Reads the preferences file the switches write to; a flag that is missing counts as
        // false, which is the open state.
        SharedPreferences shared = app.getSharedPreferences("shared_data", Context.MODE_PRIVATE);
        for (int i = 0; i < SWITCHES.length; i++) {
            ImageView icon = set.findViewById(SWITCHES[i]);
            // The drawable is identified by the resource it was created from: closed must show
            // close_icon and open must show open_icon.
            assertEquals(FLAGS[i], closed ? R.mipmap.close_icon : R.mipmap.open_icon,
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals(FLAGS[i], closed, shared.getBoolean(FLAGS[i], false));
        }
        // Push must be stopped exactly when the switches are closed, so the push switch has to
        // drive JPush and not only its flag.
        assertEquals(closed, JPushInterface.isPushStopped(app));
    }

    private static byte[] fetch(String url) throws Exception {
        // Uses a fresh OkHttp client and fails unless the answer is 200; try-with-resources closes
        // the response once the body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** Taps each switch, a frame apart (the binding drops a second tap within the same frame). */
    private void tapSwitches(SetActivity set) {
        for (int id : SWITCHES) {
            click(set, id);
            // Idling after each click, rather than before it, also leaves the looper drained when
            // the assertions run.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchesFlipTheirIconsFlagsAndPushAndSignOutGoesToLogin() throws Exception {
        signIn(RUNNER);
        SetActivity set = launch(SetActivity.class);
        assertSwitches(set, false);
        tapSwitches(set);
        assertSwitches(set, true);

        // A new screen instance must read the closed state back from the stored flags, and then
        // reopen all three switches.
        SetActivity again = launch(SetActivity.class);
        assertSwitches(again, true);
        tapSwitches(again);
        assertSwitches(again, false);

        // Signing out must empty the user_info preferences, clear the login flag, open the login
        // screen and finish this screen.
        click(again, R.id.btn_exit);
        assertTrue(app.getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(MyApplication.isLogin);
        follow(LoginActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aboutPageGetsTheDeviceMessageInterface() throws Exception {
        String token = signIn(RUNNER);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.btn_about);
        Intent about = nextStarted();
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        // Builds the web screen from the started intent and runs it through setup, so its web view
        // exists and has loaded the page.
        ActivityController<WebActivity> page = Robolectric.buildActivity(WebActivity.class, about).setup();
        WebActivity web = page.get();
        WebView view = (WebView) ((FrameLayout) web.findViewById(R.id.fl_web)).getChildAt(0);
        assertEquals(Constants.about_mine, shadowOf(view).getLastLoadedUrl());
        // Fetching the same URL directly checks that the about page is really served, not only
        // that the web view was pointed at it.
        assertTrue("the page is reached over the proxy", new String(fetch(Constants.about_mine), StandardCharsets.UTF_8).contains("<title>关于我们</title>"));

        // Takes the object registered for page scripts under the name android and calls deviceMsg
        // on it directly.
        JavaScriptInterface android = (JavaScriptInterface) shadowOf(view).getJavascriptInterface("android");
        JSONObject msg = new JSONObject(android.deviceMsg());
        assertEquals(token, msg.getString("usertoken"));
        assertEquals("1", msg.getString("app_id"));
        assertEquals("1.0", msg.getString("app_ver"));
        assertEquals("android", msg.getString("sys"));
        assertEquals(AppUtils.getUniquePsuedoID(), msg.getString("uuid"));
        // The device id must be 36 characters long, the length of a hyphenated UUID string.
        assertEquals(36, msg.getString("uuid").length());

        // With the login flag cleared, the token must come back as an empty string and not as the
        // old token.
        MyApplication.isLogin = false;
        assertEquals("", new JSONObject(android.deviceMsg()).getString("usertoken"));

        // Taking the screen through pause, stop and destroy checks that closing it also destroys
        // its web view.
        page.pause().stop().destroy();
        assertTrue("the closed page's web view is destroyed", shadowOf(view).wasDestroyCalled());
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedOnlyWhenSignedLikeTheApp() throws Exception {
        // as on a device, the public folders lie in the external storage (the installer's FileProvider root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        signIn(RUNNER);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.btn_to_update);
        // The wait is for the update dialog's type specifically, since another dialog could be the
        // latest one.
        await("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本2.0", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("1. 接单列表按距离排序"));
        dialog.findViewById(R.id.btn_to_update).performClick();
        // Tapping update must dismiss the dialog and start DownloadService with the APK url and a
        // file name.
        assertFalse(dialog.isShowing());

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        String url = start.getStringExtra("url");
        assertEquals("https://api.paotui.example/download/paotui_2.0.apk", url);
        // The same name must later appear as the download request's title and as the file the
        // service looks for.
        assertEquals("同城跑腿_2.apk", start.getStringExtra("name"));

        // startCommand(0, 1) passes the captured intent to onStartCommand; exactly one request
        // must then reach DownloadManager.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(manager);
        assertEquals(1, downloads.getRequestCount());
        Cursor queued = manager.query(new DownloadManager.Query());
        assertTrue(queued.moveToFirst());
        // The id comes from the queued row and is put on the completion broadcast below, so the
        // service can recognise its own download.
        long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
        assertEquals(url, request.getUri().toString());
        assertEquals("同城跑腿_2.apk", request.getTitle().toString());

        // the download itself: the served file placed where the service looks for it
        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "同城跑腿_2.apk");
        apk.getParentFile().mkdirs();
        // The test writes the served bytes itself into the public Downloads folder, under the
        // request's title.
        Files.write(apk.toPath(), fetch(url));
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);

        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // The installed app gets signature 1,2,3 and the archive gets 9,9,9, so the first
        // completion sees a mismatch.
        packages.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        PackageInfo archive = new PackageInfo();
        archive.signatures = new Signature[]{new Signature(new byte[]{9, 9, 9})};
        packages.setPackageArchiveInfo(apk.getAbsolutePath(), archive);
        // The status is set to successful so that only the signature decides this round.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("an APK signed otherwise is not offered", nextStarted());
        // Rejecting the APK must leave the service running.
        assertFalse(shadowOf(service).isStoppedBySelf());

        // The signatures now match, but while the status is running the install must still not be
        // offered.
        archive.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3})};
        request.setStatus(DownloadManager.STATUS_RUNNING);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("nothing is offered before the download is done", nextStarted());
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(complete);
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is exposed through the app's FileProvider under the download path, with the
        // Chinese file name percent-encoded as UTF-8.
        assertEquals("content://com.android.cssh.paotui.fileprovider/download/%E5%90%8C%E5%9F%8E%E8%B7%91%E8%85%BF_2.apk",
                install.getData().toString());
        // The installer must be granted read access to the content URI, and the service must stop
        // itself once the install is offered.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStickyRestartWithNoIntentDownloadsNothing() {
        // the system restarts the killed service without an intent
        Robolectric.buildService(DownloadService.class).create().get().onStartCommand(null, 0, 1);
        // A null intent must be handled without throwing, and must queue no request.
        assertEquals(0, shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
    }

    @Test
    public void noNewerVersionSaysSo() throws Exception {
        signIn(RUNNER);
        // Raising the installed version name to 2.0 means the server's version is no longer newer;
        // the screen must also show it as V2.0.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        SetActivity set = launch(SetActivity.class);
        assertEquals("V2.0", text(set, R.id.tv_version));
        click(set, R.id.btn_to_update);
        await("the up-to-date toast", () -> "已是最新版本".equals(latestToast()));
        // Only the toast answers; no update dialog may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }
}
