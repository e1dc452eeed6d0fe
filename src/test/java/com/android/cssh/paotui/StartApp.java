package com.android.cssh.paotui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.cssh.paotui.activity.GuideActivity;
import com.android.cssh.paotui.activity.SplashActivity;

import org.junit.Test;

/**
 * The start (not part of the test run): opens the app from its launcher intent under Robolectric, with the API
 * stand-in on this machine and a device fix in Chongqing, and prints the screens it reaches and their texts.
 * Run it with: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);
        show(launch(SplashActivity.class, launcher));
        show(follow(GuideActivity.class));
        System.out.println("located: " + MyApplication.addr + " (" + MyApplication.latitude + ", "
                + MyApplication.longitude + ")");
    }

    private void show(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + texts);
    }

    private void collect(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.append(" | ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
