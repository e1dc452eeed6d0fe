/*
 * Shows a prompt after the location permission is refused. Back closes it, the settings button
 * opens this app's system details page, and retry starts SplashActivity again and closes this
 * page.
 */
package com.android.cssh.paotui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.android.cssh.paotui.R;
import com.android.cssh.paotui.util.CustomStatusBarUtil;

/**
 * 定位权限被拒绝后的提示页：去系统设置开启权限，或回到闪屏页重新检测
 */
public class PowerPromptActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int initContentView() {
        return R.layout.activity_power_prompt;
    }

    @Override
    public void initView() {
        CustomStatusBarUtil.fitsSystemWindows(this, true);
        CustomStatusBarUtil.addStatusViewWithColor(this, getResources().getColor(R.color.color_eeeeee), null);
        TextView tvTitleTop = findViewById(R.id.tv_title_top);
        tvTitleTop.setText("定位权限");
        findViewById(R.id.tv_title_return).setOnClickListener(this);
        findViewById(R.id.btn_open_setting).setOnClickListener(this);
        findViewById(R.id.btn_retry).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title_return:
                finish();
                break;
            case R.id.btn_open_setting:
                //应用详情页，在那里开启定位权限
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(intent);
                break;
            case R.id.btn_retry:
                startActivity(new Intent(this, SplashActivity.class));
                // Finishing here keeps the prompt out of the back stack while the splash screen
                // checks again.
                finish();
                break;
        }
    }
}
