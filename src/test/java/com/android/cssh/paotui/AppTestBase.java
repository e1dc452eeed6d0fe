package com.android.cssh.paotui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.jpush.android.api.JPushInterface;

import com.android.cssh.paotui.util.SharedPreferencesHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the API stand-in started in-process and reached through the JVM proxy
 * setting, the app's static state reset, permissions granted, a device fix near the seed's orders, and small
 * helpers that drive screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String RUNNER = "13800000001";
    public static final String OTHER_RUNNER = "13800000002";
    public static final String NOT_RUNNER = "13800000003";
    public static final String PASSWORD = "123456";

    protected ApiServer server;
    protected Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        server = ApiServer.start();
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        MyApplication.flag = 0;
        MyApplication.isLogin = false;
        MyApplication.token = "";
        MyApplication.appId = "";
        MyApplication.addr = "";
        MyApplication.latitude = 0;
        MyApplication.longitude = 0;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife ignores clicks until its re-enable runnable runs; one left queued by the previous test is dropped
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        JPushInterface.resumePush(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        setFix(29.56, 106.55);
    }

    @After
    public void tearDownApp() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
        server.stop();
        ApiServer.clearProxy();
    }

    /** Sets the device's last known position, which the location stand-in reports. */
    protected void setFix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds (network answers arrive
     * from other threads).
     */
    protected boolean waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    protected void await(String what, BooleanSupplier condition) {
        assertTrue("timed out waiting for " + what, waitFor(condition));
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    protected <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** Brings a launched screen back to the front (paused, then resumed), as when the screen above it closes. */
    protected void resume(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
    }

    /** The next activity the app started (from any screen), or null. */
    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Waits for the app to start the given screen and opens it with the app's intent. */
    protected <T extends Activity> T follow(Class<T> type) {
        final Intent[] started = new Intent[1];
        await(type.getSimpleName() + " to be started", () -> (started[0] = nextStarted()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return launch(type, started[0]);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        assertTrue(view.performClick());
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Posts a form to the stand-in through the proxy, as the app does; returns the reply. */
    protected JSONObject post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("https://api.paotui.example/" + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Signs a runner in as the login screen does (token and city saved), and returns the token. */
    protected String signIn(String mobile) throws Exception {
        JSONObject data = post("1/user/login", "mobile", mobile, "password", PASSWORD).getJSONObject("data");
        String token = data.getString("token_key");
        new SharedPreferencesHelper(app, "user_info");
        SharedPreferencesHelper.put("login_token", token);
        SharedPreferencesHelper.put("uid", data.getString("uid"));
        new SharedPreferencesHelper(app, "shared_data");
        SharedPreferencesHelper.put("is_first_open", false);
        SharedPreferencesHelper.put("city_name", "重庆");
        SharedPreferencesHelper.put("app_id", "1");
        MyApplication.isLogin = true;
        MyApplication.token = token;
        MyApplication.appId = "1";
        return token;
    }
}
